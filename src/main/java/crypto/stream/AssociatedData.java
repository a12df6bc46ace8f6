package crypto.stream;

/** Data bound to a ciphertext without being stored in it: decrypt needs the same bytes. */
public class AssociatedData {

    public final byte[] bytes;

    public AssociatedData(byte[] bytes) {
        this.bytes = bytes;
    }
}
