/*
 * Gives the facility screens a DataRepository, built for each view model but backed by the one
 * shared database.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class FacilityViewModel extends AndroidViewModel {
    public final DataRepository repository;

    public FacilityViewModel(Application application) {
        super(application);
        repository = new DataRepository(application);
    }
}
