/*
 * Finishes a menu animation on a BottomAppBar. A cancel sets a flag, and the end handler then does
 * nothing. Otherwise, if the bar's d0_3 holds a nonzero value, the handler resets d0_3 to 0,
 * clears the bar's menu and passes the old value to p. Finally a BottomBarMenuRunnable built from
 * the menu view, position and animate flag sets the menu's translation, either at once or on the
 * view's next post.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarMenuAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final boolean animate;
    public final int menuPosition;
    public final ActionMenuView menuView;
    /**
     * Animator calls onAnimationEnd after onAnimationCancel as well, so this flag is the only
     * thing that keeps a cancelled animation from doing the end work.
     */
    public boolean cancelled;

    public BottomBarMenuAnimatorListener(
            BottomAppBar bottomAppBar, ActionMenuView menuView, int menuPosition, boolean animate) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = menuView;
        this.menuPosition = menuPosition;
        this.animate = animate;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            int previousMenu = bottomAppBar.d0_3;
            final boolean displacePrevious = previousMenu != 0;
            if (displacePrevious) {
                // d0_3 is zeroed before p runs, so its value is used once; a later end that finds
                // d0_3 at 0 skips the clear-and-reload step.
                bottomAppBar.d0_3 = 0;
                bottomAppBar.getMenu().clear();
                bottomAppBar.p(previousMenu);
            }
            BottomBarMenuRunnable menuRunnable =
                    new BottomBarMenuRunnable(
                            bottomAppBar, menuView, menuPosition, animate);
            // After a menu swap, wait for the next layout pass before positioning the menu
            if (displacePrevious) {
                menuView.post(menuRunnable);
            } else {
                // With no menu swap, the runnable runs immediately on the thread that delivered
                // onAnimationEnd.
                menuRunnable.run();
            }
        }
    }
}
