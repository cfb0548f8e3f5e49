/*
 * LiveData observer that fills the DOTS spinner of a PatientFormFragment with facilities ranked
 * against one patient's coordinates. It reads the shared options list and the fragment from its
 * SpinnerSelectionObserver owner. For each delivered Dots item it writes the distance from the
 * patient into sortOrder, sorts the list with VisitComparator, and turns at most the first ten
 * into SpinnerItems for the spinner.
 */
package app.patient.callbacks;

import android.location.Location;

import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.PatientFormFragment;

import app.model.Dots;
import app.model.Geo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.lifecycle.Observer;

public class NearbyFacilitiesObserver implements Observer {

    public final SpinnerSelectionObserver owner;
    public final Geo patient;

    public NearbyFacilitiesObserver(SpinnerSelectionObserver owner, Geo patient) {
        this.owner = owner;
        this.patient = patient;
    }

    @Override
    public void onChanged(Object o) {
        List lastVisitedDots = (List) o;
        List options = owner.options;
        PatientFormFragment fragment = owner.fragment;
        // When the fragment has no view, the options list and the spinner are left unchanged.
        if (fragment.getView() == null) return;
        Geo mPatient = patient;
        ArrayList spinnerOptions = new ArrayList<>();
        Location patientLocation = new Location("");
        // Coordinates are stored as text and parsed with Float.parseFloat, which throws
        // NumberFormatException on non-numeric text; the float is then widened for setLatitude.
        patientLocation.setLatitude(Float.parseFloat(mPatient.latitude));
        patientLocation.setLongitude(Float.parseFloat(mPatient.longitude));
        // Measure each DOTS centre's distance from the patient, sort, then keep the nearest ten
        for (Dots dots : (List<Dots>) lastVisitedDots) {
            Location dotsLocation = new Location("");
            dotsLocation.setLatitude(Float.parseFloat(dots.latitude));
            dotsLocation.setLongitude(Float.parseFloat(dots.longitude));
            // distanceTo gives metres as a float, and writing it into sortOrder changes the
            // delivered Dots objects themselves.
            dots.sortOrder = dotsLocation.distanceTo(patientLocation);
        }
        // Collections.sort reorders the delivered list in place, not a copy.
        Collections.sort(lastVisitedDots, new VisitComparator(fragment));
        int count = 0;
        for (Dots dots : (List<Dots>) lastVisitedDots) {
            spinnerOptions.add(new SpinnerItem(dots.id, dots.name));
            // Because of the pre-increment, the loop breaks right after the tenth item: 25
            // facilities give 10 options, and 4 give all 4.
            if (++count == 10) {
                break;
            }
        }
        // Replaces all but the placeholder in the shared options list, and that whole list is
        // what the spinner shows.
        options.subList(1, options.size()).clear();
        options.addAll(spinnerOptions);
        // owner.options is the same list that was just refilled, so the spinner shows the
        // placeholder followed by up to ten facilities.
        fragment.setupSpinner(fragment.dotsSpinner, owner.options, true);
        if (fragment.patient != null) {
            fragment.dotsSpinner.setSelection(fragment.indexOfId(fragment.dotsSpinner, String.valueOf(fragment.patient.dotsId)));
        }
    }
}
