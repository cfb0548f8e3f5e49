/*
 * Shows a read-only detail screen for one Patient passed in the arguments under "patient".
 * onCreateView binds every view, then onViewCreated fills the fields it can read from the patient
 * directly. It binds two LiveData sources, geography and the DOTS record, to observers that
 * receive this fragment and so can reach its public views. The synced flag decides the status
 * label, its colour, and whether editing is offered. Back either pops one screen or returns to
 * home, depending on backTwice.
 */
package com.taltara.icddrb.janao;

import app.patient.callbacks.PatientAddressObserver;
import app.patient.callbacks.PatientDetailsObserver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import model.AssistantRef;
import models.Patient;

import app.sync.LiveDataBinder;

import viewmodel.DataRepository;
import viewmodel.DotsViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PatientDetailsFragment extends Fragment {

    public View rootView;
    public TextView nameText, ageText, genderText, idText;
    public TextView divisionText, districtText, thanaText, areaText, phoneText, altPhoneText;
    public TextView siteText, bactText, categoryText, rifText, dateText, treatStatusText;
    public TextView ppText, dotsNameText, statusText;
    public AppCompatButton updateButton, backButton;

    /**
     * Read from the arguments in onCreate; onViewCreated dereferences it at once, so the fragment
     * needs a "patient" argument.
     */
    public Patient patient;
    public boolean backTwice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            patient = getArguments().getParcelable("patient");
            try {
                // getBoolean returns false when the key is absent, so a normal single pop is the
                // default.
                backTwice = getArguments().getBoolean("backTwice");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // English month abbreviations are used whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);

        nameText.setText(patient.name);
        ageText.setText(patient.age + " Years");
        genderText.setText(patient.gender);

        // The number is followed directly by its type in parentheses, with no space between them.
        idText.setText(patient.identificationNo + "(" + patient.identificationType + ")");

        // The view model is scoped to the hosting activity through this cast, which throws if the
        // context is not a ViewModelStoreOwner.
        DataRepository dataRepository = new ViewModelProvider((ViewModelStoreOwner) requireContext()).get(DataRepository.class);
        LiveDataBinder.bind(dataRepository.getGeo(patient.division, patient.district, patient.thana), new PatientDetailsObserver(this));

        areaText.setText(patient.area);
        phoneText.setText(patient.phone);
        altPhoneText.setText(patient.altPhone);
        siteText.setText(patient.tbSite);
        bactText.setText(patient.caseType);
        categoryText.setText(patient.treatmentCategory);

        rifText.setText(patient.rif);
        // pid holds epoch milliseconds and must be non-null, since longValue() unboxes it.
        dateText.setText(sdf.format(new Date(patient.pid.longValue())));

        // An explicit status wins. Otherwise "1" in treatmentStatus means started, and
        // anything else, including null or empty, means not started.
        String treatStatus = "";
        if (!TextUtils.isEmpty(patient.status)) {
            treatStatus = patient.status;
        } else {
            if (!TextUtils.isEmpty(patient.treatmentStatus) && patient.treatmentStatus.equals("1")) {
                treatStatus = "Treatment started";
            } else {
                treatStatus = "Treatment not started";
            }
        }
        treatStatusText.setText(treatStatus);

        // User type "1" shows the user's own name; others look it up among the associates
        String ppName = "";
        if (HomeActivity.currentUser.user.userType.equals("1")) {
            ppName = HomeActivity.currentUser.user.fullName;
        } else {
            // The loop has no break, so the last associate with a matching id wins; with no match
            // ppName stays empty. It relies on HomeActivity.currentUser being set before this
            // screen opens.
            for (AssistantRef pp : HomeActivity.currentUser.ppItems) {
                if (pp.id.equals(patient.ppId)) {
                    ppName = pp.name;
                }
            }
        }

        ppText.setText(ppName);

        DotsViewModel dotsViewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext()).get(DotsViewModel.class);

        int dotsId = patient.dotsId;
        // Looks up the DOTS record by the patient's int id; PatientAddressObserver handles the
        // result with this fragment.
        LiveDataBinder.bind(dotsViewModel.repository.dao.getDotsById(dotsId), new PatientAddressObserver(this));

        // Sent patients show a green "Notification sent" and lose the update button, so only
        // unsent records can be edited.
        statusText.setText(patient.synced ? "Notification sent" : "Not sent yet");
        statusText.setTextColor(patient.synced ? ContextCompat.getColor(requireContext(), R.color.colorGreen) : ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        updateButton.setVisibility(patient.synced ? View.GONE : View.VISIBLE);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                // The form receives the same patient object under the same "patient" key that this
                // screen reads.
                args.putParcelable("patient", patient);

                NavController navController = Navigation.findNavController(view);
                navController.navigate(R.id.action_patientDetailsFragment_to_patientFormFragment, args, null);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavController navController = Navigation.findNavController(view);

                // popBackStack with inclusive false removes everything above homeFragment and
                // keeps home itself; otherwise only this screen is popped.
                if (backTwice) {
                    navController.popBackStack(R.id.homeFragment, false);
                } else {
                    navController.popBackStack();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These fields must be bound here, because onViewCreated runs afterwards and writes to
        // them straight away.
        rootView =  inflater.inflate(R.layout.fragment_patient_details, container, false);

        nameText = rootView.findViewById(R.id.nameText);
        ageText = rootView.findViewById(R.id.ageText);
        genderText = rootView.findViewById(R.id.genderText);
        idText = rootView.findViewById(R.id.idText);

        divisionText = rootView.findViewById(R.id.divisionText);
        districtText = rootView.findViewById(R.id.districtText);
        thanaText = rootView.findViewById(R.id.thanaText);
        areaText = rootView.findViewById(R.id.areaText);
        phoneText = rootView.findViewById(R.id.phoneText);
        altPhoneText = rootView.findViewById(R.id.altPhoneText);

        siteText = rootView.findViewById(R.id.siteText);
        bactText = rootView.findViewById(R.id.bactText);
        categoryText = rootView.findViewById(R.id.categoryText);
        rifText = rootView.findViewById(R.id.rifText);

        dateText = rootView.findViewById(R.id.dateText);
        treatStatusText = rootView.findViewById(R.id.treatStatusText);
        ppText = rootView.findViewById(R.id.ppText);
        dotsNameText = rootView.findViewById(R.id.dotsNameText);
        statusText = rootView.findViewById(R.id.statusText);

        updateButton = rootView.findViewById(R.id.updateBtn);
        backButton = rootView.findViewById(R.id.backBtn);

        return rootView;
    }
}
