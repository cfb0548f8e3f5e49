package app.patient.callbacks;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.sync.ResponseListener;

import com.taltara.icddrb.janao.DotsPatientDetailsFragment;

/**
 * Handles the server reply to marking a patient as called.
 */
public class CalledPostCallback implements ResponseListener {
    public final CompoundButton checkBox;
    public final DotsPatientDetailsFragment fragment;

    public CalledPostCallback(DotsPatientDetailsFragment fragment, CompoundButton checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onResponse(String response) {
        Log.e("PostCalledResponse", "" + response);
        // Success is the literal body "200". Only then is the patient flagged as called locally.
        if (response.equals("200")) {
            fragment.patient.called = true;
            Toast.makeText(fragment.requireContext(), "Confirmed!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.requireContext(), "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();

            // Failure flips the checkbox back to undo the user's toggle.
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    @Override
    public void onError(String error) {
        Log.e("PostCalledError", error);
        Toast.makeText(fragment.requireContext(), "Error! " + error, Toast.LENGTH_LONG).show();

        // Same undo on a transport error.
        checkBox.setChecked(!checkBox.isChecked());
    }
}
