/*
 * Handles the yes/no answer from a confirmation dialog that a toggle on the patient-details screen
 * raised. On yes it posts the patient id, the session's DOTS id and the username to the server,
 * and hands the reply to PrivatePostCallback or CalledPostCallback, which keep or undo the toggle.
 * On no it undoes the toggle itself. The called field picks the endpoint, the payload and the
 * listener that is reattached afterwards.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentResultListener;

import app.sync.RequestHelper;

import com.taltara.icddrb.janao.DotsActivity;
import com.taltara.icddrb.janao.DotsPatientDetailsFragment;
import com.taltara.icddrb.janao.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CalledToggleListener implements FragmentResultListener {
    /**
     * Either -9 for the private-treatment switch, or the value posted as "called" to
     * called_patient.
     */
    public final int called;
    public final CompoundButton checkBox;
    public final DotsPatientDetailsFragment fragment;

    public CalledToggleListener(DotsPatientDetailsFragment fragment, int called, CompoundButton checkBox) {
        this.fragment = fragment;
        this.called = called;
        this.checkBox = checkBox;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        Log.e("Result", result.toString());
        // getBoolean yields false for a missing key, so a bundle without "result" is treated as a
        // cancel.
        boolean proceed = (result.getBoolean("result"));
        if (proceed) {
            // -9 marks the private-treatment toggle; any other value is sent as the called flag
            if (called == -9) {
                String url = fragment.requireContext().getString(R.string.janao_ip_string) + "update_treatment_location";
                JSONObject jsonObject = new JSONObject();
                // A JSON failure is only printed, and the request still goes out with whatever
                // keys were added.
                try {
                    jsonObject.put("pid", fragment.patient.pid);
                    jsonObject.put("dots_id", DotsActivity.session.user.dotsId);
                    jsonObject.put("dots_user", DotsActivity.session.user.username);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestHelper.sendRequest(fragment.requireContext(), url, jsonObject, "icddrb", new PrivatePostCallback(fragment, checkBox));
            } else {
                String url = fragment.requireContext().getString(R.string.janao_ip_string) + "called_patient";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pid", fragment.patient.pid);
                    jsonObject.put("dots_id", DotsActivity.session.user.dotsId);
                    jsonObject.put("dots_user", DotsActivity.session.user.username);
                    jsonObject.put("called", called);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestHelper.sendRequest(fragment.requireContext(), url, jsonObject, "icddrb", new CalledPostCallback(fragment, checkBox));
            }
        } else {
            // On cancel the switch is flipped back with its listener detached, so setChecked does
            // not fire the toggle again. The reattached listener matches the switch: -9 restores
            // privateListener and anything else restores calledListener.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(!checkBox.isChecked());
            checkBox.setOnCheckedChangeListener(called == -9 ? fragment.privateListener : fragment.calledListener);
        }
    }
}
