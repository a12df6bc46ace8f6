// Stand-in for Conceal's native AES-GCM cipher: real AES/GCM/NoPadding through javax.crypto, 16-byte tags.
package com.facebook.crypto.cipher;

import crypto.stream.keys.KeyProvider;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NativeGCMCipher {

    public static final int TAG_LENGTH = 16;
    private static final int SUCCESS = 1;
    private static final int FAILURE = 0;

    private final KeyProvider keyProvider;
    private Cipher cipher;
    /** State, kept by the caller: 1 new, 2 encrypting, 3 decrypting. */
    public int a = 1;

    public NativeGCMCipher(KeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    /** What the init calls return when the key or nonce is refused. */
    public static int nativeFailure() {
        return FAILURE;
    }

    public int nativeEncryptInit(byte[] key, byte[] iv) {
        return init(Cipher.ENCRYPT_MODE, key, iv);
    }

    public int nativeDecryptInit(byte[] key, byte[] iv) {
        return init(Cipher.DECRYPT_MODE, key, iv);
    }

    private int init(int mode, byte[] key, byte[] iv) {
        try {
            Cipher c = keyProvider.newGcmCipher();
            c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_LENGTH * 8, iv));
            cipher = c;
            return SUCCESS;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return FAILURE;
        }
    }

    /** Associated data; all of it must come before the first update. */
    public void updateAad(byte[] data) {
        cipher.updateAAD(data);
    }

    /**
     * Processes length bytes of in into out and returns how many bytes it wrote there; out needs
     * room for length + TAG_LENGTH bytes. A decrypting cipher may hold everything back until the end.
     */
    public int update(byte[] in, int inOffset, int length, byte[] out, int outOffset) throws IOException {
        try {
            return cipher.update(in, inOffset, length, out, outOffset);
        } catch (GeneralSecurityException e) {
            throw new IOException("GCM update failed", e);
        }
    }

    /** Ends encryption: the last ciphertext bytes followed by the TAG_LENGTH-byte tag. */
    public byte[] encryptFinal() throws IOException {
        if (a != 2) {
            throw new IllegalStateException("Cipher is not encrypting");
        }
        try {
            return cipher.doFinal();
        } catch (GeneralSecurityException e) {
            throw new IOException("GCM encryption failed", e);
        }
    }

    /** Ends decryption by checking tag; returns the plaintext not yet given out. */
    public byte[] decryptFinal(byte[] tag) throws IOException {
        if (a != 3) {
            throw new IllegalStateException("Cipher is not decrypting");
        }
        try {
            return cipher.doFinal(tag);
        } catch (AEADBadTagException e) {
            throw new IOException("GCM tag does not match", e);
        } catch (GeneralSecurityException e) {
            throw new IOException("GCM decryption failed", e);
        }
    }
}
