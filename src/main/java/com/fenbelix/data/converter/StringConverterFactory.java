/*
 * Retrofit converter factory that passes String bodies through unchanged in both directions. Reply
 * bodies are read whole into a String, and String request arguments are sent as UTF-8 JSON. For
 * any other type it returns null, so Retrofit moves on to the next registered factory.
 */
package com.fenbelix.data.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Stores serialise their request (the BaseModel envelope) to a JSON String themselves and read the
 * reply as a String, which AbsSubscriber parses. This factory only carries those Strings.
 */
public class StringConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The type is compared by identity, so only the plain String type matches. Every other
        // type falls through to other factories.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                try {
                    return value.string();
                } finally {
                    // Closes the body even if reading fails, which releases the connection back to
                    // the client.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) throws IOException {
                // The string is sent as is, labelled as JSON whatever its contents.
                return RequestBody.create(MEDIA_TYPE, value);
            }
        };
    }
}
