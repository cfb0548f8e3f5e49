/*
 * Animator listener tied to one BottomAppBar: when an animation starts it increments the bar's c0
 * counter, and when it ends it calls BottomAppBar.z on the bar and then sets the bar's U field to
 * null.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomAppBar.c0++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.z(bottomAppBar);
        bottomAppBar.U = null;
    }

}
