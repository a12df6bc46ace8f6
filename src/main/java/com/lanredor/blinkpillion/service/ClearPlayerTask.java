/*
 * Runnable that sets the owning BlinkChatService's audioPlayer back to null, reaching the service
 * through the player's PayloadCallback.
 */
package com.lanredor.blinkpillion.service;

public class ClearPlayerTask implements Runnable {
    public final AudioStreamPlayer audioStreamPlayer;

    @Override
    public void run() {
        audioStreamPlayer.payloadCallback.service.audioPlayer = null;
    }


    public ClearPlayerTask(AudioStreamPlayer audioStreamPlayer) {
        this.audioStreamPlayer = audioStreamPlayer;
    }
}
