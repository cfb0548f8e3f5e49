/*
 * Shows an edit form for the signed-in user's profile and saves it back. onCreateView inflates the
 * layout and binds every view into a public field, then onViewCreated fills the text fields and
 * spinners from HomeActivity.currentUser and wires the buttons. Facility and division lists start
 * with a single placeholder and are filled later by observers that receive this fragment; the
 * division and district listeners drive the dependent location lists through a shared
 * DataRepository. In every spinner, position 0 means nothing chosen. On update, the same User
 * object is edited in place, passed to UserViewModel and the screen navigates up.
 */
package com.taltara.icddrb.janao;

import app.patient.callbacks.OtherVisibilityListener;
import app.patient.callbacks.DistrictSelectListener;
import app.patient.callbacks.ProfileOptionsObserver;
import app.patient.callbacks.ProfileSubOptionsObserver;
import app.patient.callbacks.UpazillaSelectListener;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.sync.SpinnerItem;

import model.User;
import app.model.UserSession;

import viewmodel.DataRepository;
import viewmodel.FacilityViewModel;
import viewmodel.UserViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProfileFormFragment extends Fragment {

    /**
     * Assigned in onCreateView; this and every view field below is null before then.
     */
    public View rootView;
    public AppCompatEditText nameField;
    public AppCompatEditText ageField;
    public AppCompatEditText otherFacilityField;
    public AppCompatEditText specializationField;

    public AppCompatSpinner genderSpinner;
    public AppCompatSpinner facilitySpinner;
    public AppCompatSpinner divisionSpinner;
    public AppCompatSpinner districtSpinner;
    public AppCompatSpinner thanaSpinner;

    public AppCompatButton cancelButton;
    public AppCompatButton updateButton;
    /**
     * Taken from HomeActivity.currentUser in onViewCreated; its user object is the one edited in
     * place by the update button.
     */
    public UserSession homeState;
    public TableRow otherFacilityRow;


    public ProfileFormFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the position of the item with the given id, searching from position 1; 0 if none matches.
     */
    public static int findPositionById(ProfileFormFragment fragment, Spinner spinner, String id) {
        // Starts at 1 so the placeholder is never matched, and a miss returns 0, which selects the
        // placeholder. Example: ids ["-1", "3", "7"] with id "7" gives 2. Every item is cast to
        // SpinnerItem, so the adapter must hold only SpinnerItems.
        for (int i = 1; i < spinner.getCount(); i++) {
            if (((SpinnerItem) spinner.getItemAtPosition(i)).id.equals(id)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * The closed spinner shows position 0 as a hint: grey label plus an orange " *" when
     * isRequired, plain black otherwise; the open list always greys position 0.
     */
    public final void setupSpinner(Spinner spinner, List<SpinnerItem> items, boolean isRequired) {

        // Custom Adapter
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getActivity(), R.layout.spinner_item, items) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view;
                if (position == 0) {
                    if (isRequired) {
                        // Highlight the first item
                        SpannableStringBuilder ssb = new SpannableStringBuilder();

                        // The hint text comes from items.get(0), so a required spinner needs a
                        // non-empty list; the grey span covers the whole label.
                        String inputHint = items.get(0).label;
                        SpannableString ss1 = new SpannableString(inputHint);
                        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.icddrb_grey)),
                                0, inputHint.length(), 0);
                        ssb.append(ss1);

                        // The span range 0 to 2 covers both characters of " *".
                        SpannableString ss2 = new SpannableString(" *");
                        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_orange_dark)),
                                0, 2, 0);
                        ssb.append(ss2);


                        textView.setText(ssb, TextView.BufferType.SPANNABLE);

                    } else {
                        textView.setTextColor(Color.BLACK); // Black text when the field is optional
                    }
                }
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                // A reused view keeps no grey from the placeholder row.
                textView.setTextColor(Color.BLACK);
                if (position == 0) {
                    // Grey out the first item
                    textView.setTextColor(Color.GRAY);
                }
                return view;
            }
        };

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Runs after onCreateView, so all view fields are bound; HomeActivity.currentUser and its user
     * must be non-null here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        homeState = HomeActivity.currentUser;
        /*Load Gender array*/
        String[] genderArray = getResources().getStringArray(R.array.gender_array);
        List<SpinnerItem> genderList = new ArrayList<>();
        int index = 0;
        // Each gender gets its array index as id, e.g. the third entry gets "2". No placeholder is
        // added, so the first array entry sits at position 0 and is styled as the hint.
        for (String gender : genderArray) {
            genderList.add(new SpinnerItem(String.valueOf(index), gender));
            index++;
        }
        setupSpinner(genderSpinner, genderList, true);
        // Matches by label because the update button stores the label, not the id, in user.gender;
        // a label not found, or one only at position 0, leaves position 0 selected.
        selectSpinnerItemByLabel(genderSpinner, homeState.user.gender);

        /*Load Facilities*/
        List<SpinnerItem> facilityList = new ArrayList<>();
        // Placeholder at position 0; the update check rejects any facility position below 1.
        facilityList.add(new SpinnerItem("-1", "Facility"));
        FacilityViewModel facilityViewModel = new ViewModelProvider(requireActivity()).get(FacilityViewModel.class);
        // The facility list fills asynchronously. With the view as lifecycle owner, the
        // observer stays registered until the form's view is destroyed.
        facilityViewModel.repository.facilityDao.getAll().observe(getViewLifecycleOwner(), new ProfileOptionsObserver(this, facilityList));
        facilitySpinner.setOnItemSelectedListener(new OtherVisibilityListener(this));

        /*Load location options*/
        List<SpinnerItem> divisionList = new ArrayList<>();
        // Same placeholder scheme as facilities; all three location spinners must be past position
        // 0 to save.
        divisionList.add(new SpinnerItem("-1", "Division"));
        DataRepository dataRepository = new ViewModelProvider(requireActivity()).get(DataRepository.class);
        dataRepository.getDivisions().observe(getViewLifecycleOwner(), new ProfileSubOptionsObserver(this, divisionList));
        // Division and district listeners share one DataRepository instance; thanaSpinner gets no
        // listener here.
        divisionSpinner.setOnItemSelectedListener(new DistrictSelectListener(this, dataRepository));
        districtSpinner.setOnItemSelectedListener(new UpazillaSelectListener(this, dataRepository));

        nameField.setText(homeState.user.fullName);
        ageField.setText(String.valueOf(homeState.user.age));
        specializationField.setText(homeState.user.specialization);
        otherFacilityField.setText(homeState.user.otherFacility);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without saving anything; the user object is untouched.
                NavController navController = Navigation.findNavController(view);
                navController.navigateUp();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure shows a toast; nothing is written
                // until every check passes. requireNonNull throws if a field returns null text.
                if (Objects.requireNonNull(nameField.getText()).toString().isEmpty()) {
                    Toast.makeText(requireContext(), "Name field is required!", Toast.LENGTH_SHORT).show();
                } else if (Objects.requireNonNull(ageField.getText()).toString().isEmpty()) {
                    Toast.makeText(requireContext(), "age field is required!", Toast.LENGTH_SHORT).show();
                } else if (Objects.requireNonNull(ageField.getText()).toString().isEmpty()) {
                    Toast.makeText(requireContext(), "Name field is required!", Toast.LENGTH_SHORT).show();
                } else if (facilitySpinner.getSelectedItemPosition() < 1) {
                    Toast.makeText(requireContext(), "Primary facility field is required!", Toast.LENGTH_SHORT).show();
                } else if (divisionSpinner.getSelectedItemPosition() < 1 ||
                        districtSpinner.getSelectedItemPosition() < 1 ||
                        thanaSpinner.getSelectedItemPosition() < 1) {
                    Toast.makeText(requireContext(), "Location information is required!", Toast.LENGTH_SHORT).show();
                } else {
                    // A failure such as a non-numeric age (NumberFormatException from parseInt) is
                    // caught and shown as a long toast and the screen stays open. Fields assigned
                    // before the failure keep their new values on the shared user.
                    try {

                        // The same object homeState was given, so edits show on
                        // HomeActivity.currentUser.user at once.
                        User user = homeState.user;

                        user.fullName = nameField.getText().toString();
                        user.age = Integer.parseInt(ageField.getText().toString());
                        user.specialization = Objects.requireNonNull(specializationField.getText()).toString();
                        // Stores the label, or "" when position 0 is selected.
                        user.gender = genderSpinner.getSelectedItemPosition() > 0 ? ((SpinnerItem) genderSpinner.getSelectedItem()).label : "";

                        user.facilityId = facilitySpinner.getSelectedItemPosition() > 0 ? ((SpinnerItem) facilitySpinner.getSelectedItem()).id : "-1";
                        // Only facility id "-9" keeps the typed other-facility text; any other
                        // facility stores "".
                        user.otherFacility = (user.facilityId.equals("-9") ? Objects.requireNonNull(otherFacilityField.getText()).toString() : "");

                        // SpinnerItem ids are strings and are parsed here; a non-numeric id throws
                        // into the catch below.
                        user.divisionId = Integer.parseInt(((SpinnerItem) divisionSpinner.getSelectedItem()).id);
                        user.districtId = Integer.parseInt(((SpinnerItem) districtSpinner.getSelectedItem()).id);
                        user.thanaId = Integer.parseInt(((SpinnerItem) thanaSpinner.getSelectedItem()).id);

                        // Set false on every save.
                        user.synced = false;
                        // The cast holds only when the hosting context is a ViewModelStoreOwner;
                        // otherwise a ClassCastException goes to the catch.
                        UserViewModel userViewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext()).get(UserViewModel.class);
                        userViewModel.update(user);

                        HomeActivity.currentUser.user = user;

                        NavController navController = Navigation.findNavController(rootView);
                        navController.navigateUp();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
    }


    /**
     * Only inflates and binds views; data loading and listeners wait for onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile_form, container, false);


        nameField = rootView.findViewById(R.id.nameEditText);
        ageField = rootView.findViewById(R.id.ageEditText);
        otherFacilityField = rootView.findViewById(R.id.otherFacilityEditText);
        specializationField = rootView.findViewById(R.id.specializationEditText);

        genderSpinner = rootView.findViewById(R.id.genderSpinner);
        facilitySpinner = rootView.findViewById(R.id.facilitySpinner);
        divisionSpinner = rootView.findViewById(R.id.divisionSpinner);
        districtSpinner = rootView.findViewById(R.id.districtSpinner);
        thanaSpinner = rootView.findViewById(R.id.thanaSpinner);

        otherFacilityRow = rootView.findViewById(R.id.otherFacilityRow);

        cancelButton = rootView.findViewById(R.id.cancelBtn);
        updateButton = rootView.findViewById(R.id.updateBtn);

        return rootView;
    }

    /**
     * Linear search from position 1; the first match wins and no match selects 0. A null label
     * matches nothing. Must run after setupSpinner, since getCount reads the adapter.
     */
    private void selectSpinnerItemByLabel(Spinner spinner, String label) {
        int position = 0;
        int count = spinner.getCount();
        for (int i = 1; i < count; i++) {
            SpinnerItem item = (SpinnerItem) spinner.getItemAtPosition(i);
            if (item.label.equals(label)) {
                position = i;
                break;
            }
        }
        spinner.setSelection(position);
    }
}
