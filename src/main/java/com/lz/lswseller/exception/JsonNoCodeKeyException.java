/*
 * Deprecated JSONException subtype that carries just a detail message and adds no state.
 */
package com.lz.lswseller.exception;

import org.json.JSONException;

@Deprecated
public class JsonNoCodeKeyException extends JSONException {

    public JsonNoCodeKeyException(String detailMessage) {
        super(detailMessage);
    }
}
