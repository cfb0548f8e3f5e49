/*
 * LiveData observer that refills the division spinner of a PatientFormFragment each time a new
 * options list is delivered. It reuses a caller-owned list whose first entry is kept.
 */
package app.patient.callbacks;

import androidx.lifecycle.Observer;

import com.taltara.icddrb.janao.PatientFormFragment;

import java.util.List;

public class DistrictOptionsObserver implements Observer {

    public final PatientFormFragment fragment;
    /**
     * Owned by the caller and changed in place. It must hold at least one entry, because
     * subList(1, size) on an empty list throws IndexOutOfBoundsException.
     */
    public final List list;

    public DistrictOptionsObserver(PatientFormFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onChanged(Object o) {
        List options = (List) o;
        // The delivered options replace all but the placeholder at index 0. When editing, the
        // patient's divisionId is preselected.
        list.subList(1, list.size()).clear();
        list.addAll(options);
        fragment.setupSpinner(fragment.divisionSpinner, list, true);
        if (fragment.patient != null) {
            // The patient's division is turned into text with String.valueOf, passed to indexOfId,
            // and the returned index is selected.
            fragment.divisionSpinner.setSelection(fragment.indexOfId(fragment.divisionSpinner, String.valueOf(fragment.patient.division)));
        }
    }
}
