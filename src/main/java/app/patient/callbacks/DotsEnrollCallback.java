/*
 * Response handler for an enrollment request sent from DotsEnrollDialogFragment. It holds four
 * text values from the dialog. When the response is exactly "200", it writes those values and the
 * session user's dotsId into the fragment's patient. It then posts the patient and a message to
 * the parent manager under "enrollKey" and closes the dialog. Any other response, or an error,
 * leaves the patient untouched and shows a toast.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.sync.ResponseListener;

import com.taltara.icddrb.janao.DotsActivity;
import com.taltara.icddrb.janao.DotsEnrollDialogFragment;

public class DotsEnrollCallback implements ResponseListener {

    public final DotsEnrollDialogFragment fragment;
    public final String firstName;
    public final String lastName;
    public final String phone;
    public final String address;

    public DotsEnrollCallback(DotsEnrollDialogFragment fragment, String firstName, String lastName, String phone, String address) {
        this.fragment = fragment;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.address = address;
    }

    @Override
    public void onResponse(String response) {
        Log.e("PostEnrollResponse", "" + response);
        // Only the literal string "200" counts as success; any other text, such as "201", takes
        // the toast branch.
        if (response.equals("200")) {
            // On success, the local patient takes the session's dotsId, treatedFrom "dots" and the
            // entered fields. It is sent back under "enrollKey" with a message before it is dismissed.
            fragment.patient.dotsId = DotsActivity.session.user.dotsId;
            fragment.patient.treatedFrom = "dots";
            // Each constructor argument goes into the patient field assigned here, whatever its
            // name, so callers must order their arguments to match these assignments.
            fragment.patient.identificationType = firstName;
            fragment.patient.identificationNo = lastName;
            fragment.patient.dotsRegNo = phone;
            fragment.patient.treatmentStartDate = address;
            Bundle result = new Bundle();
            result.putParcelable("patient", fragment.patient);
            result.putString("message", "Dots enrollment completed!");
            fragment.getParentFragmentManager().setFragmentResult("enrollKey", result);
            // dismiss follows setFragmentResult, so the listener receives the updated patient
            // before the dialog goes away.
            fragment.dismiss();
        } else {
            Toast.makeText(fragment.requireContext(), "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        Log.e("PostEnrollError", error);
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the error arrives.
        Toast.makeText(fragment.requireContext(), "Error! " + error, Toast.LENGTH_LONG).show();
    }
}
