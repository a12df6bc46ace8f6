package crypto.stream.io;

import com.facebook.crypto.cipher.NativeGCMCipher;

import java.io.IOException;
import java.io.OutputStream;

/** Writes ciphertext of what it is given to out; close adds the last ciphertext and the tag, then closes out. */
public class EncryptingOutputStream extends OutputStream {

    private final OutputStream out;
    private final NativeGCMCipher cipher;
    private final byte[] buffer;
    private boolean closed;

    /**
     * buffer receives each chunk's ciphertext before it is written (null gets a 1 KB one); the cipher
     * must be initialised for encryption. Only NativeGCMCipher.TAG_LENGTH tags can be made.
     */
    public EncryptingOutputStream(OutputStream out, NativeGCMCipher cipher, byte[] buffer, int tagLength) {
        if (tagLength != NativeGCMCipher.TAG_LENGTH) {
            throw new IllegalArgumentException("Unsupported tag length " + tagLength);
        }
        this.out = out;
        this.cipher = cipher;
        this.buffer = buffer != null ? buffer : new byte[1024 + NativeGCMCipher.TAG_LENGTH];
        // A chunk's ciphertext can be up to one block longer than the chunk.
        if (this.buffer.length <= NativeGCMCipher.TAG_LENGTH) {
            throw new IllegalArgumentException("Buffer must be longer than " + NativeGCMCipher.TAG_LENGTH + " bytes");
        }
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        if (closed) {
            throw new IOException("Stream closed");
        }
        while (length > 0) {
            int chunk = Math.min(length, buffer.length - NativeGCMCipher.TAG_LENGTH);
            out.write(buffer, 0, cipher.update(data, offset, chunk, buffer, 0));
            offset += chunk;
            length -= chunk;
        }
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        out.write(cipher.encryptFinal());
        out.close();
    }
}
