/*
 * Runs the home screen: four cards either navigate to other screens or, for sync, ask for
 * confirmation, and a banner warns about unsent patients or an unverified account. onCreateView
 * binds the views first, so onViewCreated can wire listeners and start observing the current
 * user's unsent patients. That observer is the only writer of hasPendingData, which the sync card
 * reads, and it chooses between the two banner texts. showWarning and onDestroyView share
 * warningAnimator so that the banner animation can be replaced or stopped.
 */
package com.taltara.icddrb.janao;

import app.patient.callbacks.ConfirmDialogFragment;
import app.patient.callbacks.DrawerAnimatorListener;
import app.patient.callbacks.ResultListener;

import viewmodel.PatientViewModel;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import java.util.List;

public class HomeFragment extends Fragment {

    public FrameLayout warningLayout;
    public TextView firstWarningText, secondWarningText;
    public CardView addCard, listCard, syncCard, dashboardCard;
    public View rootView;
    /**
     * Stays false until the observer's first emission, so a sync tap before the data arrives shows
     * the "no data pending" toast.
     */
    public boolean hasPendingData;
    /**
     * Holds the most recently started banner animator, so a later showWarning call or the view's
     * teardown can cancel it.
     */
    public ValueAnimator warningAnimator;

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

        // The banner starts hidden and only the observer below decides whether it appears.
        warningLayout.setVisibility(View.GONE);

        addCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavController navController = Navigation.findNavController(view);
                navController.navigate(R.id.action_homeFragment_to_patientFormFragment, null, null);
            }
        });

        listCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavController navController = Navigation.findNavController(view);
                navController.navigate(R.id.action_homeFragment_to_patientListFragment, null, null);
            }
        });

        syncCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasPendingData) {
                    FragmentManager fm = getParentFragmentManager();
                    ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();

                    Bundle args = new Bundle();
                    args.putString("title", "Data found");
                    args.putString("message", "You have patient data pending. Do you wish to send them?");

                    confirmDialogFragment.setArguments(args);
                    confirmDialogFragment.show(fm, "ConfirmationDialog");

                    // The listener is tied to this fragment's lifecycle and handles the dialog's
                    // "confirmationKey" result; each tap registers it again, which replaces the
                    // earlier listener for that key.
                    fm.setFragmentResultListener("confirmationKey", HomeFragment.this, new ResultListener(HomeFragment.this));
                } else {
                    Toast.makeText(requireContext(), "You do not have any data pending!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dashboardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavController navController = Navigation.findNavController(view);
                navController.navigate(R.id.action_homeFragment_to_dashboardFragment, null, null);
            }
        });

        // The cast throws at runtime if the owner returned by requireContext() is not a ViewModelStoreOwner.
        PatientViewModel patientViewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext()).get(PatientViewModel.class);

        // Falls back to an empty phone when none is stored; saveUserSession in MainActivity writes
        // this key at login.
        String userPhone = HomeActivity.preferences.getString("UserPhoneKey", "");
        // Watches patients whose sent flag is false for this phone; binding to the view lifecycle
        // stops delivery when the view is destroyed.
        patientViewModel.repository.patientDao.getPatientsBySentStatus(false, userPhone).observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // The emitted value is assumed to be a List; any other type throws
                // ClassCastException here.
                List<?> patientList = (List<?>) o;
                // Even one unsent patient shows the pending warning, and that takes precedence
                // over the verification check below.
                if (patientList.size() > 0) {
                    hasPendingData = true;
                    showWarning(HomeFragment.this, getString(R.string.patient_data_pending));
                } else {
                    hasPendingData = false;
                    // isActiveKey holds the user's verified flag saved at login; missing means
                    // false, so the unverified notice shows.
                    boolean isActive = HomeActivity.preferences.getBoolean("isActiveKey", false);
                    if (isActive) {
                        warningLayout.setVisibility(View.GONE);
                    } else {
                        showWarning(HomeFragment.this, getString(R.string.you_are_not_a_verified_user_yet_you_will_be_contacted_soon_to_complete_the_process_but_you_can_notify_tb_cases_now));
                    }
                }
            }
        });
    }

    /**
     * Puts the same text in both banner views at 20sp and starts an endlessly repeating animation.
     * Its frames go to DrawerAnimatorListener.
     * The animation started before is cancelled, so one runs at a time; it ends with the view.
     */
    public static void showWarning(HomeFragment fragment, String string) {

        fragment.warningLayout.setVisibility(View.VISIBLE);
        fragment.firstWarningText.setText(string);
        fragment.secondWarningText.setText(string);

        fragment.firstWarningText.setTextSize(20f);
        fragment.secondWarningText.setTextSize(20f);

        if (fragment.warningAnimator != null) fragment.warningAnimator.cancel();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Each 9-second cycle runs the value from 0 to 1 at a constant rate before repeating.
        valueAnimator.setDuration(9000);
        valueAnimator.addUpdateListener(new DrawerAnimatorListener(fragment));
        valueAnimator.start();
        fragment.warningAnimator = valueAnimator;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (warningAnimator != null) warningAnimator.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        warningLayout = rootView.findViewById(R.id.warningLayout);
        firstWarningText = rootView.findViewById(R.id.warningText1);
        secondWarningText = rootView.findViewById(R.id.warningText2);

        addCard = rootView.findViewById(R.id.addCard);
        listCard = rootView.findViewById(R.id.listCard);
        syncCard = rootView.findViewById(R.id.syncCard);
        dashboardCard = rootView.findViewById(R.id.dashboardCard);

        return rootView;
    }
}
