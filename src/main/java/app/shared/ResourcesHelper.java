/*
 * Holds one process-wide int, mode, in a static field.
 */
package app.shared;

public final class ResourcesHelper {
    public static int mode;
}
