/*
 * Unit tests of ByteCipher's sealed format, using random keys and a fresh random nonce for every
 * encryption. A sealed message is a version byte, a cipher-id byte, a 12-byte nonce, the
 * ciphertext and a 16-byte tag. The tests check that it opens again under both key sizes, and that
 * decrypt fails for a foreign version or cipher id, for cut or altered bytes and for other
 * associated data. Keys or nonces of the wrong length fail only when encrypt is called.
 */
package crypto.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import crypto.rand.CryptoHolder;
import crypto.stream.material.KeyMaterial;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

import org.junit.Test;

public class ByteCipherTest {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AssociatedData DATA = new AssociatedData("user-42".getBytes());

    /**
     * The key is fixed for the material's lifetime, while newNonce returns new random bytes on
     * every call.
     */
    private static KeyMaterial material(int keyLength, int nonceLength) {
        byte[] key = random(keyLength);
        return new KeyMaterial() {
            @Override
            public byte[] getKey() {
                return key;
            }

            @Override
            public byte[] newNonce() {
                return random(nonceLength);
            }
        };
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static ByteCipher cipher(KeyMaterial material, CipherKeySize size) {
        return new ByteCipher(material, new CryptoHolder().keyProvider, size);
    }

    private static ByteCipher cipher128() {
        return cipher(material(16, 12), CipherKeySize.KEY_128);
    }

    @Test
    public void sealsAndOpensWithBothKeySizes() throws Exception {
        for (CipherKeySize size : CipherKeySize.values()) {
            ByteCipher cipher = cipher(material(size.keyLength, 12), size);
            byte[] plain = random(100);
            byte[] sealed = cipher.encrypt(plain, DATA);
            // 130 = 2 header bytes + 12 nonce + 100 ciphertext + 16 tag.
            assertEquals(130, sealed.length);
            assertEquals(1, sealed[0]);
            assertEquals(size.cipherId, sealed[1]);
            assertArrayEquals(plain, cipher.decrypt(sealed, DATA));
        }
        // Longer than one stream chunk.
        ByteCipher cipher = cipher128();
        byte[] plain = random(5000);
        assertArrayEquals(plain, cipher.decrypt(cipher.encrypt(plain, DATA), DATA));
    }

    @Test
    public void rejectsOtherVersionAndCipherId() throws Exception {
        byte[] sealed = cipher128().encrypt(random(10), DATA);
        ByteCipher cipher256 = cipher(material(32, 12), CipherKeySize.KEY_256);
        // Text sealed under KEY_128 carries cipher id 1, which the KEY_256 cipher refuses.
        assertEquals("Unexpected cipher ID 1",
                assertThrows(IOException.class, () -> cipher256.decrypt(sealed, DATA)).getMessage());
        sealed[0] = 2;
        // Setting byte 0 to 2 makes even the matching KEY_128 cipher refuse, naming the version.
        assertEquals("Unexpected crypto version 2",
                assertThrows(IOException.class, () -> cipher128().decrypt(sealed, DATA)).getMessage());
    }

    @Test
    public void rejectsCutOrChangedInputAndOtherData() throws Exception {
        ByteCipher cipher = cipher128();
        byte[] sealed = cipher.encrypt(random(40), DATA);
        // Cut inside the nonce, before a whole tag, and inside the tag.
        for (int length : new int[]{10, 2 + 12 + 15, sealed.length - 1}) {
            assertThrows(IOException.class, () -> cipher.decrypt(Arrays.copyOf(sealed, length), DATA));
        }
        // Any changed byte after the header: nonce, ciphertext or tag.
        for (int i = 2; i < sealed.length; i++) {
            byte[] changed = sealed.clone();
            changed[i] ^= 1;
            assertThrows(IOException.class, () -> cipher.decrypt(changed, DATA));
        }
        assertThrows(IOException.class,
                () -> cipher.decrypt(sealed, new AssociatedData("user-43".getBytes())));
    }

    @Test
    public void rejectsKeyOrNonceOfWrongLength() {
        // Building the cipher with a 15-byte key succeeds; the length is checked only when encrypt
        // runs.
        ByteCipher shortKey = cipher(material(15, 12), CipherKeySize.KEY_128);
        assertEquals("Key should be 16 bytes long but is 15",
                assertThrows(IllegalStateException.class, () -> shortKey.encrypt(random(5), DATA)).getMessage());
        ByteCipher shortNonce = cipher(material(32, 8), CipherKeySize.KEY_256);
        assertEquals("IV should be 12 bytes long but is 8",
                assertThrows(IllegalStateException.class, () -> shortNonce.encrypt(random(5), DATA)).getMessage());
    }
}
