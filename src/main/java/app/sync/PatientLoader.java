/*
 * Starts patient sync for the user whose phone is saved under UserPhoneKey. The constructor
 * observes that user's stored patients, filtered by false, through PatientObserver. fetchPatients
 * posts the phone to fetch_data, and PatientSyncListener handles the reply. The context must be a
 * ViewModelStoreOwner, and the callback receives the sync result message.
 */
package app.sync;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.taltara.icddrb.janao.HomeActivity;
import com.taltara.icddrb.janao.R;

import viewmodel.PatientViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientLoader {

    public Context context;
    public PatientCallback callback;

    public PatientLoader(Context context, String url, PatientCallback callback) {
        this.context = context;
        this.callback = callback;

        PatientViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(PatientViewModel.class);
        // An unset phone reads as an empty string.
        String userPhone = HomeActivity.preferences.getString("UserPhoneKey", "");
        LiveDataBinder.bind(viewModel.repository.patientDao.getPatients(false, userPhone), new PatientObserver(this, viewModel));
    }

    /**
     * This is static and separate from the constructor, so the caller decides when the download
     * runs. It reuses the loader's context and callback.
     */
    public static void fetchPatients(PatientLoader patientLoader) {
        String url = patientLoader.context.getString(R.string.janao_ip_string) + "fetch_data";
        PatientViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) patientLoader.context).get(PatientViewModel.class);
        JSONObject postData = new JSONObject();
        try {
            String userPhone = HomeActivity.preferences.getString("UserPhoneKey", "");
            postData.put("phone", userPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.sendRequest(patientLoader.context, url, postData, "ENCRYPTED_KEY_PLACEHOLDER", new PatientSyncListener(patientLoader, viewModel));
    }

    public interface PatientCallback {
        void onResult(String msg);
    }
}
