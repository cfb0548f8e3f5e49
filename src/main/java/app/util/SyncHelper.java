package app.util;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

/**
 * Navigation from a view inside a nav host: finish() leaves the current screen.
 */
public class SyncHelper {
    public final View view;

    public SyncHelper(View view) {
        this.view = view;
    }

    public static SyncHelper from(View view) {
        return new SyncHelper(view);
    }

    public static NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }

    public void finish() {
        findNavController(view).popBackStack();
    }
}
