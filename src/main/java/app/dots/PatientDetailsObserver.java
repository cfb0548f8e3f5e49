package app.dots;

import androidx.lifecycle.Observer;

import models.Geo;
import models.Patient;

public class PatientDetailsObserver implements Observer {
    public final Patient details;
    public final DotsPatientAdapter.DotsPatientViewHolder holder;

    /**
     * The adapter argument is not kept.
     */
    public PatientDetailsObserver(DotsPatientAdapter dotsPatientAdapter, Patient details, DotsPatientAdapter.DotsPatientViewHolder holder) {
        this.details = details;
        this.holder = holder;
    }

    @Override
    public void onChanged(Object geo) {
        // Example: place "A", region "B", address "C" gives "A, B, C"; a null part prints as
        // "null".
        String details1 = ((Geo) geo).placeName + ", " + ((Geo) geo).regionName + ", " + details.addressLine;
        holder.subtitle1View.setText(details1);
    }
}
