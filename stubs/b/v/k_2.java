// Stand-in for the AndroidX transition manager: hands on to android.transition.TransitionManager.
package b.v;

import android.transition.TransitionManager;

public class k_2 {
    public static void b(f_2 scene, g_2 transition) {
        TransitionManager.go(scene.scene, transition == null ? null : transition.build());
    }
}
