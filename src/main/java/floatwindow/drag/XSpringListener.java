package floatwindow.drag;

public class XSpringListener implements b.k.a.b_2.d_2 {

    public final FloatWindow window;

    public XSpringListener(FloatWindow window) {
        this.window = window;
    }

    @Override
    public void a(b.k.a.b_2 spring, float value, float velocity) {

        int newValue = Math.round(value);

        if (window.layoutParams.x != newValue && window.activeAnimator == null) {
            window.layoutParams.x = newValue;
            window.updateLayout();
        }
    }
}
