/*
 * Fluent builder for a URL-encoded form body; every value becomes text through String.valueOf, so
 * null is sent as "null".
 */
package com.yc.basis.http;

import okhttp3.FormBody;

/** Form body builder. */
public class HttpBody {
    private final FormBody.Builder builder = new FormBody.Builder();

    public HttpBody add(String key, Object value) {
        builder.add(key, String.valueOf(value));
        return this;
    }

    public FormBody build() {
        return builder.build();
    }
}
