/*
 * Response handler for a status update sent from DotsOtherDialogFragment. It holds five text
 * values from the dialog. When the response is exactly "200", it writes them into the fragment's
 * patient, posts the patient with a message under "otherKey" to the parent manager, and closes the
 * dialog. Any other response, or an error, only shows a toast and leaves the patient unchanged.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.sync.ResponseListener;

import com.taltara.icddrb.janao.DotsOtherDialogFragment;

public class OtherStatusCallback implements ResponseListener {

    public final DotsOtherDialogFragment fragment;
    public final String firstName;
    public final String lastName;
    public final String status;
    public final String phone;
    public final String remarks;

    public OtherStatusCallback(DotsOtherDialogFragment fragment, String firstName, String lastName, String status, String phone, String remarks) {
        this.fragment = fragment;
        this.firstName = firstName;
        this.lastName = lastName;
        this.status = status;
        this.phone = phone;
        this.remarks = remarks;
    }

    @Override
    public void onResponse(String response) {
        Log.e("PostOtherResponse", "" + response);
        // Success is the exact string "200"; any other response text falls through to the short
        // toast.
        if (response.equals("200")) {
            // On success, the local patient takes the submitted values. It is sent back under
            // "otherKey" with a message before it is dismissed.
            fragment.patient.identificationType = firstName;
            fragment.patient.identificationNo = lastName;
            fragment.patient.dotsComment = status;
            fragment.patient.dotsRegNo = phone;
            // remarks overwrites treatedFrom. Each argument goes to the field assigned here,
            // regardless of its name, so callers must pass them in this order.
            fragment.patient.treatedFrom = remarks;
            Bundle result = new Bundle();
            result.putParcelable("patient", fragment.patient);
            result.putString("message", "Other status updated!");
            fragment.getParentFragmentManager().setFragmentResult("otherKey", result);
            // The result is set before dismiss, so the listener still receives it.
            fragment.dismiss();
        } else {
            Toast.makeText(fragment.requireContext(), "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        Log.e("PostOtherError", error);
        // requireContext throws IllegalStateException if the fragment has been detached by the
        // time the error arrives.
        Toast.makeText(fragment.requireContext(), "Error! " + error, Toast.LENGTH_LONG).show();
    }
}
