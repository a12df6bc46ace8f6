/*
 * Creates a secure key provider for each instance and exposes it as a final field; the public
 * static instance field is not assigned here.
 */
package crypto.rand;

import java.security.SecureRandom;

import crypto.stream.keys.KeyProvider;
import crypto.stream.keys.SecureKeyProvider;

/**
 * Holds a single shared key provider.
 */
public class CryptoHolder {

    public static CryptoHolder instance;
    public final KeyProvider keyProvider;

    public CryptoHolder() {
        this.keyProvider = new SecureKeyProvider();
        SecureRandom securityRandom = new SeedTrackingRandom();
    }
}
