// Stand-in for AndroidX's dynamic (spring) animation: a value that moves at once to its target and tells its listeners.
package b.k.a;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    /** Told each time the value moves. */
    public interface d_2 {
        void a(b_2 spring, float value, float velocity);
    }

    private final List<d_2> listeners = new ArrayList<>();

    public b_2 addUpdateListener(d_2 listener) {
        listeners.add(listener);
        return this;
    }

    /** Moves straight to the target (velocity 0, there is no physics here) and tells every listener. */
    public void moveTo(float value) {
        for (d_2 listener : listeners) {
            listener.a(this, value, 0f);
        }
    }
}
