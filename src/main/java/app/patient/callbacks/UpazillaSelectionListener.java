/*
 * District spinner listener that loads upazillas for the selected division and district and fills
 * the thana spinner. Both spinners' selected ids are parsed as ints and passed to getUpazillas.
 * The result is observed on the fragment's view lifecycle, and each delivery replaces every entry
 * after an "Upazilla" placeholder in a list made for this selection.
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

public class UpazillaSelectionListener implements AdapterView.OnItemSelectedListener {

    public final PatientFormFragment fragment;
    public final DataRepository repository;

    public UpazillaSelectionListener(PatientFormFragment fragment, DataRepository repository) {
        this.fragment = fragment;
        this.repository = repository;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions start at 0, so this test passes for every pick, including the placeholder row.
        if (i > -1) {
            SpinnerItem selectedItem = ((SpinnerItem) fragment.districtSpinner.getSelectedItem());
            int districtId = Integer.parseInt(selectedItem.id);
            // The division spinner is read when the district is picked, so its selected item must
            // also have a numeric id or parseInt throws NumberFormatException.
            int divisionId = Integer.parseInt(((SpinnerItem) fragment.divisionSpinner.getSelectedItem()).id);
            // A new list per pick, so each observer refills only its own list; index 0 holds the
            // placeholder throughout.
            List options = new ArrayList();
            options.add(new SpinnerItem("-1", "Upazilla"));
            // Each pick registers another observer on the view lifecycle owner; LiveData drops
            // them all when the fragment's view is destroyed.
            repository.getUpazillas(divisionId, districtId).observe(fragment.getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    List list = (List) o;
                    options.subList(1, options.size()).clear();
                    options.addAll(list);
                    fragment.setupSpinner(fragment.thanaSpinner, options, true);
                    if (fragment.patient != null) {
                        // The patient's thana is turned into text with String.valueOf, matched by
                        // id through indexOfId, and the returned index is selected.
                        fragment.thanaSpinner.setSelection(fragment.indexOfId(fragment.thanaSpinner, String.valueOf(fragment.patient.thana)));
                    }
                }
            });
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
