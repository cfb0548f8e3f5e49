/*
 * Builds a patient entry form that starts blank or is prefilled from a Patient passed in the
 * fragment arguments under "patient". onCreateView inflates the layout and binds every widget, and
 * onViewCreated then uses them. It fills the spinners from string arrays, from the current user's
 * assistant list, and from observed divisions in an activity-scoped DataRepository. It also
 * attaches listeners to the category, division, district and thana spinners, prefills the fields,
 * and installs the save handler. On save, the checks run in order and the first failure is shown
 * as a toast; otherwise the inputs are copied into the patient, an insert is queued on the
 * database executor, and the fragment navigates away. Position 0 of every spinner is a
 * placeholder, and the "< 1" checks and index helpers depend on that.
 */
package com.taltara.icddrb.janao;

import app.util.SyncHelper;

import app.patient.callbacks.DistrictOptionsObserver;
import app.patient.callbacks.DivisionSelectionListener;
import app.patient.callbacks.DotsSpinnerListener;
import app.patient.callbacks.EditTextUtils;
import app.patient.callbacks.RetreatSelectionListener;
import app.patient.callbacks.UpazillaSelectionListener;

import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.database.AppDatabase;

import data.PatientInsertTask;

import model.AssistantRef;
import models.Patient;

import viewmodel.DataRepository;
import viewmodel.PatientViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PatientFormFragment extends Fragment {
    /**
     * Index of the placeholder row in every spinner; the adapter built in setupSpinner styles only
     * this row differently, and validation treats it as "nothing chosen".
     */
    public static final int DEFAULT_POSITION = 0;
    public View rootView;

    public AppCompatSpinner doctorSpinner;
    public AppCompatSpinner genderSpinner;
    public AppCompatSpinner divisionSpinner;
    public AppCompatSpinner districtSpinner;
    public AppCompatSpinner thanaSpinner;
    public AppCompatSpinner dotsSpinner;
    public AppCompatSpinner siteSpinner;
    public AppCompatSpinner categorySpinner;
    public AppCompatSpinner retreatmentSpinner;
    public AppCompatSpinner bacteriologicalStatusSpinner;
    public AppCompatSpinner rifSpinner;
    public AppCompatSpinner idTypeSpinner;
    public AppCompatEditText nameEditText;
    public AppCompatEditText ageEditText;
    public AppCompatEditText phoneEditText;
    public AppCompatEditText altPhoneEditText;
    public AppCompatEditText areaEditText;
    public AppCompatEditText idEditText;
    public AppCompatButton saveButton;

    /**
     * Null for a new entry. When set, it is both the prefill source and the object overwritten on
     * save, so an edit rewrites the same instance instead of constructing a new one.
     */
    public Patient patient;

    public PatientFormFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onViewCreated, so the patient is already known when
        // the fields are prefilled.
        Bundle args = getArguments();
        if (args != null) {
            patient = args.getParcelable("patient");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only userType "0" sees the doctor spinner; its list is a "-1" placeholder followed by
        // one entry per ppItems element, each keyed by that element's id.
        if (HomeActivity.currentUser.user.userType.equals("0")) {
            doctorSpinner.setVisibility(View.VISIBLE);
            List<SpinnerItem> assistants = new ArrayList<>();
            assistants.add(new SpinnerItem("-1", "Select Doctor"));
            for (AssistantRef aa : HomeActivity.currentUser.ppItems) {
                assistants.add(new SpinnerItem(aa.id, aa.name));
            }
            setupSpinner(doctorSpinner, assistants, true);
        } else {
            doctorSpinner.setVisibility(View.GONE);
        }
        List<SpinnerItem> genderOptions = loadArrayOptions(R.array.gender_array);
        setupSpinner(genderSpinner, genderOptions, true);
        List<SpinnerItem> tbSiteOptions = loadArrayOptions(R.array.tb_site_array);
        setupSpinner(siteSpinner, tbSiteOptions, true);
        List<SpinnerItem> categoryOptions = loadArrayOptions(R.array.category_array);
        setupSpinner(categorySpinner, categoryOptions, true);
        // Hidden at start; save only requires a choice here when the selected category's label is
        // "Retreatment".
        retreatmentSpinner.setVisibility(View.GONE);
        categorySpinner.setOnItemSelectedListener(new RetreatSelectionListener(this));
        List<SpinnerItem> bacteriologicalOptions = loadArrayOptions(R.array.bacteriological_status_array);
        setupSpinner(bacteriologicalStatusSpinner, bacteriologicalOptions, true);
        List<SpinnerItem> rifOptions = loadArrayOptions(R.array.rif_array);
        // The rif and id type spinners pass false, so their placeholder row is drawn in black with
        // no asterisk; neither is checked on save, and either may be stored as "".
        setupSpinner(rifSpinner, rifOptions, false);
        List<SpinnerItem> idTypeOptions = loadArrayOptions(R.array.id_type_array);
        setupSpinner(idTypeSpinner, idTypeOptions, false);

        // Division options begin with a "-1" placeholder; this list goes to the observer, which
        // receives each emission of the repository's divisions.
        List<SpinnerItem> divisionOptions = new ArrayList<>();
        divisionOptions.add(new SpinnerItem("-1", "Division"));
        // Scoped to the activity, so this fragment shares one DataRepository instance with the
        // listeners below and with any other fragment of the same activity.
        DataRepository repository = new ViewModelProvider(requireActivity()).get(DataRepository.class);

        repository.getDivisions().observe(getViewLifecycleOwner(), new DistrictOptionsObserver(this, divisionOptions));

        divisionSpinner.setOnItemSelectedListener(new DivisionSelectionListener(this, repository));

        districtSpinner.setOnItemSelectedListener(new UpazillaSelectionListener(this, repository));
        thanaSpinner.setOnItemSelectedListener(new DotsSpinnerListener(this, repository));

        // Prefill path. indexOfId and indexOfLabel return 0 when nothing matches, so a stored
        // value absent from the current options leaves the placeholder selected.
        if (patient != null) {
            nameEditText.setText(patient.name);
            ageEditText.setText(String.valueOf(patient.age));
            phoneEditText.setText(patient.phone);
            altPhoneEditText.setText(patient.altPhone);
            areaEditText.setText(patient.area);
            idEditText.setText(patient.identificationNo);
            if (HomeActivity.currentUser.user.userType.equals("0"))
                doctorSpinner.setSelection(indexOfId(doctorSpinner, patient.ppId));
            divisionSpinner.setSelection(indexOfId(divisionSpinner, String.valueOf(patient.division)));
            genderSpinner.setSelection(indexOfLabel(genderSpinner, patient.gender));
            siteSpinner.setSelection(indexOfLabel(siteSpinner, patient.tbSite));
            // Category is mapped by fixed position: "New" selects row 1, and any other stored
            // value, including a retreatment subtype, selects row 2.
            categorySpinner.setSelection(
                    patient.treatmentCategory.equals("New") ? 1 : 2
            );
            bacteriologicalStatusSpinner.setSelection(indexOfLabel(bacteriologicalStatusSpinner, patient.caseType));
            rifSpinner.setSelection(indexOfLabel(rifSpinner, patient.rif));
            idTypeSpinner.setSelection(indexOfLabel(idTypeSpinner, patient.identificationType));
        }

        // Marks name, phone and age with an orange asterisk; these are the three text fields that
        // save requires.
        setRequiredHint(nameEditText, getResources().getString(R.string.name));
        setRequiredHint(phoneEditText, getResources().getString(R.string.phone_number));
        setRequiredHint(ageEditText, getResources().getString(R.string.age));

         // The else-if chain stops at the first failing check, so only one message is shown per
         // tap, in the order the fields are listed.
         saveButton.setOnClickListener(v -> {
          String errorMessage = "";
          if (HomeActivity.currentUser.user.userType.equals("0") && doctorSpinner.getSelectedItemPosition() < 1) {
              errorMessage = "Chose the doctor you are notifying for!";

          } else if (Objects.requireNonNull(nameEditText.getText()).toString().isEmpty()) {
              errorMessage = "Name field is required!";

          } else if (Objects.requireNonNull(ageEditText.getText()).toString().isEmpty()) {
              errorMessage = "Age field is required!";

          } else if (Objects.requireNonNull(phoneEditText.getText()).toString().replaceAll(" ", "").isEmpty()) {
              errorMessage = "Phone number field is required!";

          } else if (!PhoneNumberUtils.isGlobalPhoneNumber(Objects.requireNonNull(phoneEditText.getText()).toString().replaceAll(" ", ""))) {
              errorMessage = "Please enter a valid phone number!";

          } else if (genderSpinner.getSelectedItemPosition() < 1) {
              errorMessage = "Gender field is required!";

          } else if (divisionSpinner.getSelectedItemPosition() < 1) {
              errorMessage = "Division field is required!";

          } else if (districtSpinner.getSelectedItemPosition() < 1) {
              errorMessage = "District field is required!";

          } else if (thanaSpinner.getSelectedItemPosition() < 1) {
              errorMessage = "Thana/Upazilla field is required!";

          } else if (dotsSpinner.getSelectedItemPosition() < 1) {
              errorMessage = "DOTS field is required!";

          } else if (siteSpinner.getSelectedItemPosition() < 1) {
              errorMessage = "Anatomical site of disease field is required!";

          } else if (categorySpinner.getSelectedItemPosition() < 1) {
              errorMessage = "Treatment history field is required!";

          } else if (((SpinnerItem) categorySpinner.getSelectedItem()).label.equals("Retreatment") && retreatmentSpinner.getSelectedItemPosition() < 1) {
              errorMessage = "Retreatment type field is required!";

          } else if (bacteriologicalStatusSpinner.getSelectedItemPosition() < 1) {
              errorMessage = "Bacteriological status field is required!";

          } else {

              // A new record gets the current time in milliseconds as its constructor argument; an
              // edited record keeps the value it already had.
              if (patient == null) {
                  patient = new Patient(System.currentTimeMillis());
              }

              patient.name = EditTextUtils.textOf(nameEditText);
              patient.age = Integer.parseInt(Objects.requireNonNull(ageEditText.getText()).toString());
              // The "> 0" guard turns the placeholder into "", so optional spinners store an empty
              // string instead of the placeholder label.
              patient.gender = genderSpinner.getSelectedItemPosition() > 0 ? ((SpinnerItem) genderSpinner.getSelectedItem()).label : "";
              patient.phone = EditTextUtils.textOf(phoneEditText);
              patient.altPhone = EditTextUtils.textOf(altPhoneEditText);
              // These four ids are parsed without a guard because the checks above already
              // rejected position 0 for division, district, thana and DOTS.
              patient.division = Integer.parseInt(((SpinnerItem) divisionSpinner.getSelectedItem()).id);
              patient.district = Integer.parseInt(((SpinnerItem) districtSpinner.getSelectedItem()).id);
              patient.thana = Integer.parseInt(((SpinnerItem) thanaSpinner.getSelectedItem()).id);
              patient.area = EditTextUtils.textOf(areaEditText);
              patient.dotsId = Integer.parseInt(((SpinnerItem) dotsSpinner.getSelectedItem()).id);
              patient.tbSite = siteSpinner.getSelectedItemPosition() > 0 ? ((SpinnerItem) siteSpinner.getSelectedItem()).label : "";
              // Retreatment cases take their category from the retreatment spinner
              String category =
                      categorySpinner.getSelectedItemPosition() > 0 ?
                              (((SpinnerItem) categorySpinner.getSelectedItem()).label.equals("Retreatment") ?
                                      (((SpinnerItem) retreatmentSpinner.getSelectedItem())) :
                                      (((SpinnerItem) categorySpinner.getSelectedItem()))
                              ).label  :
                      "";
              patient.treatmentCategory = category;
              patient.caseType = bacteriologicalStatusSpinner.getSelectedItemPosition() > 0 ? ((SpinnerItem) bacteriologicalStatusSpinner.getSelectedItem()).label : "";
              patient.rif = rifSpinner.getSelectedItemPosition() > 0 ? ((SpinnerItem) rifSpinner.getSelectedItem()).label : "";
              patient.identificationType = idTypeSpinner.getSelectedItemPosition() > 0 ? ((SpinnerItem) idTypeSpinner.getSelectedItem()).label : "";
              patient.identificationNo = EditTextUtils.textOf(idEditText);
              patient.facility = HomeActivity.currentUser.user.facilityId;
              // For role "0" the owner is the chosen doctor's value; for every other role it is
              // the user's own phone. The user's phone is also the creator.
              String ownerId = HomeActivity.currentUser.user.userType.equals("0")?((SpinnerItem) doctorSpinner.getSelectedItem()).id:HomeActivity.currentUser.user.username;
              patient.ppId = ownerId;
              patient.createdBy = HomeActivity.currentUser.user.username;
              // Reset on every save, including edits, so a changed record counts as unsynced
              // again.
              patient.synced = false;

              PatientViewModel viewModel = new ViewModelProvider(requireActivity()).get(PatientViewModel.class);

              // Saves the patient on the database's background executor
              AppDatabase.databaseExecutor.execute(new PatientInsertTask(viewModel.repository, patient, 0));

              // Any arguments bundle, even one without a patient, takes the pop-back path; only a
              // form opened with no arguments goes on to the details screen, carrying the saved
              // patient and backTwice set to true.
              if (getArguments() != null) {
                  SyncHelper.findNavController(rootView).popBackStack();
              } else {
                  Bundle args = new Bundle();
                  args.putParcelable("patient", patient);
                  args.putBoolean("backTwice", true);
                  SyncHelper.findNavController(rootView)
                          .navigate(R.id.action_patientFormFragment_to_patientDetailsFragment, args, null);
              }
              // Returning here skips the toast, so the toast line runs only when a check has set
              // errorMessage.
              return;
          }
          Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show();
      });
    }

    /**
     * Linear scan from row 1, which skips the placeholder, and returns the first row whose id
     * matches. Example: ids ["-1","12","15"] with "15" gives 2, and "99" gives 0.
     */
    public final int indexOfId(Spinner spinner, String id) {
        for (int i = 1; i < spinner.getCount(); i++) {
            if (((SpinnerItem) spinner.getItemAtPosition(i)).id.equals(id))
                return i;
        }
        return 0;
    }
    /**
     * Same scan as indexOfId, but compares labels, which is how text-valued fields stored on the
     * patient are found again.
     */
    public final int indexOfLabel(Spinner spinner, String label) {
        for (int i = 1; i < spinner.getCount(); i++) {
            if (((SpinnerItem) spinner.getItemAtPosition(i)).label.equals(label))
                return i;
        }
        return 0;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_patient_form, container, false);

        doctorSpinner = rootView.findViewById(R.id.ppSpinner);
        genderSpinner = rootView.findViewById(R.id.sexSpinner);
        divisionSpinner = rootView.findViewById(R.id.divisionSpinner);
        districtSpinner = rootView.findViewById(R.id.districtSpinner);
        thanaSpinner = rootView.findViewById(R.id.thanaSpinner);
        dotsSpinner = rootView.findViewById(R.id.dotsSpinner);
        siteSpinner = rootView.findViewById(R.id.siteSpinner);
        categorySpinner = rootView.findViewById(R.id.categorySpinner);
        retreatmentSpinner = rootView.findViewById(R.id.retreatmentSpinner);
        bacteriologicalStatusSpinner = rootView.findViewById(R.id.bacteriologicalStatusSpinner);
        rifSpinner = rootView.findViewById(R.id.rifSpinner);
        idTypeSpinner = rootView.findViewById(R.id.idTypeSpinner);
        nameEditText = rootView.findViewById(R.id.NameEditText);
        ageEditText = rootView.findViewById(R.id.AgeEditText);
        phoneEditText = rootView.findViewById(R.id.PhoneEditText);
        altPhoneEditText = rootView.findViewById(R.id.AltPhoneEditText);
        areaEditText = rootView.findViewById(R.id.AreaEditText);
        idEditText = rootView.findViewById(R.id.IdEditText);
        saveButton = rootView.findViewById(R.id.saveBtn);
        return rootView;
    }

    /**
     * Builds the hint as the label in grey followed by " *" in orange, each colour applied by its
     * own span over just that part.
     */
    public final void setRequiredHint(AppCompatEditText editText, String hint) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String normalPart = hint;
        SpannableString normalText = new SpannableString(normalPart);
        normalText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.icddrb_grey)), 0, normalPart.length(), 0);
        spannable.append(normalText);
        String requiredPart = " *";
        SpannableString requiredText = new SpannableString(requiredPart);
        requiredText.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_orange_dark)), 0, requiredPart.length(), 0);
        spannable.append(requiredText);
        editText.setHint(spannable);
    }
    /**
     * Each option's id is its array position as a string, so a three-entry array yields ids "0",
     * "1" and "2", and the placeholder gets "0". Saves of these fields store the label, not this
     * id.
     */
    public final List<SpinnerItem> loadArrayOptions(int id) {
        String[] array = getResources().getStringArray(id);
        List<SpinnerItem> options = new ArrayList<>();
        int i = 0;
        for (String label : array) {
            options.add(new SpinnerItem(String.valueOf(i), label));
            i += 1;
        }
        return options;
    }
    /**
     * isRequired only changes how the closed spinner draws its placeholder row; the adapter's
     * dropdown view is styled the same way either way.
     */
    public final void setupSpinner(Spinner spinner, List<SpinnerItem> options, boolean isRequired){
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(
                getContext(), R.layout.spinner_item, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view;
                // Only the placeholder row is restyled in the closed spinner. A required spinner
                // rebuilds its text as grey label plus orange asterisk; an optional one keeps the
                // label and turns it black.
                if (position == DEFAULT_POSITION) {
                    if (isRequired) {
                        SpannableStringBuilder spannable = new SpannableStringBuilder();
                        String normalPart = options.get(DEFAULT_POSITION).label;
                        SpannableString normalText = new SpannableString(normalPart);
                        normalText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.icddrb_grey)), 0, normalPart.length(), 0);
                        spannable.append(normalText);
                        String requiredPart = " *";
                        SpannableString requiredText = new SpannableString(requiredPart);
                        requiredText.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_orange_dark)), 0, requiredPart.length(), 0);
                        spannable.append(requiredText);
                        textView.setText(spannable, TextView.BufferType.SPANNABLE);

                    } else
                        textView.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                // A reused view keeps no grey from the placeholder row.
                textView.setTextColor(Color.BLACK);
                // The dropdown lists the placeholder in grey after the reset above, so it stays
                // visually distinct from real choices.
                if (position == DEFAULT_POSITION) {
                    textView.setTextColor(Color.GRAY);
                }
                return view;
            }
        };

        // The dropdown rows use a separate layout from the closed spinner's spinner_item layout.
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
}
