/*
 * Reacts to a selection change on the profile form by loading the districts of the selected
 * division and refilling the district spinner. It then preselects the district saved on the
 * session user, found by id through ProfileFormFragment.findPositionById.
 */
package app.patient.callbacks;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Observer;

import viewmodel.DataRepository;
import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.ProfileFormFragment;

import java.util.ArrayList;
import java.util.List;

public class DistrictSelectListener implements AdapterView.OnItemSelectedListener {
    public final ProfileFormFragment fragment;
    public final DataRepository repository;

    public DistrictSelectListener(ProfileFormFragment fragment, DataRepository repository) {
        this.fragment = fragment;
        this.repository = repository;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position > -1) {
            // The division id is taken from divisionSpinner, not from the adapter passed in. It
            // must parse as an int, or parseInt throws NumberFormatException.
            String divisionId = ((SpinnerItem) fragment.divisionSpinner.getSelectedItem()).id;

            // Index 0 is always the "District" placeholder. Each emission clears everything after
            // it, so a list of 5 districts followed by one of 3 leaves 4 items, not 9.
            List<SpinnerItem> options = new ArrayList<>();
            options.add(new SpinnerItem("-1", "District"));

            // Tied to the view lifecycle owner, so emissions stop once the form's view is
            // destroyed.
            repository.getDistricts(Integer.parseInt(divisionId)).observe(fragment.getViewLifecycleOwner(), new Observer<List<SpinnerItem>>() {
                @Override
                public void onChanged(List<SpinnerItem> subTypes) {
                    options.subList(1, options.size()).clear();
                    options.addAll(subTypes);
                    fragment.setupSpinner(fragment.districtSpinner, options, true);
                    fragment.districtSpinner.setSelection(ProfileFormFragment.findPositionById(fragment, fragment.districtSpinner, String.valueOf(fragment.homeState.user.districtId)));
                }
            });
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
