// Stand-in for the AndroidX scene: inflates its layout once and hands on to android.transition.Scene.
package androidx.transition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Scene {
    public final View c;
    final android.transition.Scene scene;

    private Scene(ViewGroup sceneRoot, View layout) {
        this.c = layout;
        this.scene = new android.transition.Scene(sceneRoot, layout);
    }

    public static Scene getSceneForLayout(ViewGroup sceneRoot, int layoutId, Context context) {
        return new Scene(sceneRoot, LayoutInflater.from(context).inflate(layoutId, sceneRoot, false));
    }
}
