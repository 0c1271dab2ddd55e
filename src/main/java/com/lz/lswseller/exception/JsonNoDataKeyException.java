/*
 * Deprecated JSONException subtype holding just a message, with no extra fields or behavior.
 */
package com.lz.lswseller.exception;

import org.json.JSONException;

@Deprecated
public class JsonNoDataKeyException extends JSONException {
    public JsonNoDataKeyException(String detailMessage) {
        super(detailMessage);
    }
}
