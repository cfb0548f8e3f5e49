package app.patient.callbacks;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.sync.ResponseListener;
import app.util.SyncHelper;

import com.taltara.icddrb.janao.DotsPatientDetailsFragment;

/**
 * Handles the server reply to moving a patient to private treatment.
 */
public class PrivatePostCallback implements ResponseListener {
    public final CompoundButton checkBox;
    public final DotsPatientDetailsFragment fragment;

    public PrivatePostCallback(DotsPatientDetailsFragment fragment, CompoundButton checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onResponse(String response) {
        Log.e("PostPrivateResponse", "" + response);
        // Success is the literal body "200". The screen is then finished through SyncHelper.
        if (response.equals("200")) {
            Toast.makeText(fragment.requireContext(), "Confirmed!", Toast.LENGTH_SHORT).show();
            SyncHelper.from(fragment.rootView).finish();
        } else {
            Toast.makeText(fragment.requireContext(), "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();

            // Failure flips the checkbox back to undo the user's toggle.
            // The listener is detached meanwhile, so the undo does not reopen the dialog.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(!checkBox.isChecked());
            checkBox.setOnCheckedChangeListener(fragment.privateListener);
        }
    }

    @Override
    public void onError(String error) {
        Log.e("PostPrivateError", error);
        Toast.makeText(fragment.requireContext(), "Error! " + error, Toast.LENGTH_LONG).show();

        // Same undo on a transport error.
        // The listener is detached meanwhile, so the undo does not reopen the dialog.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(!checkBox.isChecked());
        checkBox.setOnCheckedChangeListener(fragment.privateListener);
    }
}
