/*
 * Works like BottomBarAnimatorListener but for the bar's V field: the start of the animation
 * increments c0, and the end calls BottomAppBar.z on the bar and then sets V to null.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarReleaseListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomBarReleaseListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomAppBar.c0++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.z(bottomAppBar);
        bottomAppBar.V = null;
    }

}
