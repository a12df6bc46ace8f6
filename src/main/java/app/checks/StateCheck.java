package app.checks;

public final class StateCheck {

    private StateCheck() {
    }

    /** Throws IllegalStateException with message when condition is false. */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
