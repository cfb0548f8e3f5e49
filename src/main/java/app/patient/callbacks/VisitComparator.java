/*
 * Orders Dots objects by ascending sortOrder.
 */
package app.patient.callbacks;

import app.model.Dots;

import com.taltara.icddrb.janao.PatientFormFragment;

import java.util.Comparator;

public class VisitComparator implements Comparator {

    public VisitComparator(PatientFormFragment patientFormFragment) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        Dots a = (Dots) o1;
        Dots b = (Dots) o2;
        // The difference is cast to int. For example, 3 and 7 give -4, so a sorts first.
        return (int) (a.sortOrder - b.sortOrder);
    }
}
