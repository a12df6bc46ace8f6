package crypto.stream.keys;

import crypto.stream.errors.CryptoException;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;

/** Finds the security provider for AES/GCM once and builds every cipher from it. */
public class SecureKeyProvider implements KeyProvider {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private Provider provider;

    /** Loads the provider on the first call; later calls return at once. */
    public synchronized void ensureLoaded() throws CryptoException {
        if (provider != null) {
            return;
        }
        try {
            provider = Cipher.getInstance(TRANSFORMATION).getProvider();
        } catch (GeneralSecurityException e) {
            throw new CryptoException(TRANSFORMATION + " is not available", e);
        }
    }

    /** Needs a successful {@link #ensureLoaded()} first. */
    @Override
    public synchronized Cipher newGcmCipher() throws GeneralSecurityException {
        if (provider == null) {
            throw new IllegalStateException("ensureLoaded() has not succeeded");
        }
        return Cipher.getInstance(TRANSFORMATION, provider);
    }
}
