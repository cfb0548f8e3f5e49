/*
 * Stores every facility from the sys array of the facility list reply through the facility view
 * model's repository. On a request error it reports a failed sync to the coordinator's callback.
 */
package app.sync;

import android.util.Log;

import com.taltara.icddrb.janao.MainActivity.MainUiCallback;
import com.taltara.icddrb.janao.database.AppDatabase;

import tasks.InsertTask;
import app.location.entity.Facility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacilityResponseListener implements ResponseListener {
	public final FacilityObserver observer;

	public FacilityResponseListener(FacilityObserver facilityObserver) {
		this.observer = facilityObserver;
	}

	@Override
	public void onResponse(String response) {
		Log.e("FacilityResponse", response + "");
		try {
			JSONObject facilityData = new JSONObject(response);
			JSONArray facilityArray = facilityData.getJSONArray("sys");

			for (int i = 0; i < facilityArray.length(); i++) {
				JSONObject facilityObject = facilityArray.getJSONObject(i);
				// Apostrophes are stripped from the name. The id arrives as a string and must
				// parse as an int.
				String facilityName = facilityObject.getString("facility_name").replace("'", "");
				int id = Integer.parseInt(facilityObject.getString("id"));
				Facility facility = new Facility(id, facilityName);
				// Each insert is handed to the shared database executor rather than run inside
				// this callback.
				AppDatabase.databaseExecutor.execute(new InsertTask(this.observer.viewModel.repository, facility));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		Log.e("GetFacilityError", error);
		((MainUiCallback) this.observer.coordinator.callback).onSyncResult(error, false);
	}
}
