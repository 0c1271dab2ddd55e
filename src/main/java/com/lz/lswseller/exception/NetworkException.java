/*
 * IOException subtype for network failures that can carry a numeric error code; when built without
 * one, getErrorCode() returns Integer.MIN_VALUE.
 */
package com.lz.lswseller.exception;

import java.io.IOException;

public class NetworkException extends IOException {
    private int errorCode = Integer.MIN_VALUE;

    public NetworkException(String message) {
        super(message);
    }


    public NetworkException(String message,int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
