// Stand-in for the AndroidX transition manager: hands on to android.transition.TransitionManager.
package androidx.transition;

public class TransitionManager {
    public static void go(Scene scene, Transition transition) {
        android.transition.TransitionManager.go(scene.scene, transition == null ? null : transition.build());
    }
}
