/*
 * Starts three syncs when constructed. It observes the stored Geo list so GeoObserver can request
 * geo data, posts the getDOTS request at once, and binds the highest facility id to
 * FacilityObserver for offset-based facility requests. The context must be both a
 * ViewModelStoreOwner and a LifecycleOwner. Listeners cast the callback to MainUiCallback to
 * report failures.
 */
package app.sync;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.taltara.icddrb.janao.R;

import viewmodel.DataRepository;
import viewmodel.FacilityViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncCoordinator {

	/**
	 * Declares no methods. Listeners cast it to MainUiCallback, so the passed callback must
	 * implement that type.
	 */
	public interface SyncCallback {
	}

	public Context context;
	public SyncCallback callback;

	public SyncCoordinator(final Context context, String url, SyncCallback callback) {
		this.context = context;
		this.callback = callback;

		DataRepository viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(DataRepository.class);
		// The observation follows the context's lifecycle, so it delivers only while that owner is
		// active.
		viewModel.geoDao.getAllGeo().observe((LifecycleOwner) context, new GeoObserver(this, viewModel));
		String url2 = context.getString(R.string.janao_ip_string) + "getDOTS";
		JSONObject postData = new JSONObject();
		try {
			postData.put("encrypted_key", "ENCRYPTED_KEY_PLACEHOLDER");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		RequestHelper.sendRequest(context, url2, postData, "", new DotsResponseListener(this));
		String facilityUrl = context.getString(R.string.janao_ip_string) + "facilityList";
		FacilityViewModel facilityViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(FacilityViewModel.class);
		LiveDataBinder.bind(facilityViewModel.repository.facilityDao.getMaxFacilityId(), new FacilityObserver(this, facilityUrl, facilityViewModel));
	}
}
