/*
 * Edits a patient's DOTS remarks in a full-screen dialog. It prefills the coverage checkbox, ID
 * type, ID number, TR number and comment from the patient passed under "patient". The checkbox
 * shows or hides the TR number row. Cancel posts an empty "message" under "otherKey" and dismisses
 * the dialog. Confirm requires a comment and then sends the values to the "update_patient_remarks"
 * endpoint through RequestHelper, passing them to an OtherStatusCallback. The request reads dotsId
 * and username from the static DotsActivity.session.
 */
package com.taltara.icddrb.janao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import models.Patient;
import app.patient.callbacks.DotsOtherSpinnerAdapter;
import app.patient.callbacks.EditTextUtils;
import app.patient.callbacks.OtherStatusCallback;
import app.sync.RequestHelper;
import app.sync.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DotsOtherDialogFragment extends DialogFragment {

    public View rootView;
    public AppCompatCheckBox outsideCoverageCheck;
    public AppCompatEditText trNumberEdit, commentEdit, idEdit;
    public AppCompatSpinner idTypeSpinner;
    public LinearLayout trNumberLayout;
    public AppCompatButton cancelButton, confirmButton;

    public Patient patient;


    public DotsOtherDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            patient =  getArguments().getParcelable("patient");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hidden first so the row stays hidden if the prefill below throws.
        trNumberLayout.setVisibility(View.GONE);
        String[] idTypes = getResources().getStringArray(R.array.id_type_array);
        List<SpinnerItem> items = new ArrayList<>();
        int i = 0;
        for (String idType : idTypes) {
            items.add(new SpinnerItem(String.valueOf(i++), idType));
        }

        DotsOtherSpinnerAdapter idTypeSpinnerAdapter = new DotsOtherSpinnerAdapter(this,
                getContext(), R.layout.spinner_item, items, false, items);
        idTypeSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        idTypeSpinner.setAdapter(idTypeSpinnerAdapter);

        try {
            // A null patient or treatedFrom throws here; the exception is caught and printed,
            // leaving the box unchecked and the row hidden.
            outsideCoverageCheck.setChecked(patient.treatedFrom.equals("outside_coverage"));
            // setChecked runs before the change listener is added below, so visibility has to be
            // set here by hand.
            trNumberLayout.setVisibility(outsideCoverageCheck.isChecked()?View.VISIBLE:View.GONE);
        } catch (Exception ex) { ex.printStackTrace();}
        try {
            Spinner spinner = idTypeSpinner;
            String value = patient.identificationType;
            int position = 0;
            // Searches from position 1 because position 0 means no type. Item ids equal their
            // positions, so a stored type "2" selects position 2, and no match falls back to 0.
            for (int n = 1; n < spinner.getCount(); n++) {
                // equals on the item id returns false for a null stored type rather than throwing,
                // so a missing type also leaves position 0.
                if (((SpinnerItem) spinner.getItemAtPosition(n)).id.equals(value)) {
                    position = n;
                    break;
                }
            }
            spinner.setSelection(position);
        } catch (Exception ex) { ex.printStackTrace();}
        // Unlike the two blocks above, these lines run outside a try, so patient must not be null
        // here.
        idEdit.setText(patient.identificationNo);
        trNumberEdit.setText(patient.dotsRegNo);
        commentEdit.setText(patient.dotsComment);

        outsideCoverageCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                trNumberLayout.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("message","");
                // The parent fragment manager delivers this bundle to any listener registered for
                // "otherKey"; cancel always sends an empty message.
                getParentFragmentManager().setFragmentResult("otherKey", bundle);
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the box is unchecked, both treatedFrom and trNumber are sent empty, and any
                // text left in the hidden TR field is ignored.
                String treatedFrom = (outsideCoverageCheck.isChecked()) ? "outside_coverage" : "";
                String trNumber = outsideCoverageCheck.isChecked() ? EditTextUtils.textOf(trNumberEdit) : "";
                String comment = EditTextUtils.textOf(commentEdit);
                String id = EditTextUtils.textOf(idEdit);
                String idType = "";
                // Position 0 leaves idType empty; otherwise it is the selected item's position
                // string.
                if(idTypeSpinner.getSelectedItemPosition() > 0) idType = ((SpinnerItem) idTypeSpinner.getSelectedItem()).id;

                // Only the comment is required; the ID fields and TR number may be empty.
                if (comment.isEmpty()) {
                    Toast.makeText(requireContext(), "Please write something in the comment field!",
                            Toast.LENGTH_LONG).show();
                } else {

                    String url = requireContext().getString(R.string.janao_ip_string) + "update_patient_remarks";
                    JSONObject params = new JSONObject();
                    // A JSONException is only printed, and the request still goes out with the
                    // keys added so far; the session reads throw if DotsActivity.session was never
                    // set.
                    try {
                        params.put("pid", patient.pid);
                        params.put("dots_id", DotsActivity.session.user.dotsId);
                        params.put("patient_idtype", idType);
                        params.put("patient_idnumber", id);
                        params.put("dots_comment", comment);
                        params.put("dots_user", DotsActivity.session.user.username);
                        params.put("treated_from", treatedFrom);
                        params.put("district_tb_number", trNumber);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The callback is given the values just sent; what happens on the server's
                    // reply is up to OtherStatusCallback.
                    RequestHelper.sendRequest(requireContext(), url, params, "healthapp",
                            new OtherStatusCallback(DotsOtherDialogFragment.this, idType, id,
                                    comment, trNumber, treatedFrom));
                }
            }
        });



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog framework attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_dots_other_dialog, container, false);

        outsideCoverageCheck = rootView.findViewById(R.id.outsideCoverageCheck);
        trNumberEdit = rootView.findViewById(R.id.editTextTrNumber);
        commentEdit = rootView.findViewById(R.id.editTextComment);
        idEdit = rootView.findViewById(R.id.IdEditText);
        idTypeSpinner = rootView.findViewById(R.id.idTypeSpinner);
        trNumberLayout = rootView.findViewById(R.id.trNumberLayout);
        cancelButton = rootView.findViewById(R.id.cancelBtn);
        confirmButton = rootView.findViewById(R.id.confirmBtn);


        return rootView;
    }

    /**
     * Applies FullScreenDialogTheme to this dialog instead of the default dialog theme.
     */
    @Override
    public int getTheme() {
        return R.style.FullScreenDialogTheme;
    }
}
