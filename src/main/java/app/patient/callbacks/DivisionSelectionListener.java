/*
 * Spinner listener that loads districts for a picked division and fills the district spinner. The
 * selected item's id is parsed as an int and passed to getDistricts. The returned LiveData is
 * observed on the fragment's view lifecycle, and each delivery replaces everything after a
 * "District" placeholder in a list built for this selection.
 */
package app.patient.callbacks;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Observer;

import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.PatientFormFragment;

import viewmodel.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class DivisionSelectionListener implements AdapterView.OnItemSelectedListener {

    public final PatientFormFragment fragment;
    public final DataRepository repository;

    public DivisionSelectionListener(PatientFormFragment fragment, DataRepository repository) {
        this.fragment = fragment;
        this.repository = repository;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Spinner positions start at 0, so this test passes for position 0 as well and every pick
        // triggers a lookup.
        if (i > -1) {
            SpinnerItem selectedItem = (SpinnerItem) fragment.divisionSpinner.getSelectedItem();
            // parseInt throws NumberFormatException if the selected item's id is not numeric text.
            int divisionId = Integer.parseInt(selectedItem.id);
            // A fresh list for each selection; the placeholder at index 0 survives every refill
            // because only subList(1, size) is cleared.
            List options = new ArrayList();
            options.add(new SpinnerItem("-1", "District"));
            // Each selection adds another observer. Because it is observed with
            // getViewLifecycleOwner, LiveData removes the observer when the fragment's view is
            // destroyed.
            repository.getDistricts(divisionId).observe(fragment.getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    List list = (List) o;
                    options.subList(1, options.size()).clear();
                    options.addAll(list);
                    fragment.setupSpinner(fragment.districtSpinner, options, true);
                    if (fragment.patient != null) {
                        fragment.districtSpinner.setSelection(fragment.indexOfId(fragment.districtSpinner, String.valueOf(fragment.patient.district)));
                    }
                }
            });
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
