/*
 * Refreshes the upazilla (thana) spinner whenever a district is picked. It reads the selected
 * division and district ids, asks the repository for the matching upazillas and fills the thana
 * spinner with them behind an "Upazilla" placeholder. The list keeps that placeholder at index 0;
 * each observed update clears everything after it, appends the new rows and rebuilds the adapter
 * through the dialog's setupSpinner.
 */
package app.patient.callbacks;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Observer;

import app.sync.SpinnerItem;
import viewmodel.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RegisterDialogFragment fragment;
    public final DataRepository viewModel;

    public DistrictSelectedListener(RegisterDialogFragment dialogFragment, DataRepository viewModel) {
        this.fragment = dialogFragment;
        this.viewModel = viewModel;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        if (pos > -1){
            // Both ids come from the spinners' current SpinnerItem; placeholder rows carry "-1",
            // so an unchosen division or district still parses and is queried as -1.
            int district = Integer.parseInt(((SpinnerItem) this.fragment.districtSpinner.getSelectedItem()).id);
            int division = Integer.parseInt(((SpinnerItem) this.fragment.divisionSpinner.getSelectedItem()).id);
            ArrayList<SpinnerItem> items = new ArrayList<>();
            List<SpinnerItem> FinalLaoSpinnerItemList = items;
            items.add(new SpinnerItem("-1", "Upazilla"));
            // The observer is bound to the dialog's view lifecycle, so it stops receiving when
            // that view is destroyed; each selection registers another observer on whatever
            // getUpazillas returns.
            viewModel.getUpazillas(division, district).observe(this.fragment.getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    List<SpinnerItem> list = (List<SpinnerItem>) o;
                    // Keeps only the placeholder so each emission replaces the rows instead of
                    // appending to them; when only the placeholder is present the range 1..1 is
                    // empty and nothing is removed.
                    FinalLaoSpinnerItemList.subList(1, FinalLaoSpinnerItemList.size()).clear();
                    FinalLaoSpinnerItemList.addAll(list);
                    fragment.setupSpinner(fragment.thanaSpinner, FinalLaoSpinnerItemList,true);
                }
            });
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
