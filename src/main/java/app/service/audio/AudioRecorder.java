package app.service.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone as 16-bit mono PCM into the write side of a pipe, on a thread of its own,
 * until running is cleared or the pipe is closed. The owner closes the pipe.
 */
public class AudioRecorder {

    public static final int SAMPLE_RATE = 16000;

    public final ParcelFileDescriptor output;
    public final Context context;
    public volatile boolean running;
    public Thread thread;

    public AudioRecorder(ParcelFileDescriptor output, Context context) {
        this.output = output;
        this.context = context;
    }

    public void start() {
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "AudioRecorder");
        thread.start();
    }

    private void record() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            // The device cannot record this format.
            running = false;
            return;
        }
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            // No microphone, or no permission to use it.
            record.release();
            running = false;
            return;
        }
        byte[] buffer = new byte[bufferSize];
        OutputStream out = new FileOutputStream(output.getFileDescriptor());
        try {
            record.startRecording();
            while (running) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            // The pipe was closed: recording ends.
        } finally {
            record.stop();
            record.release();
        }
    }
}
