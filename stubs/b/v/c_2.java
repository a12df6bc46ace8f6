// Stand-in for the AndroidX auto transition: hands on to android.transition.AutoTransition.
package b.v;

import android.transition.AutoTransition;
import android.transition.Transition;

public class c_2 extends g_2 {
    @Override
    Transition build() {
        Transition transition = new AutoTransition();
        if (d >= 0) {
            transition.setDuration(d);
        }
        return transition;
    }
}
