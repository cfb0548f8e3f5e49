/*
 * Category spinner listener on PatientFormFragment that shows the retreatment spinner only while
 * the selected category's id is "2". Picking it loads options from a string-array resource and
 * binds them with setupSpinner, passing false. For an existing patient it then selects the option
 * whose label matches treatmentCategory. Any other category at position 1 or above hides the
 * spinner.
 */
package app.patient.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.PatientFormFragment;
import com.taltara.icddrb.janao.R;

import java.util.List;

public class RetreatSelectionListener implements AdapterView.OnItemSelectedListener {

    public final PatientFormFragment fragment;

    public RetreatSelectionListener(PatientFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is skipped, so choosing it leaves the retreatment spinner's visibility as it
        // was.
        if (i > 0) {
            SpinnerItem selectedItem = (SpinnerItem) fragment.categorySpinner.getSelectedItem();
            if (selectedItem.id.equals("2")) {
                fragment.retreatmentSpinner.setVisibility(View.VISIBLE);
                // Options are reloaded from resources and rebound each time category "2" is
                // picked.
                List<SpinnerItem> options = fragment.loadArrayOptions(R.array.retreat_option_array);
                fragment.setupSpinner(fragment.retreatmentSpinner, options, false);
                if (fragment.patient != null) {
                    // Matched by label, not by id, against the patient's treatmentCategory text.
                    fragment.retreatmentSpinner.setSelection(fragment.indexOfLabel(fragment.retreatmentSpinner, fragment.patient.treatmentCategory));
                }
            } else {
                fragment.retreatmentSpinner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
