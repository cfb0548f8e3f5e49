/*
 * Slides two warning texts together as an animator runs. The first moves right by progress times
 * its own width, and the second stays one width to its left. At progress 0.5 on a 200-pixel text
 * they sit at 100 and -100.
 */
package app.patient.callbacks;

import android.animation.ValueAnimator;

import com.taltara.icddrb.janao.HomeFragment;

public class DrawerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final HomeFragment fragment;

    public DrawerAnimatorListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (Float) valueAnimator.getAnimatedValue();
        float w = fragment.firstWarningText.getWidth();
        float translationX = progress * w;
        fragment.firstWarningText.setTranslationX(translationX);
        fragment.secondWarningText.setTranslationX(translationX - w);
    }
}
