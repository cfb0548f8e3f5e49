/*
 * Shows a full-screen dialog where the user records a patient's treatment outcome and its date,
 * then posts them to the server. The patient comes in as a parcelable argument in onCreate.
 * onCreateView inflates the layout and looks up the views, and onViewCreated then pre-fills the
 * form and wires the date picker and both buttons, so the view fields must be set before
 * onViewCreated runs. Cancel publishes an empty "message" under "outcomeKey" and dismisses.
 * Confirm checks both fields, builds a JSON body and hands it to RequestHelper with an
 * OutcomePostCallback that receives this fragment and the chosen values.
 */
package com.taltara.icddrb.janao;

import app.patient.callbacks.OutcomePostCallback;
import app.patient.callbacks.EditTextUtils;
import models.Patient;
import app.sync.RequestHelper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DotsOutcomeDialogFragment extends DialogFragment {

    public Patient patient;
    public RadioGroup outcomeGroup;
    public AppCompatEditText outcomeDateEdit;
    public AppCompatButton cancelButton;
    public AppCompatButton confirmButton;

    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The caller stores the patient under "patient". Without arguments the field stays
            // null, and the pre-fill in onViewCreated then only logs.
            patient = getArguments().getParcelable("patient");
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        outcomeDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date, not on a date already typed into the
                // field.
                final Calendar calendar = Calendar.getInstance();
                final int year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, hence the +1. No zero padding is
                        // added, so month 2 and day 5 give a text ending in "-3-5".
                        String chosen = year + "-" + (month + 1) + "-" + day;
                        outcomeDateEdit.setText(chosen);
                    }
                }, year, month, day);

                dialog.show();
            }
        });

        try {
            // Each radio button carries an outcome string as its tag, and the button whose tag
            // equals the stored outcome gets checked. If no tag matches, findViewWithTag returns
            // null and setChecked throws, so the date below is not filled either and the catch
            // only logs.
            RadioButton outcomeButton = (RadioButton) outcomeGroup.findViewWithTag(patient.treatmentOutcome);
            outcomeButton.setChecked(true);

            outcomeDateEdit.setText(patient.outcomeDate);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle result = new Bundle();
                // An empty message tells the "outcomeKey" listener (PatientEditListener in the
                // details fragment) that nothing was saved.
                result.putString("message", "");
                getParentFragmentManager().setFragmentResult("outcomeKey", result);

                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = outcomeGroup.getCheckedRadioButtonId();
                // RadioGroup reports -1 when nothing is checked. Otherwise the checked button's
                // tag becomes the outcome string that is sent.
                String treatmentOutcome = id != -1 ? ((RadioButton) rootView.findViewById(outcomeGroup.getCheckedRadioButtonId())).getTag().toString() : "";
                String treatmentCompletionDate = EditTextUtils.textOf(outcomeDateEdit);

                if (treatmentOutcome.equals("")) {
                    Toast.makeText(requireContext(), "Treatment outcome is required!", Toast.LENGTH_LONG).show();
                } else if (treatmentCompletionDate.isEmpty()) {
                    Toast.makeText(requireContext(), "Treatment outcome date is required!", Toast.LENGTH_LONG).show();
                } else {
                    // The endpoint is the base address from the string resource with
                    // "patient_outcome" appended.
                    final String url = requireContext().getString(R.string.janao_ip_string) + "patient_outcome";

                    JSONObject jObject = new JSONObject();
                    try {
                        jObject.put("pid", patient.pid);
                        // Reads the logged-in user from the static session on DotsActivity, so
                        // that session must already hold a user.
                        jObject.put("dots_id", DotsActivity.session.user.dotsId);
                        jObject.put("treatment_outcome", treatmentOutcome);
                        jObject.put("treatment_completion_date", treatmentCompletionDate);
                        jObject.put("pp_phone_number", patient.ppId);
                        jObject.put("patient_name", patient.name);
                    } catch (JSONException exc) {
                        // A JSONException is only logged, and the request below is still sent with
                        // whatever keys were put before it.
                        exc.printStackTrace();
                    }

                    RequestHelper.sendRequest(requireContext(), url, jObject, "icddrb", new OutcomePostCallback(DotsOutcomeDialogFragment.this, treatmentOutcome, treatmentCompletionDate));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dots_outcome_dialog, container, false);

        outcomeGroup = (RadioGroup) rootView.findViewById(R.id.outcomeGroup);
        outcomeDateEdit = (AppCompatEditText) rootView.findViewById(R.id.editTextOutcomeDate);
        cancelButton = (AppCompatButton) rootView.findViewById(R.id.cancelBtn);
        confirmButton = (AppCompatButton) rootView.findViewById(R.id.confirmBtn);

        return rootView;
    }

    @Override
    public int getTheme() {
        // Uses a full-screen style instead of the default dialog theme.
        return R.style.FullScreenDialogTheme;
    }
}
