// Stand-in for the loading button library: a plain Button whose loading state disables it while it loads.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularProgressButton extends Button {
    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the loading state, then runs the callback. */
    public void k(Runnable onStarted) {
        setEnabled(false);
        onStarted.run();
    }

    /** Ends the loading state, then runs the callback. */
    public void j(Runnable onReverted) {
        setEnabled(true);
        onReverted.run();
    }

    public void dispose() {
        setEnabled(true);
    }
}
