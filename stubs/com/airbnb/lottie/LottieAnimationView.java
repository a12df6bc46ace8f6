// Stand-in for the Lottie animation view: a plain ImageView showing its LottieDrawable stand-in.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public final LottieDrawable h = new LottieDrawable();

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(h);
    }

    /** Plays from the minimum to the maximum progress. */
    public void g() {
        h.d_4.play();
    }

    /** Pauses where it is. */
    public void f() {
        h.d_4.pause();
    }

    public void setProgress(float progress) {
        h.setProgress(progress);
    }

    /** Takes the animation from a raw resource; the stand-in only keeps its id. */
    public void setAnimation(int rawRes) {
        h.animationRes = rawRes;
        h.invalidateSelf();
    }
}
