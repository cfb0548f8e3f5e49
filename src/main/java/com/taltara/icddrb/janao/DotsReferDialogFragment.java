/*
 * Shows, as a full-screen dialog, the DOTS entries nearest to one patient, who is passed as the
 * "patient" parcelable argument. onCreateView binds the views. onViewCreated titles the dialog
 * with the patient's name, starts loadNearestDots, then builds the adapter and wires up search and
 * pull-to-refresh. loadNearestDots posts the patient's pid to the nearest_dots endpoint and turns
 * the "sys" array into Dots entries. It stores the same list in nearestDots and in the adapter,
 * search filters nearestDots, and row taps go to DotsClickListener.
 */
package com.taltara.icddrb.janao;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dots.DotsReferAdapter;

import app.model.Dots;
import models.Patient;

import app.sync.RequestHelper;
import app.sync.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DotsReferDialogFragment extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;

    public DotsReferAdapter adapter;
    public View rootView;
    public TextView emptyText;
    public SearchView searchView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public TextView countTextView;
    public TextView titleTextView;
    /**
     * Read from the arguments in onCreate. Its pid goes into the request and its name into the
     * title, so the dialog needs this argument.
     */
    public Patient patient;
    // The dots of the last load, which each search filters.
    public ArrayList<Dots> nearestDots = new ArrayList<>();

    @Override
    public int getTheme() {
        return R.style.FullScreenDialogTheme;
    }

    public DotsReferDialogFragment() {
        // Required empty public constructor
    }

    public final void loadNearestDots() {
        refreshLayout.setRefreshing(true);
        emptyText.setVisibility(View.GONE);

        // Built fresh for each load; each reply branch that reaches the adapter hands this one
        // list to both the adapter and nearestDots.
        final ArrayList<Dots> dotsList = new ArrayList<>();

        String url = requireContext().getString(R.string.janao_ip_string) + "nearest_dots";
        JSONObject params = new JSONObject();
        try {
            params.put("pid", patient.pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHelper.sendRequest(requireContext(), url, params, "healthorg", new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.e("DotsResponse", "" + response);
                // A "201" body means no results. It empties the list, sets the count text and skips
                // parsing.
                if (!response.equals("201")) {
                    try {
                        // Expects a JSON object whose "sys" array holds id, name, address and
                        // mobile for each entry. A missing key drops the whole reply in the catch
                        // below.
                        JSONArray dotsArray = new JSONObject(response).getJSONArray("sys");
                        if (dotsArray.length() > 0) {
                            for (int i = 0; i < dotsArray.length(); i++) {
                                JSONObject dotsObject = dotsArray.getJSONObject(i);
                                Dots dots = new Dots(dotsObject.getString("id"));
                                dots.name = dotsObject.getString("name");
                                dots.address = dotsObject.getString("address");
                                dots.phone = dotsObject.getString("mobile");

                                dotsList.add(dots);
                            }

                            adapter.items = dotsList;
                            nearestDots = dotsList;
                            // notify the adapter that its data set changed
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty array shows emptyText without setting new text, so it keeps
                            // its text from the layout or from an earlier error.
                            emptyText.setVisibility(View.VISIBLE);
                            adapter.items = dotsList;
                            nearestDots = dotsList;
                            adapter.notifyDataSetChanged();
                        }

                        // The count uses the array length. Example: two entries give "2 dots(s)
                        // found", and an empty array gives "0 dots(s) found".
                        String safeCount = dotsArray.length() + " dots(s) found";
                        countTextView.setText(safeCount);
                    } catch (JSONException e) {
                        // After a parse failure the list and count stay as they were, and the
                        // spinner is still stopped below.
                        e.printStackTrace();
                    }
                } else {
                    countTextView.setText("No dots(s) found");
                    adapter.items = dotsList;
                    nearestDots = dotsList;
                    adapter.notifyDataSetChanged();
                }
                // Placed outside both branches, so the spinner also stops after a reply that fails
                // to parse.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String response) {
                Log.e("GetDotsError", response);
                refreshLayout.setRefreshing(false);
                // On error the server's message is shown and the previous list stays in place.
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(response);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            patient = this.getArguments().getParcelable("patient");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyText.setVisibility(View.GONE);

        String referenceText = "Reference: " + patient.name;
        titleTextView.setText(referenceText);
        // The load starts before adapter is assigned below, while its reply handlers read adapter.
        // They rely on the reply arriving after this method has returned.
        loadNearestDots();

        adapter = new DotsReferAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Row taps go to DotsClickListener, which holds this dialog.
        adapter.listener = new DotsClickListener(this);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // filters the loaded dots by name or phone
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Runs on submit only. Names are compared in lower case and phones as typed,
                // against the whole last load in nearestDots rather than the rows shown.
                final ArrayList<Dots> filteredDots = new ArrayList<>();
                for (Dots dots : nearestDots) {
                    if (dots.name.toLowerCase().contains(query.toLowerCase()) ||
                            dots.phone.contains(query)) {
                        filteredDots.add(dots);
                    }
                }
                adapter.items = filteredDots;
                adapter.notifyDataSetChanged();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads for the same patient, and the loader starts the spinner itself.
                loadNearestDots();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dots_refer_dialog, container, false);

        emptyText = rootView.findViewById(R.id.emptyText);
        titleTextView = rootView.findViewById(R.id.titleTextView);
        countTextView = rootView.findViewById(R.id.countTextView);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        searchView = rootView.findViewById(R.id.searchView);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        return rootView;
    }

    /**
     * Handed to the adapter: a row asks this dialog's confirmation to refer its patient there.
     */
    public static class DotsClickListener implements DotsReferAdapter.OnReferListener {
        public final DotsReferDialogFragment fragment;

        public DotsClickListener(DotsReferDialogFragment fragment) {
            this.fragment = fragment;
        }
    }
}
