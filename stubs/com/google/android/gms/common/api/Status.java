// Stand-in for the Play services Status: a status code (0 is success) and its message.
package com.google.android.gms.common.api;

public final class Status {
    public final int statusCode;
    public final String statusMessage;

    public Status(int code, String message) {
        this.statusCode = code;
        this.statusMessage = message;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
