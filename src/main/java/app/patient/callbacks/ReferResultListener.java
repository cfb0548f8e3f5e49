/*
 * Handles the confirmation for referring the dialog's patient to a chosen DOTS centre, given as
 * visit. Confirmation posts the patient's pid and the centre's id to refer_patients_to_dots, and
 * ReferPostCallback handles the reply. Declining does nothing.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;

import app.model.Dots;
import app.sync.RequestHelper;

import com.taltara.icddrb.janao.DotsReferDialogFragment;
import com.taltara.icddrb.janao.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferResultListener implements FragmentResultListener {
    public final DotsReferDialogFragment fragment;
    /**
     * The chosen centre; only its id is sent.
     */
    public final Dots visit;

    public ReferResultListener(DotsReferDialogFragment fragment, Dots visit) {
        this.fragment = fragment;
        this.visit = visit;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        Log.e("Result", result.toString());
        // A missing "result" key reads as false, so no request is sent.
        boolean proceed = (result.getBoolean("result"));
        if (proceed) {
            String url = fragment.requireContext().getString(R.string.janao_ip_string) + "refer_patients_to_dots";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pid", fragment.patient.pid);
                jsonObject.put("dots_id", visit.id);
            } catch (JSONException e) {
                // A JSON failure is only printed, and the request is still sent with the keys
                // added so far.
                e.printStackTrace();
            }
            RequestHelper.sendRequest(fragment.requireContext(), url, jsonObject, "icddrb", new ReferPostCallback(fragment));
        }
    }
}
