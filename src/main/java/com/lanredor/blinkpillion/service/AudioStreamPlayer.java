/*
 * Plays one incoming audio stream through the inherited AudioPlayer. When playback finishes, it
 * posts a ClearPlayerTask to the service's main-thread handler, so the service stops holding this
 * player.
 */
package com.lanredor.blinkpillion.service;

import android.content.Context;

import app.service.audio.AudioPlayer;

import java.io.InputStream;

public class AudioStreamPlayer extends AudioPlayer {

    public final PayloadCallback payloadCallback;

    @Override
    public void onPlaybackFinished() {
        payloadCallback.service.handler.post(new ClearPlayerTask(this));
    }

    public AudioStreamPlayer(PayloadCallback payloadCallback,InputStream inputStream, Context context) {
        super(inputStream, context);

        this.payloadCallback = payloadCallback;
    }
}
