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
        // Success is the literal body "200". Only then does the local patient take the switch state.
        if (response.equals("200")) {
            fragment.patient.called = checkBox.isChecked();
            Toast.makeText(fragment.requireContext(), "Confirmed!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.requireContext(), "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();

            // Failure flips the checkbox back to undo the user's toggle.
            // The listener is detached meanwhile, so the undo does not reopen the dialog.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(!checkBox.isChecked());
            checkBox.setOnCheckedChangeListener(fragment.calledListener);
        }
    }

    @Override
    public void onError(String error) {
        Log.e("PostCalledError", error);
        Toast.makeText(fragment.requireContext(), "Error! " + error, Toast.LENGTH_LONG).show();

        // Same undo on a transport error.
        // The listener is detached meanwhile, so the undo does not reopen the dialog.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(!checkBox.isChecked());
        checkBox.setOnCheckedChangeListener(fragment.calledListener);
    }
}
