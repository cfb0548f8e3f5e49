/*
 * Fills a patient row's first subtitle once the geo lookup delivers, writing the Geo's thana and
 * district followed by the patient's area, joined by commas.
 */
package app.dots;

import androidx.lifecycle.Observer;

import app.model.Geo;
import models.Patient;

public class PatientDetailsObserver implements Observer {
    public final Patient details;
    public final DotsPatientAdapter.DotsPatientViewHolder holder;

    public PatientDetailsObserver(DotsPatientAdapter dotsPatientAdapter, Patient details, DotsPatientAdapter.DotsPatientViewHolder holder) {
        this.details = details;
        this.holder = holder;
    }

    @Override
    public void onChanged(Object geo) {
        try {
            // Example: thana T, district D and area A give "T, D, A"; a null area prints as
            // "null".
            String details1 = ((Geo) geo).thana + ", " + ((Geo) geo).district + ", " + details.area;
            holder.subtitle1View.setText(details1);
        } catch (Exception e) {
            // A missing geo is only logged; the rest of the row still binds.
            e.printStackTrace();
        }
    }
}
