/*
 * Enrolls the patient passed under the "patient" argument into DOTS from a full-screen dialog.
 * onCreateView finds the inputs, and onViewCreated wires the ID-type spinner, the date picker and
 * both buttons. Cancel posts an empty "message" result under "enrollKey" to the parent fragment
 * manager and dismisses the dialog. Confirm requires a TR number and an enrollment date, then
 * sends a JSON body to the "enroll_to_dots" endpoint through RequestHelper, passing the entered
 * values to a DotsEnrollCallback. The request takes dotsId and username from the static
 * DotsActivity.session, so that must be set first.
 */
package com.taltara.icddrb.janao;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import models.Patient;
import app.patient.callbacks.DotsEnrollCallback;
import app.patient.callbacks.DotsEnrollSpinnerAdapter;
import app.patient.callbacks.EditTextUtils;
import app.sync.RequestHelper;
import app.sync.SpinnerItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DotsEnrollDialogFragment extends DialogFragment {

    public View rootView;
    public AppCompatEditText trNumberEdit, enrollDateEdit, idEdit;
    public AppCompatSpinner idTypeSpinner;
    public AppCompatButton cancelButton, confirmButton;

    /**
     * Set from the arguments in onCreate and left null when there are none; confirm reads
     * patient.pid, so the caller must supply it.
     */
    public Patient patient;


    public DotsEnrollDialogFragment() {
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
        String[] idTypes = getResources().getStringArray(R.array.id_type_array);
        List<SpinnerItem> items = new ArrayList<>();
        // Each item's id is its position as a string, so the third entry in id_type_array gets id
        // "2". Position 0 is treated as "no type chosen" when confirming.
        int i = 0;
        for (String idType : idTypes) {
            items.add(new SpinnerItem(String.valueOf(i++), idType));
        }

        DotsEnrollSpinnerAdapter idTypeSpinnerAdapter = new DotsEnrollSpinnerAdapter(this,
                getContext(), R.layout.spinner_item, items, false, items);
        idTypeSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        idTypeSpinner.setAdapter(idTypeSpinnerAdapter);
        enrollDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // DatePicker months are zero-based, hence the +1, and no zero
                                // padding is added: month index 2 and day 5 give "-3-5" after the
                                // year.
                                String selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                                enrollDateEdit.setText(selectedDate);
                            }
                        }, year, month, day);
                datePickerDialog.show();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("message","");
                // The bundle goes to whatever listener the parent fragment manager has registered
                // for "enrollKey"; cancel always sends an empty message.
                getParentFragmentManager().setFragmentResult("enrollKey", bundle);
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String trNumber = EditTextUtils.textOf(trNumberEdit);
                String enrollDate = EditTextUtils.textOf(enrollDateEdit);
                String id = EditTextUtils.textOf(idEdit);
                String idType = "";
                // Leaves idType empty when the first spinner entry is selected; otherwise it is
                // the item's position string.
                if(idTypeSpinner.getSelectedItemPosition() > 0) idType = ((SpinnerItem) idTypeSpinner.getSelectedItem()).id;

                // Only the TR number and date are checked; the ID number and ID type may be sent
                // empty.
                if (trNumber.isEmpty()) {
                    Toast.makeText(requireContext(), "Dots enrollment number is required!",
                            Toast.LENGTH_LONG).show();
                } else if (enrollDate.isEmpty()){
                    Toast.makeText(requireContext(), "Dots enrollment date is required!",
                            Toast.LENGTH_LONG).show();
                } else {

                    // The endpoint name is appended directly to the janao_ip_string resource.
                    String url = requireContext().getString(R.string.janao_ip_string) + "enroll_to_dots";
                    JSONObject params = new JSONObject();
                    // A JSONException is only printed, and the request is still sent with whatever
                    // keys were added before it.
                    try {
                        params.put("pid", patient.pid);
                        // These lines read the static DotsActivity.session, which throws if the
                        // user observer there has not yet delivered a session.
                        params.put("dots_id", DotsActivity.session.user.dotsId);
                        params.put("treated_from", "dots");
                        params.put("idno_type", idType);
                        params.put("idno", id);
                        params.put("district_tb_number", trNumber);
                        params.put("treatment_started_date", enrollDate);
                        params.put("dots_user", DotsActivity.session.user.username);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The callback receives this fragment and the entered values; handling of the
                    // server response belongs to DotsEnrollCallback.
                    RequestHelper.sendRequest(requireContext(), url, params, "healthapp",
                            new DotsEnrollCallback(DotsEnrollDialogFragment.this, idType, id, trNumber, enrollDate));
                }
            }
        });



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog framework attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_dots_enroll_dialog, container, false);

        trNumberEdit = rootView.findViewById(R.id.editTextTrNumber);
        enrollDateEdit = rootView.findViewById(R.id.editTextEnrollDate);
        idEdit = rootView.findViewById(R.id.IdEditText);
        idTypeSpinner = rootView.findViewById(R.id.idTypeSpinner);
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
