/*
 * Deprecated checked exception that carries just a detail message, with no extra fields.
 */
package com.lz.lswseller.exception;

@Deprecated
public class NetRequestFailureException extends Exception{

    public NetRequestFailureException(String detailMessage) {
        super(detailMessage);
    }
}
