package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.taltara.icddrb.janao.database.AppDatabase;

import model.User;

/**
 * Stores the signed-in user. Updates run on the database executor; setUser stores the row on its
 * own thread and waits for it, so that the next screen finds the user.
 */
public class UserViewModel extends AndroidViewModel {
    public final DataRepository repository;

    public UserViewModel(Application application) {
        super(application);
        repository = new DataRepository(application);
    }

    public void setUser(User user) {
        Thread insert = new Thread(() -> repository.userDao.insert(user));
        insert.start();
        try {
            insert.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void update(User user) {
        AppDatabase.databaseExecutor.execute(() -> repository.userDao.update(user));
    }
}
