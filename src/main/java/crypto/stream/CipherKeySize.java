package crypto.stream;

/**
 * The cipher ID is written into every ciphertext header and checked on decrypt, so existing IDs
 * must not change. Both sizes use a 12-byte nonce and a 16-byte tag.
 */
public enum CipherKeySize {
    /** Use an 128-bit key. */
    KEY_128(
            /* cipher ID */ (byte) 0x01, /* key length */ 16, /* IV length */ 12, /* tag length */ 16),

    /** Use an 256-bit key. */
    KEY_256(
            /* cipher ID */ (byte) 0x02, /* key length */ 32, /* IV length */ 12, /* tag length */ 16);

    public final byte cipherId;
    public final int keyLength;
    public final int nonceLength;
    public final int tagLength;

    CipherKeySize(byte cipherId, int keyLength, int nonceLength, int tagLength) {
        this.cipherId = cipherId;
        this.keyLength = keyLength;
        this.nonceLength = nonceLength;
        this.tagLength = tagLength;
    }
}
