/*
 * Shows patient counts for the signed-in user on a dashboard. onCreateView inflates the layout and
 * caches the five count TextViews, the card and the list. onViewCreated then binds five patientDao
 * queries through LiveDataBinder. Each query is filtered by HomeActivity.currentUser's username,
 * and each observer writes its list's size into one TextView. For user type "0" it also fills a
 * card with the current user's ppItems; for any other type it hides that card.
 */
package com.taltara.icddrb.janao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dots.SimpleTextAdapter;
import app.sync.LiveDataBinder;
import viewmodel.PatientViewModel;

import java.util.List;

public class DashboardFragment extends Fragment {
    public View rootView;
    public TextView totalTextView, todayTextView, last7TextView, pulmonaryTextView, extraPulmonaryTextView;
    public CardView ppListCard;
    public RecyclerView recyclerView;


    public DashboardFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The provider is scoped to the host activity, so this PatientViewModel instance is shared
        // with anything else that requests it from the same activity.
        PatientViewModel patientViewModel = new ViewModelProvider(requireActivity()).get(PatientViewModel.class);
        // Reads the static HomeActivity.currentUser, which must already hold a user with a
        // username when this view is created; otherwise this throws a NullPointerException.
        String dots_user = HomeActivity.currentUser.user.username;
        LiveDataBinder.bind(patientViewModel.repository.patientDao.getTotal(dots_user), new Observer() {
            @Override
            public void onChanged(Object o) {
                // The cast assumes the bound query emits a List, and only its size is shown: a
                // result of three rows sets the text to "3".
                List<?> t = (List<?>) o;
                totalTextView.setText(String.valueOf(t.size()));
            }
        });
        dots_user = HomeActivity.currentUser.user.username;
        LiveDataBinder.bind(patientViewModel.repository.patientDao.getToday(dots_user), new Observer() {
            @Override
            public void onChanged(Object o) {
                List<?> t = (List<?>) o;
                todayTextView.setText(String.valueOf(t.size()));

            }
        });
        dots_user = HomeActivity.currentUser.user.username;
        LiveDataBinder.bind(patientViewModel.repository.patientDao.getLast7Days(dots_user), new Observer() {
            @Override
            public void onChanged(Object o) {
                List<?> t = (List<?>) o;
                last7TextView.setText(String.valueOf(t.size()));
            }
        });
        // The same getByTbType query is bound twice, first with this value and then with
        // "Extra-pulmonary TB", each updating its own TextView.
        String tb_type = "Pulmonary TB";
        dots_user = HomeActivity.currentUser.user.username;
        LiveDataBinder.bind(patientViewModel.repository.patientDao.getByTbType(tb_type,dots_user), new Observer() {
            @Override
            public void onChanged(Object o) {
                List<?> t = (List<?>) o;
                pulmonaryTextView.setText(String.valueOf(t.size()));
            }
        });
        tb_type = "Extra-pulmonary TB";
        dots_user = HomeActivity.currentUser.user.username;
        LiveDataBinder.bind(patientViewModel.repository.patientDao.getByTbType(tb_type,dots_user), new Observer() {
            @Override
            public void onChanged(Object o) {
                List<?> t = (List<?>) o;
                extraPulmonaryTextView.setText(String.valueOf(t.size()));

            }
        });

        // userType is compared as a string, so only the exact value "0" shows the list card. A
        // null userType would throw here.
        if (HomeActivity.currentUser.user.userType.equals("0")) {
            ppListCard.setVisibility(View.VISIBLE);
            SimpleTextAdapter adapter = new SimpleTextAdapter(requireContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            // The list shows the current user's ppItems, which are assigned to the adapter after
            // it is attached to the RecyclerView.
            adapter.items = HomeActivity.currentUser.ppItems;
        } else {
            ppListCard.setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // These fields are read by the observers set up in onViewCreated, which runs after this
        // method returns, so they are looked up here first.
        totalTextView = rootView.findViewById(R.id.totalText);
        todayTextView = rootView.findViewById(R.id.todayText);
        last7TextView = rootView.findViewById(R.id.last7Text);
        pulmonaryTextView = rootView.findViewById(R.id.pulmonaryText);
        extraPulmonaryTextView = rootView.findViewById(R.id.extraPulmonaryText);
        ppListCard = rootView.findViewById(R.id.ppListCard);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        return rootView;
    }
}
