/*
 * Handles the forgot_pin reply for PinResetDialogFragment, reading the views the dialog cached.
 * The progress bar is hidden on every outcome. A "200" or "201" body sends the phone and a message
 * to the parent under "pinResetKey" and dismisses the dialog. Any other body, or an error, shows a
 * toast and re-enables confirm, which the dialog disabled when it sent the request, so the user
 * can retry.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.sync.ResponseListener;

public class PinResetCallback implements ResponseListener {
    public final PinResetDialogFragment dialog;
    public final String phone;

    public PinResetCallback(PinResetDialogFragment dialog, String phone) {
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onResponse(String response) {
        Log.e("PinResetResponse", response);
        dialog.progressBar.setVisibility(View.GONE);
        // The string switch compares by equals, so only the exact bodies "200" and "201" count as
        // answers.
        switch (response) {
            case "200": {
                Bundle result = new Bundle();
                result.putString("message", "You will get a PIN by SMS shortly...");
                result.putString("phone", phone);
                dialog.getParentFragmentManager().setFragmentResult("pinResetKey", result);
                dialog.dismiss();
            }
            break;
            case "201": {
                Bundle result = new Bundle();
                result.putString("message", "Phone number does not exists!");
                result.putString("phone", phone);
                dialog.getParentFragmentManager().setFragmentResult("pinResetKey", result);
                dialog.dismiss();
            }
            break;
            default:
                // The raw body is shown in the toast, so unexpected server text is visible to the
                // user.
                Toast.makeText(dialog.requireContext(), "Something went wrong! \n" + response, Toast.LENGTH_SHORT).show();
                dialog.confirmButton.setEnabled(true);
                break;
        }
    }

    @Override
    public void onError(String error) {
        Log.e("PinResetError", error);
        Toast.makeText(dialog.requireContext(), error, Toast.LENGTH_LONG).show();
        dialog.progressBar.setVisibility(View.GONE);
        dialog.confirmButton.setEnabled(true);
    }
}
