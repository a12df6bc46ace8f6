// Stand-in for the AndroidX scene: inflates its layout once and hands on to android.transition.Scene.
package b.v;

import android.content.Context;
import android.transition.Scene;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class f_2 {
    public final View c;
    final Scene scene;

    private f_2(ViewGroup sceneRoot, View layout) {
        this.c = layout;
        this.scene = new Scene(sceneRoot, layout);
    }

    public static f_2 c(ViewGroup sceneRoot, int layoutId, Context context) {
        return new f_2(sceneRoot, LayoutInflater.from(context).inflate(layoutId, sceneRoot, false));
    }
}
