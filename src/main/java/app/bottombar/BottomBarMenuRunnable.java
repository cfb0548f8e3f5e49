/*
 * Runnable that sets a menu view's horizontal translation to the value BottomAppBar.C returns for
 * that view, offset and animate flag; it can be run directly or posted to the view.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarMenuRunnable implements Runnable {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    /**
     * Passed to C as given; BottomBarMenuAnimatorListener fills it with its menuPosition.
     */
    public final int offset;
    public final boolean animate;

    public BottomBarMenuRunnable(
            BottomAppBar bottomAppBar, ActionMenuView menuView, int offset, boolean animate) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = menuView;
        this.offset = offset;
        this.animate = animate;
    }

    @Override
    public void run() {
        menuView.setTranslationX(bottomAppBar.C(menuView, offset, animate));
    }
}
