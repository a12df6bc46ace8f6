// Stand-in for the Lottie animation view: a plain ImageView showing its LottieDrawable stand-in.
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LottieAnimationView extends ImageView {
    public final LottieDrawable lottieDrawable = new LottieDrawable();

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(lottieDrawable);
    }

    /** Plays from the minimum to the maximum progress. */
    public void playAnimation() {
        lottieDrawable.animator.play();
    }

    /** Pauses where it is. */
    public void pauseAnimation() {
        lottieDrawable.animator.pause();
    }

    public void setProgress(float progress) {
        lottieDrawable.setProgress(progress);
    }

    /** Takes the animation from a raw resource; the stand-in draws it in the colour of its first layer's fill. */
    public void setAnimation(int rawRes) {
        lottieDrawable.animationRes = rawRes;
        try (InputStream in = getResources().openRawResource(rawRes)) {
            JSONArray shapes = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("layers").getJSONObject(0).getJSONArray("shapes");
            for (int i = 0; i < shapes.length(); i++) {
                JSONObject shape = shapes.getJSONObject(i);
                if ("fl".equals(shape.optString("ty"))) {
                    JSONArray rgba = shape.getJSONObject("c").getJSONArray("k");
                    lottieDrawable.paint.setColor(Color.argb((float) rgba.getDouble(3), (float) rgba.getDouble(0),
                            (float) rgba.getDouble(1), (float) rgba.getDouble(2)));
                }
            }
        } catch (IOException | JSONException e) {
            // An animation without a fill keeps the colour it has.
        }
        lottieDrawable.invalidateSelf();
    }
}
