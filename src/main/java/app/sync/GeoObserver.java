/*
 * Watches the stored Geo list and requests geo data from the server when the list is empty or
 * holds exactly 300 rows. Replies are passed to GeoResponseListener.
 */
package app.sync;

import androidx.lifecycle.Observer;

import com.taltara.icddrb.janao.R;

import app.model.Geo;
import viewmodel.DataRepository;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoObserver implements Observer {
	public final SyncCoordinator coordinator;
	public final DataRepository viewModel;

	public GeoObserver(SyncCoordinator coordinator, DataRepository viewModel) {
		this.coordinator = coordinator;
		this.viewModel = viewModel;
	}

	@Override
	public void onChanged(Object o) {
		List<Geo> items = (List<Geo>) o;
		// The count goes into the path, so an empty table asks for getGeo/0 and a 300-row table
		// for getGeo/300. Any other size sends nothing.
		if (items.size() == 0 || items.size() == 300) {
			String url = coordinator.context.getString(R.string.janao_ip_string) + "getGeo/" + items.size();
			JSONObject postData = new JSONObject();
			try {
				postData.put("encrypted_key", "ENCRYPTED_KEY_PLACEHOLDER");
			} catch (JSONException je) {
				je.printStackTrace();
			}

			RequestHelper.sendRequest(coordinator.context, url, postData, "ENCRYPTED_KEY_PLACEHOLDER", new GeoResponseListener(this));
		}
	}
}
