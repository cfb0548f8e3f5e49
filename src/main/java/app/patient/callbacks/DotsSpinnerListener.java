/*
 * Fills the DOTS spinner on the patient form for the area chosen in the division, district and
 * thana spinners. Locally stored centres for that area come first, after a "--Dots--" placeholder.
 * If none are stored, it asks the repository for the area's Geo and passes the same options list
 * to SpinnerSelectionObserver. When the form has a patient, that patient's current dotsId is
 * reselected.
 */
package app.patient.callbacks;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import viewmodel.DataRepository;
import viewmodel.DotsViewModel;
import app.sync.LiveDataBinder;
import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.PatientFormFragment;

import java.util.ArrayList;
import java.util.List;

public class DotsSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final PatientFormFragment fragment;
    public final DataRepository repository;

    public DotsSpinnerListener(PatientFormFragment fragment, DataRepository repository) {
        this.fragment = fragment;
        this.repository = repository;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position > -1) {
            // All three spinners must hold SpinnerItems with numeric ids, or parseInt throws.
            int thanaId = Integer.parseInt(((SpinnerItem) fragment.thanaSpinner.getSelectedItem()).id);
            int districtId = Integer.parseInt(((SpinnerItem) fragment.districtSpinner.getSelectedItem()).id);
            int divisionId = Integer.parseInt(((SpinnerItem) fragment.divisionSpinner.getSelectedItem()).id);

            List<SpinnerItem> options = new ArrayList<>();
            options.add(new SpinnerItem("-1", "--Dots--"));

            // The ViewModel is scoped to the activity, so this is the same DotsViewModel instance
            // that other fragments of that activity get.
            DotsViewModel viewModel = new ViewModelProvider(fragment.requireActivity()).get(DotsViewModel.class);
            viewModel.repository.dao.getDots(divisionId, districtId, thanaId).observe(fragment.getViewLifecycleOwner(), new Observer<List<SpinnerItem>>() {
                @Override
                public void onChanged(List<SpinnerItem> selectItems) {
                    // An empty result skips the rebuild, and options still holds only the
                    // placeholder when it is handed to the fallback.
                    if (selectItems.size() > 0) {
                        // Everything after the placeholder is dropped before new items are added,
                        // so repeated emissions replace the list instead of growing it.
                        options.subList(1, options.size()).clear();
                        options.addAll(selectItems);
                        fragment.setupSpinner(fragment.dotsSpinner, options, true);
                        // Without a patient the spinner keeps its default selection.
                        if (fragment.patient != null) {
                            fragment.dotsSpinner.setSelection(fragment.indexOfId(fragment.dotsSpinner, String.valueOf(fragment.patient.dotsId)));
                        }
                    } else {
                        // Nothing stored locally for this area; look it up through the repository
                        LiveDataBinder.observe(repository.getGeo(divisionId, districtId, thanaId), new SpinnerSelectionObserver(fragment, viewModel, options));
                    }
                }
            });
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
