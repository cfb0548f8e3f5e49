/*
 * Parses the sys array of a getGeo reply into Geo rows and queues each for insertion through the
 * DataRepository held by the observer. A request error is reported to the coordinator's callback
 * as a failed sync.
 */
package app.sync;

import android.util.Log;

import com.taltara.icddrb.janao.MainActivity.MainUiCallback;
import com.taltara.icddrb.janao.database.AppDatabase;

import tasks.InsertTask;
import app.model.Geo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoResponseListener implements ResponseListener {
	public final GeoObserver observer;

	public GeoResponseListener(GeoObserver observer) {
		this.observer = observer;
	}

	@Override
	public void onResponse(String response) {
		Log.e("GeoResponse", response + "");
		try {
			JSONObject geoData = new JSONObject(response);
			JSONArray geoArray = geoData.getJSONArray("sys");

			for (int j = 0; j < geoArray.length(); j++) {
				JSONObject geoObject = geoArray.getJSONObject(j);
				// All three codes are parsed before the row is built. One non-numeric code
				// therefore skips that whole entry, while the loop goes on with the next.
				try {
					final int d = Integer.parseInt(geoObject.getString("division_code"));
					final int t = Integer.parseInt(geoObject.getString("district_code"));
					final int u = Integer.parseInt(geoObject.getString("upazilla_code"));
					Geo geo = new Geo(d, t, u);
					geo.division = (geoObject.getString("division").replace("'", ""));
					geo.district = (geoObject.getString("district").replace("'", ""));
					// The upazilla name is stored in the thana field, and apostrophes are stripped
					// from all three names.
					geo.thana = (geoObject.getString("upazilla").replace("'", ""));
					geo.latitude = (geoObject.getString("lattitude"));
					geo.longitude = (geoObject.getString("longitude"));
					AppDatabase.databaseExecutor.execute(new InsertTask(observer.viewModel, geo));
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		Log.e("GetGeoError", error);
		((MainUiCallback) observer.coordinator.callback).onSyncResult(error, false);
	}
}
