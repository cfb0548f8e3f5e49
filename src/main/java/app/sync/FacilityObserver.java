/*
 * Reacts to each new value of the highest stored facility id by posting it as the offset to the
 * facility list URL. Replies go to FacilityResponseListener.
 */
package app.sync;

import androidx.lifecycle.Observer;

import viewmodel.FacilityViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FacilityObserver implements Observer {
	public final SyncCoordinator coordinator;
	public final String url;
	public final FacilityViewModel viewModel;

	public FacilityObserver(SyncCoordinator coordinator, String url, FacilityViewModel viewModel) {
		this.coordinator = coordinator;
		this.url = url;
		this.viewModel = viewModel;
	}

	@Override
	public void onChanged(Object o) {
		Integer number = (Integer) o;
		int offset;
		// A missing count falls back to offset 0
		try {
			// Unboxing a null Integer throws here, so null gives offset 0 while 120 gives offset
			// 120.
			offset = number;
		} catch (Exception e) {
			e.printStackTrace();
			offset = 0;
		}
		JSONObject postData = new JSONObject();
		try {
			postData.put("encrypted_key", "ENCRYPTED_KEY_PLACEHOLDER");
			postData.put("offset", offset);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The empty key is replaced by the encrypted_key in postData, because RequestHelper copies
		// data entries after it puts the key.
		RequestHelper.sendRequest(coordinator.context, url, postData, "", new FacilityResponseListener(this));
	}
}
