package floatwindow.drag;

/**
 * Listener given to the FloatManager by the overlay's owner. The manager tells it nothing yet, so it declares
 * nothing to implement.
 */
public interface FloatCallback {
}
