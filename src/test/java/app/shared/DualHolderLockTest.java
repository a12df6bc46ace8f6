package app.shared;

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
        assertNull(DualHolder.acquireLock(context, "crypto.lock"));
        lock.releaseLock();
        DualHolder again = DualHolder.acquireLock(context, "crypto.lock");
        assertNotNull(again);
        again.releaseLock();
    }
}
