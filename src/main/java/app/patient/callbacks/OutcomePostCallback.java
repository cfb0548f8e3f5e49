/*
 * Handles the server reply to a treatment-outcome post from DotsOutcomeDialogFragment. A "200"
 * body copies the outcome and remark into the dialog's patient, returns that patient and a message
 * to the parent under "outcomeKey", and dismisses the dialog. Any other body or a transport error
 * only shows a toast and leaves the dialog open for a retry.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.sync.ResponseListener;

import com.taltara.icddrb.janao.DotsOutcomeDialogFragment;

public class OutcomePostCallback implements ResponseListener {
    public final String outcome;
    public final String remark;
    public final DotsOutcomeDialogFragment fragment;

    public OutcomePostCallback(DotsOutcomeDialogFragment fragment, String outcome, String remark) {
        this.fragment = fragment;
        this.outcome = outcome;
        this.remark = remark;
    }

    @Override
    public void onResponse(String response) {
        Log.e("PostOutcomeResponse", "" + response);
        if (response.equals("200")) {
            fragment.patient.treatmentOutcome = outcome;
            // The remark is stored into the patient's outcomeDate field.
            fragment.patient.outcomeDate = remark;
            Bundle result = new Bundle();
            result.putParcelable("patient", fragment.patient);
            result.putString("message", "Treatment outcome updated!");
            // The result must be set before dismiss, while the dialog is still attached to its
            // parent fragment manager.
            fragment.getParentFragmentManager().setFragmentResult("outcomeKey", result);
            fragment.dismiss();
        } else {
            Toast.makeText(fragment.requireContext(), "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        Log.e("PostOutcomeError", error);
        Toast.makeText(fragment.requireContext(), "Error! " + error, Toast.LENGTH_LONG).show();
    }
}
