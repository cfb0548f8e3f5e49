/*
 * Observer that copies the division, district and thana strings of a delivered Geo object into the
 * matching three text views of PatientDetailsFragment, replacing their text on each delivery.
 */
package app.patient.callbacks;

import androidx.lifecycle.Observer;

import com.taltara.icddrb.janao.PatientDetailsFragment;

import app.model.Geo;

public class PatientDetailsObserver implements Observer {

    public final PatientDetailsFragment fragment;

    public PatientDetailsObserver(PatientDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Geo geo = (Geo) o;
        fragment.divisionText.setText(geo.division);
        fragment.districtText.setText(geo.district);
        fragment.thanaText.setText(geo.thana);
    }
}
