/*
 * Handles the server reply to a referral post from DotsReferDialogFragment. A "200" body returns
 * the dialog's unchanged patient with a success message to the parent under "referKey" and
 * dismisses. Any other body or an error only shows a toast, leaving the dialog open to try again.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.sync.ResponseListener;

import com.taltara.icddrb.janao.DotsReferDialogFragment;

public class ReferPostCallback implements ResponseListener {
    public final DotsReferDialogFragment fragment;

    public ReferPostCallback(DotsReferDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.e("PostReferResponse", "" + response);
        if (response.equals("200")) {
            Bundle result = new Bundle();
            result.putParcelable("patient", fragment.patient);
            result.putString("message", "patient has been referred successfully!");
            // The result is set before dismiss, while the parent fragment manager is still
            // reachable.
            fragment.getParentFragmentManager().setFragmentResult("referKey", result);
            fragment.dismiss();
        } else {
            Toast.makeText(fragment.requireContext(), "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        Log.e("PostReferError", error);
        Toast.makeText(fragment.requireContext(), "Error! " + error, Toast.LENGTH_LONG).show();
    }
}
