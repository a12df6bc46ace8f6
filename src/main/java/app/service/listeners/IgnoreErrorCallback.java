/*
 * Swallows a task failure: the constructor keeps no service reference and onFailure does nothing.
 */
package app.service.listeners;

import com.lanredor.blinkpillion.service.BlinkChatService;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Just does nothing
 */
public class IgnoreErrorCallback implements OnFailureListener {

    public IgnoreErrorCallback(BlinkChatService act) {

    }

    @Override
    public void onFailure(Exception e) {

    }
}
