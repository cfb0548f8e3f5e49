/*
 * Refreshes the district spinner whenever a division is picked. Each selection builds a fresh list
 * holding only a "District" placeholder and observes the repository's districts for that division.
 * On each emission the observer replaces everything after index 0 and hands the list to the
 * dialog's setupSpinner.
 */
package app.patient.callbacks;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Observer;

import app.sync.SpinnerItem;
import viewmodel.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class DivisionSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RegisterDialogFragment fragment;
    public final DataRepository viewModel;

    public DivisionSelectedListener(RegisterDialogFragment dialogFragment, DataRepository viewModel) {
        this.fragment = dialogFragment;
        this.viewModel = viewModel;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        if (pos > -1){
            ArrayList<SpinnerItem> items;
            // Placeholder rows have id "-1", so selecting the hint row still requests districts
            // for division -1.
            String divisionId = ((SpinnerItem) this.fragment.divisionSpinner.getSelectedItem()).id;
            items = new ArrayList<>();
            List<SpinnerItem> finalLaoSpinnerItemList = items;
            items.add(new SpinnerItem("-1", "District"));
            // Observation follows the dialog's view lifecycle; every selection adds a new observer
            // on the LiveData that getDistricts returns.
            viewModel.getDistricts(Integer.parseInt(divisionId)).observe(this.fragment.getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    List<SpinnerItem> list = (List<SpinnerItem>) o;
                    // Clearing from index 1 keeps the placeholder at position 0, which the
                    // dialog's validation treats as "nothing chosen".
                    finalLaoSpinnerItemList.subList(1, finalLaoSpinnerItemList.size()).clear();
                    finalLaoSpinnerItemList.addAll(list);
                    fragment.setupSpinner(fragment.districtSpinner, finalLaoSpinnerItemList,true);
                }
            });
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
