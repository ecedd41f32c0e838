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

/** Reads the {"code","msg"} envelope and reports on the main thread: code 1 -> success, else failure. */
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
        String json;
        try (ResponseBody body = response.body()) {
            json = body.string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        handler.post(() -> {
            try {
                JSONObject o = new JSONObject(json);
                String code = o.optString("code");
                if ("1".equals(code)) success(json);
                else failure(code, o.optString("msg"));
            } catch (JSONException e) {
                failure("-101", "数据错误");
            }
        });
    }
}
