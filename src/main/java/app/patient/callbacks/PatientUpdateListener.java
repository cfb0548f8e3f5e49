/*
 * Receives the result of a patient update. A non-empty "message" triggers a toast, swaps in the
 * returned patient parcel and rebinds the details views.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentResultListener;

import com.taltara.icddrb.janao.DotsPatientDetailsFragment;

public class PatientUpdateListener implements FragmentResultListener {
    public final DotsPatientDetailsFragment fragment;

    public PatientUpdateListener(DotsPatientDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        Log.e("Result", result.toString());
        String message = result.getString("message");
        // An empty message is the no-change signal, and the screen's patient and views are kept.
        if (!message.equals("")) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
            fragment.patient = result.getParcelable("patient");
            fragment.bindPatient(fragment.patient);
        }
    }
}
