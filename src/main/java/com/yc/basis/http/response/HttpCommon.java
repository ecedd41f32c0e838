/*
 * Sends sign-in requests and stores their results. Every call goes through post, which joins the
 * base URL and the path. On success the reply goes to a Reply handler; on failure, a toast is
 * shown and then an Err handler runs. A phone login saves the token and the user through SPUtils
 * and announces itself on EventBus. getUserInfo refreshes the saved user using the current token.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/** Sign-in calls: sms code, phone login, user info. */
public class HttpCommon {
    /**
     * Success handler; a JSONException it throws becomes a data-error failure in
     * BaseCallbackString.
     */
    interface Reply {
        void on(JSONObject o) throws JSONException;
    }

    interface Err {
        void on(String msg);
    }

    /** POST to base URL + path; code -1 (stale token) logs out. */
    static void post(String path, HttpBody body, Err err, Reply reply) {
        OkhttpManager.getInstance().post(BasisInfo.url + path, body.build(), new BaseCallbackString() {
            @Override
            public void success(String json) throws JSONException {
                reply.on(new JSONObject(json));
            }

            @Override
            public void failure(String code, String msg) {
                if ("-1".equals(code)) SPUtils.logout();
                // Every failure is toasted before the caller's handler runs, so callers need not
                // show the message.
                Toaster.toast(msg);
                err.on(msg);
            }
        });
    }

    public static void sms(String phone, BaseHttpListener listener) {
        // Success carries no data; the reply body is ignored.
        post("sms", new HttpBody().add("phone", phone), listener::error, o -> listener.success(null));
    }

    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        HttpBody body = new HttpBody().add("phone", phone).add("code", code);
        post("mobile-login", body, listener::error, o -> {
            JSONObject data = o.getJSONObject("data");
            // The event is posted only after the token and user JSON are saved, so subscribers can
            // read the new login.
            SPUtils.setLogin(data.getString("token"), data.getJSONObject("user").toString());
            EventBus.getDefault().post(new LoginEventEntity("1"));
            listener.success(null);
        });
    }

    public static void getUserInfo(BaseHttpListener listener) {
        post("user-info", new HttpBody().add("token", SPUtils.getToken()), listener::error, o -> {
            // Keeps the current token and replaces only the stored user JSON, then passes
            // SPUtils.getUser() to the listener.
            SPUtils.setLogin(SPUtils.getToken(), o.getJSONObject("data").toString());
            listener.success(SPUtils.getUser());
        });
    }
}
