// Stand-in for Lottie's animator: runs the progress over a range and tells its listeners.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The duration is fixed at 1000 ms whatever the animation file holds, unlike Lottie, which takes
 * it from the composition's frames and frame rate.
 */
public class LottieValueAnimator {
    public final Set<Animator.AnimatorListener> listeners = new LinkedHashSet<>();
    private final ValueAnimator animator = new ValueAnimator();
    private float min = 0f;
    private float max = 1f;

    LottieValueAnimator(final LottieDrawable drawable) {
        animator.setDuration(1000L);
        animator.addUpdateListener(animation -> drawable.setProgress((float) animation.getAnimatedValue()));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
    }

    void setRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    void play() {
        animator.cancel();
        animator.setFloatValues(min, max);
        animator.start();
    }

    void pause() {
        animator.pause();
    }
}
