/*
 * Tests two uses of DualHolder under Robolectric: a named lock taken through the application
 * context, and equality between holders built with first and second values. The lock test needs
 * its calls in this order: acquire, a second acquire that must fail, release, then acquire again.
 * The pair helper builds each holder with 1 and then sets its public fields directly.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DualHolderLockTest {

    @Test
    public void lockIsHeldUntilReleased() {
        Context context = RuntimeEnvironment.getApplication();
        DualHolder lock = DualHolder.acquireLock(context, "crypto.lock");
        assertNotNull(lock);
        // While the first holder is still unreleased, the same name must give null rather than a
        // second holder.
        assertNull(DualHolder.acquireLock(context, "crypto.lock"));
        lock.releaseLock();
        DualHolder again = DualHolder.acquireLock(context, "crypto.lock");
        assertNotNull(again);
        again.releaseLock();
    }

    @Test
    public void aPairEqualsOnlyAPairOfEqualValues() {
        DualHolder pair = pair("a", null);
        assertEquals(pair, pair);
        assertEquals(pair, pair("a", null));
        assertEquals(pair.hashCode(), pair("a", null).hashCode());
        // Checked in both directions, so equals must give the same answer whichever side holds the
        // nulls.
        assertNotEquals(pair("a", "b"), pair(null, null));
        assertNotEquals(pair(null, null), pair("a", "b"));
    }

    private static DualHolder pair(Object first, Object second) {
        DualHolder pair = new DualHolder(1);
        pair.first = first;
        pair.second = second;
        return pair;
    }
}
