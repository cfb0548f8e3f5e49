/*
 * Shows the signed-in user's profile read-only. onCreateView binds views into public fields, and
 * onViewCreated fills them straight from HomeActivity.currentUser.user. The facility name and the
 * location line arrive later through LiveData, looked up by the user's facility id and division,
 * district and thana ids. Users whose userType is "0" also see currentUser.ppItems in a
 * RecyclerView; for others that section is hidden. The edit button opens the profile form, which
 * edits the same user object.
 */
package com.taltara.icddrb.janao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dots.SimpleTextAdapter;

import app.sync.LiveDataBinder;
import app.sync.SyncCoordinator;

import app.location.entity.Facility;
import app.model.Geo;

import viewmodel.DataRepository;
import viewmodel.FacilityViewModel;

public class ProfileFragment extends Fragment {


    /**
     * Assigned in onCreateView; every view field below is null before then.
     */
    public View rootView;

    public TextView titleText;
    public TextView statusText;
    public TextView ageText;
    public TextView genderText;
    public TextView phoneText;
    public TextView specializationText;
    public TextView facilityText;
    public TextView locationText;

    public LinearLayout ppList;
    public RecyclerView recyclerView;

    public AppCompatButton editButton;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        titleText = rootView.findViewById(R.id.titleText);
        statusText = rootView.findViewById(R.id.statusText);
        ageText = rootView.findViewById(R.id.ageText);
        genderText = rootView.findViewById(R.id.genderText);
        phoneText = rootView.findViewById(R.id.phoneText);
        specializationText = rootView.findViewById(R.id.specializationText);
        facilityText = rootView.findViewById(R.id.facilityText);
        locationText = rootView.findViewById(R.id.locationText);

        ppList = rootView.findViewById(R.id.ppList);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        editButton = rootView.findViewById(R.id.editBtn);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // HomeActivity.currentUser and its user must be non-null; each field is read directly with
        // no fallback.
        this.titleText.setText(HomeActivity.currentUser.user.fullName);
        this.statusText.setText(HomeActivity.currentUser.user.verified ? "Verified user!" : "Not verified yet!");
        this.statusText.setTextColor(HomeActivity.currentUser.user.verified ? getResources().getColor(R.color.colorGreen) : getResources().getColor(R.color.colorWarning));
        // Example: age 34 shows "34 Years".
        String age = HomeActivity.currentUser.user.age + " Years";
        this.ageText.setText(age);
        this.genderText.setText(HomeActivity.currentUser.user.gender);
        // The username is what this screen shows in the phone field.
        this.phoneText.setText(HomeActivity.currentUser.user.username);
        this.specializationText.setText(HomeActivity.currentUser.user.specialization);

        // The instance is not stored; only its construction runs here.
        new SyncCoordinator(requireContext(), "icddrb", new MainActivity.MainUiCallback() {
            // Sync errors are not shown on this screen.
            @Override
            public void onSyncResult(String message, boolean showSnackbar) {
            }
        });

        // The cast holds only when the hosting context is a ViewModelStoreOwner, and throws
        // ClassCastException otherwise.
        FacilityViewModel facilityViewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext()).get(FacilityViewModel.class);
        LiveData<Facility> liveData = facilityViewModel.repository.facilityDao.getFacility(HomeActivity.currentUser.user.facilityId);
        LiveDataBinder.observe(liveData, new Observer() {
            @Override
            public void onChanged(@Nullable final Object o) {
                Facility facility = (Facility) o;
                // A missing facility, as a new user has, is only logged, and facilityText keeps
                // its text.
                try {
                    facilityText.setText(facility.name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        DataRepository dataRepository = new ViewModelProvider((ViewModelStoreOwner) requireContext()).get(DataRepository.class);
        LiveData<Geo> geoData = dataRepository.getGeo(HomeActivity.currentUser.user.divisionId, HomeActivity.currentUser.user.districtId, HomeActivity.currentUser.user.thanaId);
        LiveDataBinder.observe(geoData, new Observer() {
            @Override
            public void onChanged(@Nullable final Object o) {
                // If geo is null, the NullPointerException is caught and logged and locationText
                // keeps its text. Otherwise the order is thana, district, division, e.g. "A, B,
                // C".
                Geo geo = (Geo) o;
                try {
                    locationText.setText(geo.thana + ", " + geo.district + ", " + geo.division);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // userType is compared as a string, so only the exact value "0" shows the list.
        if (HomeActivity.currentUser.user.userType.equals("0")) {
            ppList.setVisibility(View.VISIBLE);
            SimpleTextAdapter myRecyclerViewAdapter = new SimpleTextAdapter(requireContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(myRecyclerViewAdapter);

            // Assigned by reference, so the adapter holds currentUser.ppItems itself, not a copy.
            myRecyclerViewAdapter.items = HomeActivity.currentUser.ppItems;
        } else ppList.setVisibility(View.GONE);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavController navController=Navigation.findNavController(view);
                // No arguments are passed; the form reads everything from
                // HomeActivity.currentUser.
                navController.navigate(R.id.action_profileFragment_to_profileFormFragment, null, null);
            }
        });
    }

}
