package crypto.stream.material;

/** The key and nonces a cipher seals with. */
public interface KeyMaterial {

    /** The same key on every call. */
    byte[] getKey();

    /** A fresh nonce on every call; a nonce must never be used twice with one key. */
    byte[] newNonce();
}
