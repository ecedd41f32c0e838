/*
 * OkHttp callback that reads the reply body on the network thread and hands the outcome to the
 * main thread. A JSON object with code 1 goes to success. Any other code, a body that is not JSON,
 * or a network error goes to failure with a code and a message.
 */
package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply {"code","msg",...} on the main thread: code 1 -> success, else failure. */
public abstract class BaseCallbackString implements Callback {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void success(String json) throws JSONException;

    public abstract void failure(String code, String msg);

    @Override
    public void onFailure(Call call, IOException e) {
        handler.post(() -> failure("-100", "网络错误"));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // try-with-resources closes the body once it has been read.
        try (ResponseBody body = response.body()) {
            String json = body.string();
            handler.post(() -> deliver(json));
        } catch (IOException e) {
            // A read error is reported like a network failure, with code -100.
            onFailure(call, e);
        }
    }

    private void deliver(String json) {
        try {
            JSONObject o = new JSONObject(json);
            // optInt gives 0 when code is absent, so such a reply fails, and optString gives an
            // empty code string.
            if (o.optInt("code") == 1) success(json);
            else failure(o.optString("code"), o.optString("msg"));
        } catch (JSONException e) {
            // A JSONException thrown by success also lands here and is reported as a data error.
            failure("-101", "数据错误");
        }
    }
}
