package app.holders;

import app.shared.DualHolder;

import com.facebook.crypto.cipher.NativeGCMCipher;

import crypto.stream.CipherKeySize;
import crypto.stream.keys.KeyProvider;

/** A cipher setup: first the key provider, second the checked key material, third the key size. */
public class TripleHolder {

    public final Object first;
    public final Object second;
    public final Object third;

    public TripleHolder(KeyProvider keyProvider, DualHolder keyMaterial, CipherKeySize keySize) {
        this.first = keyProvider;
        this.second = keyMaterial;
        this.third = keySize;
    }

    /**
     * Feeds version, cipherId and data to cipher as associated data, in that order, so a sealed
     * header or data that differ from encrypt's make decryption fail.
     */
    public void appendAssociatedData(NativeGCMCipher cipher, byte version, byte cipherId, byte[] data) {
        cipher.updateAad(new byte[]{version});
        cipher.updateAad(new byte[]{cipherId});
        cipher.updateAad(data);
    }
}
