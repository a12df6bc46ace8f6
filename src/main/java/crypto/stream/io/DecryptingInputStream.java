package crypto.stream.io;

import com.facebook.crypto.cipher.NativeGCMCipher;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads plaintext from a stream of ciphertext followed by a tag. The last tagLength bytes are held
 * back as the tag and checked when the input ends; a wrong tag or an input shorter than the tag
 * throws IOException. What was read counts as genuine only once read has returned -1.
 */
public class DecryptingInputStream extends InputStream {

    private static final int CHUNK = 1024;

    private final InputStream in;
    private final NativeGCMCipher cipher;
    private final int tagLength;
    // The bytes held back sit at the front of window; each read appends after them.
    private final byte[] window;
    private int held;
    private byte[] plain;
    private int plainPos;
    private int plainEnd;
    private boolean finished;

    /** The cipher must be initialised for decryption, with its associated data given. */
    public DecryptingInputStream(InputStream in, NativeGCMCipher cipher, int tagLength) {
        if (tagLength != NativeGCMCipher.TAG_LENGTH) {
            throw new IllegalArgumentException("Unsupported tag length " + tagLength);
        }
        this.in = in;
        this.cipher = cipher;
        this.tagLength = tagLength;
        this.window = new byte[tagLength + CHUNK];
        this.plain = new byte[CHUNK + NativeGCMCipher.TAG_LENGTH];
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        while (plainPos == plainEnd) {
            if (finished) {
                return -1;
            }
            fill();
        }
        int n = Math.min(len, plainEnd - plainPos);
        System.arraycopy(plain, plainPos, b, off, n);
        plainPos += n;
        return n;
    }

    private void fill() throws IOException {
        plainPos = 0;
        int read = in.read(window, held, window.length - held);
        if (read == -1) {
            finished = true;
            if (held < tagLength) {
                throw new EOFException("Input ends before the " + tagLength + "-byte tag");
            }
            plain = cipher.decryptFinal(Arrays.copyOf(window, tagLength));
            plainEnd = plain.length;
            return;
        }
        int count = held + read;
        // Everything but the last tagLength bytes is surely ciphertext.
        int release = Math.max(0, count - tagLength);
        plainEnd = release == 0 ? 0 : cipher.update(window, 0, release, plain, 0);
        held = count - release;
        System.arraycopy(window, release, window, 0, held);
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
