/*
 * Fallback step for DotsSpinnerListener when no DOTS centres are stored for the chosen area. It
 * receives the area's Geo from the repository. A non-null Geo starts an observation of all stored
 * centres through NearbyFacilitiesObserver, passing itself along so that observer can reach the
 * fragment, ViewModel and options list. A null Geo binds the spinner with whatever options already
 * holds and reselects the patient's centre.
 */
package app.patient.callbacks;

import androidx.lifecycle.Observer;

import viewmodel.DotsViewModel;
import app.model.Geo;
import app.sync.LiveDataBinder;
import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.PatientFormFragment;

import java.util.List;

public class SpinnerSelectionObserver implements Observer<Geo> {
    public final PatientFormFragment fragment;
    public final DotsViewModel viewModel;
    /**
     * The list from DotsSpinnerListener; it arrives holding only the "--Dots--" placeholder.
     */
    public final List<SpinnerItem> options;

    public SpinnerSelectionObserver(PatientFormFragment fragment, DotsViewModel viewModel, List<SpinnerItem> options) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.options = options;
    }

    @Override
    public void onChanged(Geo geo) {
        // Observed without an owner, so this stops here once the form's view is gone.
        if (fragment.getView() == null) return;
        if (geo != null) {
            LiveDataBinder.observe(viewModel.repository.dao.getAllDots(), new NearbyFacilitiesObserver(this, geo));
        } else {
            // With no Geo the spinner shows just the existing options, which here is the
            // placeholder alone.
            fragment.setupSpinner(fragment.dotsSpinner, options, true);
            if (fragment.patient != null) {
                fragment.dotsSpinner.setSelection(fragment.indexOfId(fragment.dotsSpinner, String.valueOf(fragment.patient.dotsId)));
            }
        }
    }
}
