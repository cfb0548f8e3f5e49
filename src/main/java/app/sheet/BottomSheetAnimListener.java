/*
 * Forwards each frame of a float ValueAnimator to the object in the behavior's h field, calling
 * its r method with the animated value.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import u2.f_2;

public class BottomSheetAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior sheetBehavior;

    public BottomSheetAnimListener(BottomSheetBehavior sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; any other type throws ClassCastException here.
        float slideOffset = (Float) animator.getAnimatedValue();

        f_2 target = sheetBehavior.h;
        if (target != null) {
            target.r(slideOffset);
        }
    }
}
