/*
 * SecureRandom that sets the shared SeedState flag on its first nextBytes call, then generates
 * bytes normally.
 */
package crypto.rand;

import java.security.SecureRandom;

public class SeedTrackingRandom extends SecureRandom {

    @Override
    public synchronized void nextBytes(byte[] bytes) {
        synchronized (SeedState.class) {
            if(!SeedState.seeded) {
                SeedState.seeded = true;
            }
        }
        super.nextBytes(bytes);
    }
}
