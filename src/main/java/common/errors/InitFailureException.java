package common.errors;

import crypto.stream.errors.CryptoException;

/** A cipher refused its key or nonce. */
public class InitFailureException extends CryptoException {

    public InitFailureException(String operation, int code) {
        super(operation + " failed with code " + code);
    }
}
