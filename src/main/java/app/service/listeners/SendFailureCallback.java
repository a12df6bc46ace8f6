/*
 * Shows a short "Failed Sending" toast in the chat service's context when a send task fails; the
 * exception is neither shown nor logged.
 */
package app.service.listeners;

import android.widget.Toast;

import com.lanredor.blinkpillion.service.BlinkChatService;
import com.google.android.gms.tasks.OnFailureListener;

public class SendFailureCallback implements OnFailureListener {

    private final BlinkChatService chatService;
    
    public SendFailureCallback(BlinkChatService service) {
        this.chatService = service;
    }
    
    @Override
    public void onFailure(Exception e) {
        Toast.makeText(chatService, "Failed Sending", Toast.LENGTH_SHORT).show();
    }
}
