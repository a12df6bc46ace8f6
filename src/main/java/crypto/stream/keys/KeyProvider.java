package crypto.stream.keys;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** Supplies the AES/GCM ciphers that NativeGCMCipher runs on. */
public interface KeyProvider {

    /** A new, uninitialised AES/GCM/NoPadding cipher. */
    Cipher newGcmCipher() throws GeneralSecurityException;
}
