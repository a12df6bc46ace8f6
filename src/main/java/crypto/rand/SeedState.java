/*
 * Process-wide flag that records whether any SeedTrackingRandom has produced bytes yet.
 */
package crypto.rand;

public class SeedState {
    public static boolean seeded;
}
