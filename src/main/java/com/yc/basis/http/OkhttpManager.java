/*
 * Single shared OkHttp client that sends form POSTs asynchronously; results arrive on an OkHttp
 * thread.
 */
package com.yc.basis.http;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** One OkHttp client; asynchronous POSTs. */
public class OkhttpManager {
    private static final OkhttpManager instance = new OkhttpManager();
    private final OkHttpClient client = new OkHttpClient();

    public static OkhttpManager getInstance() {
        return instance;
    }

    public void post(String url, RequestBody body, BaseCallbackString callback) {
        // enqueue returns at once, and BaseCallbackString moves the result to the main thread.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
