/*
 * Callback for a FloatingActionButton on a BottomAppBar. When a(fab) is called, it sets the
 * button's horizontal translation to the bar's D value for the stored visibility. It then calls
 * fab.m with true and a second callback whose b method runs BottomAppBar.z on the same bar.
 */
package app.bottombar;

import androidx.annotation.NonNull;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomBarFabTranslator extends FloatingActionButton.a_2 {
    public final BottomAppBar bottomAppBar;
    /**
     * Passed unchanged to D on every call to a, so one instance gives the same translation each
     * time it runs.
     */
    public final int finalActionsVisibility;

    public BottomBarFabTranslator(
            BottomAppBar bottomAppBar,
            int finalActionsVisibility) {
        this.bottomAppBar = bottomAppBar;
        this.finalActionsVisibility = finalActionsVisibility;
    }

    @Override
    public void a(@NonNull FloatingActionButton fab) {
        fab.setTranslationX(bottomAppBar.D(finalActionsVisibility));
        // The nested callback captures this translator's bar, so z runs against the bar the
        // translator was built for.
        fab.m(new FloatingActionButton.a_2() {
            @Override
            public void b(@NonNull FloatingActionButton fab) {
                BottomAppBar.z(bottomAppBar);
            }
        }, true);
    }

}
