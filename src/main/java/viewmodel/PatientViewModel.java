/*
 * Gives the patient screens a DataRepository, built for each view model but backed by the one
 * shared database.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class PatientViewModel extends AndroidViewModel {
    public final DataRepository repository;

    public PatientViewModel(Application application) {
        super(application);
        repository = new DataRepository(application);
    }
}
