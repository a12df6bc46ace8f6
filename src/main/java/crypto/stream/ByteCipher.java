/*
 * Seals and opens whole byte arrays with a native GCM cipher. The output is laid out as version
 * byte 1, the key size's cipher id, the nonce, then the encrypted stream output. Each call builds
 * a fresh cipher, initializes it with the held key and a nonce, and feeds it both header bytes
 * plus the caller's associated data.
 */
package crypto.stream;

import app.checks.StateCheck;
import app.holders.TripleHolder;
import app.shared.DualHolder;
import app.shared.KeyFormatter;

import com.facebook.crypto.cipher.NativeGCMCipher;

import common.errors.InitFailureException;

import crypto.stream.errors.CryptoException;
import crypto.stream.io.ByteOutputBuffer;
import crypto.stream.io.DecryptingInputStream;
import crypto.stream.io.EncryptingOutputStream;
import crypto.stream.keys.KeyProvider;
import crypto.stream.keys.SecureKeyProvider;
import crypto.stream.material.KeyMaterial;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteCipher {

    /**
     * Slot first holds the key provider, second the key material, and third the key size; both
     * methods cast the slots back to these types.
     */
    private final TripleHolder cipher;

    /**
     * Same as the three-argument constructor called with KEY_128.
     */
    @Deprecated
    public ByteCipher(KeyMaterial keyMaterial, KeyProvider keyProvider) {
        DualHolder keyPair = new DualHolder(keyMaterial, CipherKeySize.KEY_128);
        this.cipher = new TripleHolder(keyProvider, keyPair, CipherKeySize.KEY_128);
    }

    public ByteCipher(KeyMaterial keyMaterial, KeyProvider keyProvider, CipherKeySize keySize) {
        DualHolder keyPair = new DualHolder(keyMaterial, keySize);
        this.cipher = new TripleHolder(keyProvider, keyPair, keySize);
    }

    public byte[] decrypt(byte[] sealed, AssociatedData data) throws CryptoException, IOException {
        byte[] returnBytes = null;
        int sealedLength = sealed.length;
        InputStream cipheredStream = new ByteArrayInputStream(sealed);
        // header: version byte, cipher id byte, then the nonce
        byte version = (byte) cipheredStream.read();
        byte cipherId = (byte) cipheredStream.read();
        String versionError = KeyFormatter.concat("Unexpected crypto version ", version);
        // Only version 1 is accepted; an empty input makes read() return -1, which casts to byte
        // -1 and fails here.
        if (version != 1) {
            throw new IOException(versionError);
        }
        CipherKeySize keySize = (CipherKeySize) cipher.third;
        String cipherIdError = KeyFormatter.concat("Unexpected cipher ID ", cipherId);
        // Input sealed with another key size, e.g. cipher id 2 read by a KEY_128 instance, is
        // rejected before any decryption.
        if (cipherId != keySize.cipherId) {
            throw new IOException(cipherIdError);
        }
        byte[] nonce = new byte[keySize.nonceLength];
        // readFully throws EOFException if fewer than nonceLength bytes follow the header.
        new DataInputStream(cipheredStream).readFully(nonce);
        KeyProvider keyProvider = (KeyProvider) cipher.first;
        NativeGCMCipher gcmCipher = new NativeGCMCipher(keyProvider);
        byte[] key = ((KeyMaterial) cipher.second).getKey();
        // A new cipher must be in state 1; after a successful init this method sets state 3 and
        // encrypt sets state 2.
        StateCheck.check(gcmCipher.a == 1, "Cipher has already been initialized");
        ((SecureKeyProvider) keyProvider).ensureLoaded();
        if (gcmCipher.nativeDecryptInit(key, nonce) == NativeGCMCipher.nativeFailure()) {
            throw new InitFailureException("decryptInit", 1);
        }
        gcmCipher.a = 3;
        // The header bytes go into the associated data, so a changed header or different caller
        // data cannot verify.
        cipher.appendAssociatedData(gcmCipher, version, cipherId, data.bytes);
        DecryptingInputStream cypherStream = new DecryptingInputStream(cipheredStream, gcmCipher, keySize.tagLength);
        // Expected plaintext size, e.g. a 40-byte input with KEY_128 gives 40 - (12 + 2 + 16) = 10
        // bytes.
        int os = sealedLength - (keySize.nonceLength + 2 + keySize.tagLength);
        ByteOutputBuffer plainText = new ByteOutputBuffer(os);
        byte[] buffered = new byte[1024];
        int bytesRead;
        try {
            while ((bytesRead = cypherStream.read(buffered)) != -1) {
                plainText.write(buffered, 0, bytesRead);
            }
        } finally {
            // The stream is closed even when a read throws.
            cypherStream.close();
        }
        returnBytes = plainText.toBytes();
        return returnBytes;
    }

    public byte[] encrypt(byte[] rawReferenceData, AssociatedData data) throws CryptoException, IOException {
        byte[] returnBytes = null;
        CipherKeySize keySize = (CipherKeySize) cipher.third;
        //+2 for header
        int os = rawReferenceData.length + 2 + keySize.nonceLength + keySize.tagLength;
        // The buffer is sized exactly, e.g. a 10-byte input with KEY_128 needs 10 + 2 + 12 + 16 =
        // 40 bytes.
        ByteOutputBuffer cipheredStream = new ByteOutputBuffer(os);
        cipheredStream.write(1);
        cipheredStream.write(keySize.cipherId);
        // Each call draws a new nonce and writes it after the header so decrypt can read it back.
        byte[] nonce = ((KeyMaterial) cipher.second).newNonce();
        KeyProvider keyProvider = (KeyProvider) cipher.first;
        NativeGCMCipher gcmCipher = new NativeGCMCipher(keyProvider);
        byte[] key = ((KeyMaterial) cipher.second).getKey();
        StateCheck.check(gcmCipher.a == 1, "Cipher has already been initialized");
        ((SecureKeyProvider) keyProvider).ensureLoaded();
        if (gcmCipher.nativeEncryptInit(key, nonce) == NativeGCMCipher.nativeFailure()) {
            throw new InitFailureException("encryptInit", 1);
        }
        gcmCipher.a = 2;
        cipheredStream.write(nonce);
        cipher.appendAssociatedData(gcmCipher, (byte) 1, keySize.cipherId, data.bytes);
        EncryptingOutputStream cypherStream = new EncryptingOutputStream(cipheredStream, gcmCipher, null, keySize.tagLength);
        cypherStream.write(rawReferenceData);
        // Close before toBytes so that anything the stream emits on close is in the buffer.
        cypherStream.close();
        returnBytes = cipheredStream.toBytes();
        return returnBytes;
    }
}
