package app.sync;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Observes a LiveData without a lifecycle owner: the observer gets every value until the process
 * ends.
 */
public final class LiveDataBinder {

    public static <T> void bind(LiveData<T> liveData, Observer observer) {
        liveData.observeForever(observer);
    }

    public static <T> void observe(LiveData<T> liveData, Observer observer) {
        bind(liveData, observer);
    }
}
