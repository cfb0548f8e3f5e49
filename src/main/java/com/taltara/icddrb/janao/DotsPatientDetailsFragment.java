/*
 * Shows one patient's details and the actions a DOTS user can take, chosen by the "category"
 * argument ("Suggested", "Enrolled" or "Other"). onCreate reads the patient and the category,
 * onCreateView looks up every view, and onViewCreated calls bindPatient before it attaches any
 * listener, so filling in the switches does not open a confirmation. Each action opens a dialog
 * fragment on the parent fragment manager, passes the patient in a bundle, and registers a result
 * listener, with this fragment as lifecycle owner, under that dialog's key: "enrollKey",
 * "referKey", "outcomeKey", "otherKey", or "confirmationKey" for the switches. Enroll, refer and
 * other require patient.called to be true first.
 */
package com.taltara.icddrb.janao;

import app.patient.callbacks.CalledToggleListener;
import app.patient.callbacks.ConfirmDialogFragment;
import app.patient.callbacks.PatientEditListener;
import app.patient.callbacks.PatientRefreshListener;
import app.patient.callbacks.PatientSaveListener;
import app.patient.callbacks.PatientUpdateListener;
import app.model.Geo;
import models.Patient;
import viewmodel.DataRepository;
import app.sync.LiveDataBinder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.Observer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DotsPatientDetailsFragment extends Fragment {

    public static final int defaultCode = 0;

    public Patient patient;
    public String category;

    public TextView nameView;
    public TextView phoneView;
    public TextView addressView;
    public TextView dateView;
    public TextView doctorView;

    public TextView trNumberView;
    public TextView enrollmentDateView;
    public TextView outcomeView;
    public TextView outcomeDateView;
    public TextView commentView;

    public LinearLayout enrollmentView;
    public ConstraintLayout buttonsPanel;

    public SwitchCompat calledSwitch;
    public SwitchCompat privateSwitch;

    public AppCompatButton enrollButton;
    public AppCompatButton referButton;
    public AppCompatButton otherButton;
    public AppCompatButton outcomeButton;
    public AppCompatButton editButton;

    public AppCompatImageButton phoneButton;

    public CompoundButton.OnCheckedChangeListener calledListener;
    public CompoundButton.OnCheckedChangeListener privateListener;

    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            patient = getArguments().getParcelable("patient");
            category = getArguments().getString("category");
        }
    }

    /**
     * Used by both switches. The code tells CalledToggleListener what was asked: 1 for marking the
     * patient called, 0 for undoing it, and -9 for either change of the private switch.
     * Registering under "confirmationKey" again replaces the earlier listener, so only the latest
     * toggle is handled.
     */
    public static void showConfirmationDialog(DotsPatientDetailsFragment pdf, String title, String message, CompoundButton buttonView, int code) {
        FragmentManager manager = pdf.getParentFragmentManager();

        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);

        confirmDialogFragment.setArguments(bundle);

        // With cancel disabled, back and outside touches do not close the dialog, so the user must
        // confirm or cancel.
        confirmDialogFragment.setCancelable(false);
        confirmDialogFragment.show(manager, "ConfirmationDialog");

        manager.setFragmentResultListener("confirmationKey", pdf, new CalledToggleListener(pdf, code, buttonView));
    }

    public final void bindPatient(Patient patient) {
        nameView.setText(patient.name);
        phoneView.setText(patient.phone);

        // The anonymous observer below needs a final reference, and the parameter is not final.
        final Patient newPatient = patient;

        try {
            // The hosting context must be a ViewModelStoreOwner, so the DataRepository is scoped
            // to the activity. A failed cast or lookup is caught and logged, and the address stays
            // blank.
            LiveDataBinder.bind(new ViewModelProvider(((ViewModelStoreOwner) requireContext())).get(DataRepository.class)
                    .getGeo(patient.division, patient.district, patient.thana), new Observer() {
                @Override
                public void onChanged(Object o) {
                    Geo geo = (Geo) o;
                    // Shows the upazila, then the district, then the free-text address line.
                    // A missing geo is only logged, and the address stays blank.
                    try {
                        String address = geo.thana + ", " + geo.district + ", " + newPatient.area;

                        addressView.setText(address);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // Gives a two-digit day, an English month abbreviation and a two-digit year, whatever the
        // device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yy", Locale.ENGLISH);

        // The pid is read as a millisecond timestamp, so the shown date comes from the patient's
        // id.
        dateView.setText(sdf.format(new Date(patient.pid)));
        doctorView.setText(patient.doctor);

        // An empty registration number or the literal text "null" counts as not enrolled, so the
        // enrollment section is hidden. The enroll button is only ever hidden here, never made
        // visible again.
        if (TextUtils.isEmpty(patient.dotsRegNo) || patient.dotsRegNo.equals("null")) {
            enrollmentView.setVisibility(View.GONE);
        } else {
            enrollmentView.setVisibility(View.VISIBLE);

            trNumberView.setText(patient.dotsRegNo);
            enrollmentDateView.setText(patient.treatmentStartDate);
            outcomeView.setText(patient.treatmentOutcome);
            outcomeDateView.setText(patient.outcomeDate);

            enrollButton.setVisibility(View.GONE);
        }

        // A stored literal "null" comment is shown as blank.
        commentView.setText(!patient.dotsComment.equals("null") ? patient.dotsComment : "");

        // In onViewCreated this runs before the listeners are attached, so setting the switch does
        // not open a confirmation dialog.
        calledSwitch.setChecked(patient.called);
        // Only "Suggested" patients get the switches and the enroll/refer/other panel. "Enrolled"
        // patients get the outcome button, and "Other" patients get the edit button.
        calledSwitch.setVisibility(category.equals("Suggested") ? View.VISIBLE : View.GONE);
        privateSwitch.setVisibility(category.equals("Suggested") ? View.VISIBLE : View.GONE);
        buttonsPanel.setVisibility(category.equals("Suggested") ? View.VISIBLE : View.GONE);
        outcomeButton.setVisibility(category.equals("Enrolled") ? View.VISIBLE : View.GONE);
        editButton.setVisibility(category.equals("Other") ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dots_patient_details, container, false);

        nameView = (TextView) rootView.findViewById(R.id.nameTextView);
        phoneView = (TextView) rootView.findViewById(R.id.phoneTextView);
        addressView = (TextView) rootView.findViewById(R.id.addressTextView);
        dateView = (TextView) rootView.findViewById(R.id.dateTextView);
        doctorView = (TextView) rootView.findViewById(R.id.doctorTextView);

        trNumberView = (TextView) rootView.findViewById(R.id.trNumberTextView);
        enrollmentDateView = (TextView) rootView.findViewById(R.id.enrollmentDateTextView);
        outcomeView = (TextView) rootView.findViewById(R.id.outcomeTextView);
        outcomeDateView = (TextView) rootView.findViewById(R.id.outcomeDateTextView);
        commentView = (TextView) rootView.findViewById(R.id.commentTextView);

        enrollmentView = (LinearLayout) rootView.findViewById(R.id.enrollmentView);
        buttonsPanel = (ConstraintLayout) rootView.findViewById(R.id.buttonsPanel);

        calledSwitch = (SwitchCompat) rootView.findViewById(R.id.calledSwitch);
        privateSwitch = (SwitchCompat) rootView.findViewById(R.id.privateSwitch);
        // The switches show the patient's values, not a restored state that would fire their
        // listeners once they are attached.
        calledSwitch.setSaveEnabled(false);
        privateSwitch.setSaveEnabled(false);

        enrollButton = (AppCompatButton) rootView.findViewById(R.id.enrollBtn);
        referButton = (AppCompatButton) rootView.findViewById(R.id.referBtn);
        otherButton = (AppCompatButton) rootView.findViewById(R.id.otherBtn);
        outcomeButton = (AppCompatButton) rootView.findViewById(R.id.outcomeBtn);
        editButton = (AppCompatButton) rootView.findViewById(R.id.editBtn);

        phoneButton = (AppCompatImageButton) rootView.findViewById(R.id.phoneBtn);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindPatient(patient);

        // The message follows the new state. The switch has already flipped when this fires, and
        // code 1 or 0 records which way it moved.
        calledListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String title = "Confirmation";
                String message = isChecked ? "Have you called the patient? If you did, please press confirm. If you didn't, press cancel!" : "Are you sure to cancel called status?";

                showConfirmationDialog(DotsPatientDetailsFragment.this, title, message, buttonView, isChecked ? 1 : 0);
            }
        };
        privateListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String title = "Confirmation";
                String message = isChecked ? "Are you sure to confirm this patient as private?" : "Are you sure to cancel private patient status?";

                // Passes -9 whichever way the switch moved, unlike the called switch.
                showConfirmationDialog(DotsPatientDetailsFragment.this, title, message, buttonView, -9);
            }
        };

        calledSwitch.setOnCheckedChangeListener(calledListener);
        privateSwitch.setOnCheckedChangeListener(privateListener);

        enrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enroll, refer and other stay blocked until the patient has been marked as
                // called.
                if (!patient.called) {
                    Toast.makeText(requireContext(), "Have you called the patient? Make sure you did!", Toast.LENGTH_LONG).show();
                } else {
                    FragmentManager dialogManager = getParentFragmentManager();

                    DotsEnrollDialogFragment enrollDialogFragment = new DotsEnrollDialogFragment();

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("patient", patient);

                    enrollDialogFragment.setArguments(bundle);

                    enrollDialogFragment.show(dialogManager, "EnrollDialog");

                    // PatientUpdateListener handles what the enroll dialog sends back under
                    // "enrollKey".
                    dialogManager.setFragmentResultListener("enrollKey", DotsPatientDetailsFragment.this, new PatientUpdateListener(DotsPatientDetailsFragment.this));
                }
            }
        });

        referButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!patient.called) {
                    Toast.makeText(requireContext(), "Have you called the patient? Make sure you did!", Toast.LENGTH_LONG).show();
                } else {
                    FragmentManager dialogManager = getParentFragmentManager();

                    DotsReferDialogFragment referDialogFragment = new DotsReferDialogFragment();

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("patient", patient);

                    referDialogFragment.setArguments(bundle);

                    referDialogFragment.show(dialogManager, "ReferDialog");

                    // The refer dialog's result goes to PatientRefreshListener instead of the
                    // update listener used for enrollment.
                    dialogManager.setFragmentResultListener("referKey", DotsPatientDetailsFragment.this, new PatientRefreshListener(DotsPatientDetailsFragment.this));
                }
            }
        });

        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!patient.called) {
                    Toast.makeText(requireContext(), "Have you called the patient? Make sure you did!", Toast.LENGTH_LONG).show();
                } else {
                    showOtherDialog(DotsPatientDetailsFragment.this, patient);
                }
            }
        });

        outcomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same Patient object under another name, not a separate copy.
                Patient clonedPatient = patient;

                FragmentManager dialogManager = getParentFragmentManager();

                DotsOutcomeDialogFragment outcomeDialogFragment = new DotsOutcomeDialogFragment();

                Bundle bundle = new Bundle();
                bundle.putParcelable("patient", clonedPatient);

                outcomeDialogFragment.setArguments(bundle);

                outcomeDialogFragment.show(dialogManager, "OutcomeDialog");

                // The outcome dialog's cancel also posts to "outcomeKey" with an empty message, so
                // PatientEditListener receives both cancels and saves.
                dialogManager.setFragmentResultListener("outcomeKey", DotsPatientDetailsFragment.this, new PatientEditListener(DotsPatientDetailsFragment.this));
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit opens the same dialog as Other but skips the called check.
                showOtherDialog(DotsPatientDetailsFragment.this, patient);
            }
        });

        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = patient.phone;

                try {
                    Intent callIntent = new Intent();
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // still places the call and no call permission is needed.
                    callIntent.setAction(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + phone));

                    startActivity(callIntent);
                } catch (ActivityNotFoundException exc) {
                    Log.e("Calling a Phone Number", "Call failed", exc);
                }
            }
        });
    }

    /**
     * Shared by the Other and Edit buttons. It opens DotsOtherDialogFragment with the given
     * patient and routes its "otherKey" result to PatientSaveListener, with pdf as lifecycle
     * owner.
     */
    public static void showOtherDialog(DotsPatientDetailsFragment pdf, Patient patient) {
        FragmentManager dialogManager = pdf.getParentFragmentManager();

        DotsOtherDialogFragment dotsOtherDialogFragment = new DotsOtherDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("patient", patient);

        dotsOtherDialogFragment.setArguments(bundle);

        dotsOtherDialogFragment.show(dialogManager, "OtherDialog");

        dialogManager.setFragmentResultListener("otherKey", pdf, new PatientSaveListener(pdf));
    }
}
