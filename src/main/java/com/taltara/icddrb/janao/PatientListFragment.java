/*
 * Shows the current user's patients in a RecyclerView, fed by a LiveData query on the patient DAO
 * for that username, with a count label and an empty-state message. Each emission replaces the
 * stored list, and a submitted search filters that stored list into the adapter. Row clicks go
 * through an ItemClickListener built with this fragment's root view.
 */
package com.taltara.icddrb.janao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dots.PatientListAdapter;

import models.Patient;

import viewmodel.PatientViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the logged-in user's patients, with a search box that filters by name or
 * phone.
 */
public class PatientListFragment extends Fragment {
    public static final int ZERO_INDEX = 0;
    public View rootView;
    public TextView emptyText;
    public SearchView searchView;
    public RecyclerView recyclerView;
    public TextView countTextView;

    /**
     * Starts empty, so a search submitted before the first emission finds nothing.
     */
    public List<Patient> patients = new ArrayList<>();

    public PatientListAdapter adapter;

    public PatientListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getString("param1");
            args.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_patient_list, container, false);

        emptyText = rootView.findViewById(R.id.emptyText);
        countTextView = rootView.findViewById(R.id.countTextView);
        searchView = rootView.findViewById(R.id.searchView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hidden until the first emission decides whether the list is empty.
        emptyText.setVisibility(View.GONE);
        adapter = new PatientListAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        PatientViewModel viewModel = new ViewModelProvider(requireActivity()).get(PatientViewModel.class);

        // Observed with the view as lifecycle owner. Each emission replaces the full list kept
        // in patients, which the search filters from.
        viewModel.repository.patientDao.getTotal(HomeActivity.currentUser.user.username).observe(getViewLifecycleOwner(), patients -> {
            this.patients = patients;
            // The adapter always takes the new list; the empty message shows only while it is empty.
            adapter.items = this.patients;
            adapter.notifyDataSetChanged();
            if (patients.size() == 0)
                emptyText.setVisibility(View.VISIBLE);
            else {
                emptyText.setVisibility(View.GONE);
            }
            // Counts what the adapter holds right after the reassignment; for example, three
            // patients give "3 item(s) found". Submitting a search does not change this text.
            String message = adapter.getItemCount() + " item(s) found";
            countTextView.setText(message);
        });

        // An anonymous subclass of the listener, holding the root view passed in here.
        adapter.listener = new ItemClickListener(view) {
        };

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                List<Patient> searchResults = new ArrayList<>();
                for (Patient patient : patients) {
                    // Name matching ignores case, while phone matching is a plain substring test;
                    // "RA" matches a name containing "ra", and "0171" matches any phone containing
                    // those digits.
                    if (patient.name.toLowerCase().contains(query.toLowerCase()) ||
                            patient.phone.contains(query)) {
                        searchResults.add(patient);
                    }
                }
                adapter.items = searchResults;
                adapter.notifyDataSetChanged();
                // Returning false lets SearchView carry out its default submit behaviour after the
                // filtering.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not filter. Submitting an empty query matches every patient, because
                // every name contains "", and that restores the full list.
                return false;
            }
        });
    }

    /**
     * Handed to the adapter: a row navigates to its details from this fragment's view.
     */
    public static class ItemClickListener implements PatientListAdapter.OnPatientClickListener {
        /**
         * The view given at construction, kept for the row-click handling.
         */
        public final View view;

        public ItemClickListener(View view) {
            this.view = view;
        }
    }
}
