/*
 * Shows one of four DOTS patient lists, picked by the "paramTitle" argument: "Suggested",
 * "Enrolled", "Other" or "Private". onCreateView binds the views. onViewCreated then creates the
 * adapter and calls the matching load method, and pull-to-refresh calls it again. Each load method
 * posts the dots_id from DotsActivity.sharedPreferences to a server endpoint and reads the "sys"
 * array from the reply; for two of the lists it also filters the array by dots_comment.
 * populatePatients builds Patient objects from the array, hands them to the patients field and the
 * adapter, sets the count text and stops the refresh spinner, and search filters the patients
 * field.
 */
package com.taltara.icddrb.janao;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dots.DotsPatientAdapter;

import app.sync.RequestHelper;
import app.sync.ResponseListener;

import models.Patient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DotsPatientListFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

    public SearchView searchView;
    public RecyclerView recyclerView;
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public TextView countTextView;
    public TextView emptyText;
    /**
     * Set from the "paramTitle" argument in onCreate. It picks the load method in onViewCreated
     * and onRefresh, and the info text in populatePatients. A value other than the four names
     * loads nothing, and the switch statements need it to be non-null.
     */
    public String patientType;
    public DotsPatientAdapter adapter;
    /**
     * The last loaded list. populatePatients replaces it with a new list rather than clearing it,
     * and search reads from it. Each search therefore starts from the whole load, not from the
     * previous search result.
     */
    public List<Patient> patients = new ArrayList<>();

    public DotsPatientListFragment() {
        // Required empty public constructor
    }

    /**
     * Fetches enrolled patients for the DOTS id stored under "dotsKey". If the key is absent, an
     * empty id is sent. The spinner starts here and stops in populatePatients or onError.
     * A reply that does not parse stops it as well.
     */
    public final void loadEnrolledPatients() {
        // Hiding emptyText clears a message left by an earlier error or empty result before the
        // new reply arrives.
        refreshLayout.setRefreshing(true);
        emptyText.setVisibility(View.GONE);

        String url = requireContext().getString(R.string.janao_ip_string) + "get_enrolled_patient_by_dots_id";
        JSONObject params = new JSONObject();
        try {
            params.put("dots_id", DotsActivity.sharedPreferences.getString("dotsKey", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHelper.sendRequest(requireContext(), url, params, "healthorg", new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.e("PatientsResponse", "" + response);
                try {
                    JSONArray patients = new JSONObject(response).getJSONArray("sys");
                    // The array goes to populatePatients unfiltered, and that method also stops
                    // the spinner.
                    populatePatients(DotsPatientListFragment.this, patients);
                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String response) {
                Log.e("GetPatientsError", response);
                refreshLayout.setRefreshing(false);
                // On error the server's message replaces the empty text, and the adapter keeps
                // whatever list it showed before.
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(response);
            }
        });
    }

    /**
     * Fetches all patients for the stored DOTS id from get_patient_by_dots_id and keeps those with
     * no dots_comment. loadOtherPatients calls the same endpoint and keeps the rest, so the two
     * lists split one reply between them.
     */
    public final void loadSuggestedPatients() {
        refreshLayout.setRefreshing(true);
        emptyText.setVisibility(View.GONE);

        String url = requireContext().getString(R.string.janao_ip_string) + "get_patient_by_dots_id";
        JSONObject params = new JSONObject();
        try {
            params.put("dots_id", DotsActivity.sharedPreferences.getString("dotsKey", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHelper.sendRequest(requireContext(), url, params, "healthorg", new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.e("PatientsResponse", "" + response);
                try {
                    JSONArray patients = new JSONObject(response).getJSONArray("sys");

                    // keep only patients without a dots comment
                    if (patients.length() > 0) {
                        for (int i = 0; i < patients.length(); i++) {
                            JSONObject patient = patients.getJSONObject(i);
                            // A JSON null comes back from getString as the text "null", so both
                            // "null" and an empty string count as no comment. An element without a
                            // dots_comment key throws JSONException, and the catch below then
                            // drops the whole reply.
                            if (!patient.getString("dots_comment").equals("null") &&
                                    !patient.getString("dots_comment").equals("") &&
                                    !patient.getString("dots_comment").isEmpty()) {
                                // remove shifts the later elements down one place, so i-- makes
                                // the loop test the same index again. Example: for [A with
                                // comment, B without], A is removed at i 0 and i becomes -1. The
                                // loop then raises i to 0 and tests B.
                                patients.remove(i);
                                i--;
                            }
                        }
                    }
                    populatePatients(DotsPatientListFragment.this, patients);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that does not parse only stops the spinner; the list on screen stays
                    // as it was.
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String response) {
                Log.e("GetPatientsError", response);
                refreshLayout.setRefreshing(false);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(response);
            }
        });
    }

    /**
     * Same request as loadSuggestedPatients with the opposite filter: only patients whose
     * dots_comment is neither "null" nor empty remain.
     */
    public final void loadOtherPatients() {
        refreshLayout.setRefreshing(true);
        emptyText.setVisibility(View.GONE);

        String url = requireContext().getString(R.string.janao_ip_string) + "get_patient_by_dots_id";
        JSONObject params = new JSONObject();
        try {
            params.put("dots_id", DotsActivity.sharedPreferences.getString("dotsKey", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHelper.sendRequest(requireContext(), url, params, "healthorg", new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.e("PatientsResponse", "" + response);
                try {
                    JSONArray patients = new JSONObject(response).getJSONArray("sys");

                    // keep only patients with a dots comment
                    if (patients.length() > 0) {
                        for (int i = 0; i < patients.length(); i++) {
                            JSONObject patient = patients.getJSONObject(i);
                            if (patient.getString("dots_comment").equals("null") ||
                                    patient.getString("dots_comment").equals("") ||
                                    patient.getString("dots_comment").isEmpty()) {
                                // Same index rewind as in loadSuggestedPatients: after a removal
                                // the next element sits at i, so it must be tested before the loop
                                // moves on.
                                patients.remove(i);
                                i--;
                            }
                        }
                    }
                    populatePatients(DotsPatientListFragment.this, patients);
                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String response) {
                Log.e("GetPatientsError", response);
                refreshLayout.setRefreshing(false);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(response);
            }
        });
    }

    /**
     * Fetches from get_not_enrolled_patient_by_dots_id and shows the returned patients without
     * filtering. The spinner and error handling match the other load methods.
     */
    public final void loadPrivatePatients() {
        refreshLayout.setRefreshing(true);
        emptyText.setVisibility(View.GONE);

        String url = requireContext().getString(R.string.janao_ip_string) + "get_not_enrolled_patient_by_dots_id";
        JSONObject params = new JSONObject();
        try {
            params.put("dots_id", DotsActivity.sharedPreferences.getString("dotsKey", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHelper.sendRequest(requireContext(), url, params, "healthorg", new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.e("PatientsResponse", "" + response);
                try {
                    JSONArray patients = new JSONObject(response).getJSONArray("sys");
                    populatePatients(DotsPatientListFragment.this, patients);
                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String response) {
                Log.e("GetPatientsError", response);
                refreshLayout.setRefreshing(false);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(response);
            }
        });
    }

    /**
     * Static, taking the fragment it fills. It needs that fragment's adapter, countTextView,
     * emptyText, refreshLayout and patientType, which onCreate, onCreateView and onViewCreated set
     * before any load starts. Each element must carry pid, name, phone and the other keys read
     * below. A missing key throws JSONException, which ends the call in the outer catch.
     */
    public static void populatePatients(DotsPatientListFragment dotsPatientListFragment, JSONArray patientsArray) {
        // A new list is built instead of clearing the old one, because the adapter still holds the
        // old list object until the swap below.
        dotsPatientListFragment.patients = new ArrayList<>();
        try {
            if (patientsArray.length() > 0) {
                for (int i = 0; i < patientsArray.length(); i++) {
                    JSONObject patientObject = patientsArray.getJSONObject(i);
                    // pid is read as text and parsed to a long for the Patient constructor, so it
                    // must be a whole number.
                    Patient patient = new Patient(Long.parseLong(patientObject.getString("pid")));
                    patient.name = patientObject.getString("name");
                    patient.phone = patientObject.getString("phone");
                    try {
                        // The three codes are parsed in order, and a failure stops the rest.
                        // Example: division "3", district "" and thana "7" sets division to 3,
                        // then throws on district. District and thana are left unchanged, and the
                        // patient is still added.
                        patient.division = Integer.parseInt(patientObject.getString("division"));
                        patient.district = Integer.parseInt(patientObject.getString("district"));
                        patient.thana = Integer.parseInt(patientObject.getString("thana"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        patient.area = patientObject.getString("address");
                        patient.identificationType = patientObject.getString("idno_type");
                        patient.identificationNo = patientObject.getString("idno");
                        patient.doctor = patientObject.getString("pp_name");
                        patient.ppId = patientObject.getString("pp_id");
                        // Only the exact text "1" counts as called; "0", "true" or "null" give
                        // false.
                        patient.called = patientObject.getString("called").equals("1");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        patient.dotsRegNo = patientObject.getString("district_tb_number");
                        patient.treatmentOutcome = patientObject.getString("treatment_outcome");
                        patient.outcomeDate = patientObject.getString("treatment_completion_date");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        patient.dotsComment = patientObject.getString("dots_comment");
                        patient.treatedFrom = patientObject.getString("treated_from");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // The info line depends on the list. Suggested shows call status, Enrolled
                    // shows the treatment outcome or "N/A" when it is empty or "null", and Other
                    // and Private show an empty string.
                    String topInfo = "";
                    if (dotsPatientListFragment.patientType.equals("Suggested")) {
                        topInfo = patient.called ? "Called" : "Not called yet";
                    } else if (dotsPatientListFragment.patientType.equals("Enrolled")) {
                        topInfo = !TextUtils.isEmpty(patient.treatmentOutcome) && !patient.treatmentOutcome.equals("null") ? patient.treatmentOutcome : "N/A";
                    }

                    patient.info = topInfo;

                    dotsPatientListFragment.patients.add(patient);
                }

                DotsPatientAdapter adapter = dotsPatientListFragment.adapter;
                // The adapter and the patients field now share one list object.
                adapter.items = dotsPatientListFragment.patients;
                // notify the adapter that its data set changed
                adapter.notifyDataSetChanged();
            } else {
                // An empty array shows the no_records_found text and still hands the empty list to
                // the adapter, which clears the rows left from the last load.
                dotsPatientListFragment.emptyText.setVisibility(View.VISIBLE);
                dotsPatientListFragment.emptyText.setText(dotsPatientListFragment.requireContext().getResources().getString(R.string.no_records_found));
                dotsPatientListFragment.adapter.items = dotsPatientListFragment.patients;
                dotsPatientListFragment.adapter.notifyDataSetChanged();
            }

            // Set in both branches. Example: three built patients give "3 patient(s) found", and
            // an empty array gives "0 patient(s) found".
            String safeCount = dotsPatientListFragment.patients.size() + " patient(s) found";
            dotsPatientListFragment.countTextView.setText(safeCount);
            dotsPatientListFragment.refreshLayout.setRefreshing(false);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure the patients field holds only the rows built before it. The
            // adapter keeps its previous items, and the count text is not updated.
            dotsPatientListFragment.refreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            patientType = this.getArguments().getString("paramTitle");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyText.setVisibility(View.GONE);

        // The adapter is created before the load call below, since populatePatients writes to
        // adapter.items and calls notifyDataSetChanged on it.
        adapter = new DotsPatientAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Row clicks go to ItemClickListener, which holds this fragment and its root view.
        adapter.listener = new ItemClickListener(this, view);

        // Same choice as the refresh listener below. An unknown patientType starts no load, so
        // neither the spinner nor a list appears.
        switch (patientType) {
            case "Suggested":
                loadSuggestedPatients();
                break;
            case "Enrolled":
                loadEnrolledPatients();
                break;
            case "Other":
                loadOtherPatients();
                break;
            case "Private":
                loadPrivatePatients();
                break;
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // filters the patients by name or phone
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Matching runs only on submit: the name is compared in lower case and the phone
                // as typed. Example: query "ab" matches the name "Abc", and matches a phone only
                // if it contains "ab". onQueryTextChange does nothing, so clearing the field does
                // not bring back the full list; a reload does.
                final ArrayList<Patient> filteredPatients = new ArrayList<>();
                for (Patient patient : DotsPatientListFragment.this.patients) {
                    if (patient.name.toLowerCase().contains(query.toLowerCase()) ||
                            patient.phone.contains(query)) {
                        filteredPatients.add(patient);
                    }
                }
                adapter.items = filteredPatients;
                adapter.notifyDataSetChanged();
                // Returning false lets the SearchView also run its own submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // A pull repeats the load for this list's type, and the load methods turn the spinner on
        // themselves.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                switch (patientType) {
                    case "Suggested":
                        loadSuggestedPatients();
                        break;
                    case "Enrolled":
                        loadEnrolledPatients();
                        break;
                    case "Other":
                        loadOtherPatients();
                        break;
                    case "Private":
                        loadPrivatePatients();
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dots_patient_list, container, false);

        // onViewCreated and the load methods use all five views, so they are bound here before
        // either runs.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        searchView = rootView.findViewById(R.id.searchView);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        countTextView = rootView.findViewById(R.id.countTextView);
        emptyText = rootView.findViewById(R.id.emptyText);

        return rootView;
    }

    /**
     * Handed to the adapter: a row opens its details with this list's patientType as category.
     */
    public static class ItemClickListener implements DotsPatientAdapter.OnDotsPatientListener {
        public final DotsPatientListFragment fragment;
        public final View view;

        public ItemClickListener(DotsPatientListFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }
    }
}
