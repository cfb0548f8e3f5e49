/*
 * Receives a result for the patient-details screen. A non-empty "message" is shown as a toast and
 * then calls SyncHelper.finish on the screen's root view; the patient is not rebound.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentResultListener;

import app.util.SyncHelper;

import com.taltara.icddrb.janao.DotsPatientDetailsFragment;

public class PatientRefreshListener implements FragmentResultListener {
    public final DotsPatientDetailsFragment fragment;

    public PatientRefreshListener(DotsPatientDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        Log.e("Result", result.toString());
        String message = result.getString("message");
        // An empty message means nothing happened, so neither the toast nor finish runs.
        if (!message.equals("")) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
            SyncHelper.from(fragment.rootView).finish();
        }
    }
}
