package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.taltara.icddrb.janao.database.AppDatabase;

import model.User;

/**
 * Stores the signed-in user. Writes run on the database executor.
 */
public class UserViewModel extends AndroidViewModel {
    public final DataRepository repository;

    public UserViewModel(Application application) {
        super(application);
        repository = new DataRepository(application);
    }

    public void setUser(User user) {
        AppDatabase.databaseExecutor.execute(() -> repository.userDao.insert(user));
    }

    public void update(User user) {
        AppDatabase.databaseExecutor.execute(() -> repository.userDao.update(user));
    }
}
