/*
 * Observer that shows a delivered Dots record in the details fragment's dotsNameText as its name
 * and address joined by "; ", so a name N and address A show as "N; A".
 */
package app.patient.callbacks;

import androidx.lifecycle.Observer;

import com.taltara.icddrb.janao.PatientDetailsFragment;

import app.model.Dots;

public class PatientAddressObserver implements Observer {

    public final PatientDetailsFragment fragment;

    public PatientAddressObserver(PatientDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Dots dots = (Dots) o;
        String name = dots.name + "; " + dots.address;
        fragment.dotsNameText.setText(name);
    }
}
