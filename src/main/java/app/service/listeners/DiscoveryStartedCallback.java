/*
 * Announces that discovery has started once the task it is registered on succeeds, by sending an
 * intent through the chat service's local broadcast manager.
 */
package app.service.listeners;

import android.content.Intent;

import com.lanredor.blinkpillion.service.BlinkChatService;
import com.google.android.gms.tasks.OnSuccessListener;

public class DiscoveryStartedCallback implements OnSuccessListener<Void> {

    private final BlinkChatService chatService;
    
    public DiscoveryStartedCallback(BlinkChatService bridge) {
        this.chatService = bridge;
    }
    
    @Override
    public void onSuccess(Void aVoid) {
        Intent discoveryStatus = new Intent();
        // Receivers must filter on this exact action string, because the intent carries no extras.
        discoveryStatus.setAction("com.lanredor.blinkpillion.DISCOVERY_STARTED");
        chatService.localBroadcastManager.sendBroadcast(discoveryStatus);
    }
}
