/*
 * Static access to the "basis" preferences. Login state is a non-empty "token"; "user" holds the
 * raw user JSON, which `getUser` parses and `isVip` reads. "agree" and "ad" are plain flags with
 * defaults false and true.
 */
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yc.basis.base.BasisApplication;
import com.yc.basis.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

/** Preferences "basis": token, user (the server's USER JSON), agree, ad. */
public class SPUtils {
    /**
     * Looked up again on each call, which requires `BasisApplication.context` to be set.
     */
    private static SharedPreferences sp() {
        return BasisApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * `apply` writes asynchronously, but later reads through the same preferences object already
     * see the new values.
     */
    public static void setLogin(String token, String userJson) {
        sp().edit().putString("token", token).putString("user", userJson).apply();
    }

    public static void logout() {
        sp().edit().remove("token").remove("user").apply();
    }

    /**
     * Returns null when no user is stored, because `new JSONObject("")` throws. Missing fields
     * fall back to "" for strings and 0 for `time`. `vip` is true only when the field is exactly
     * 1.
     */
    public static User getUser() {
        JSONObject o;
        try {
            o = new JSONObject(sp().getString("user", ""));
        } catch (JSONException e) {
            return null;
        }
        User user = new User();
        user.name = o.optString("name");
        user.photo = o.optString("photo");
        user.vipId = o.optString("vipId");
        user.time = o.optLong("time");
        user.vip = o.optInt("vip") == 1;
        return user;
    }

    public static boolean isVip() {
        User u = getUser();
        // A missing or unreadable user counts as non-VIP.
        return u != null && u.vip;
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }

    public static boolean getAd() {
        // Defaults to true, so ads stay on until a VIP turns them off.
        return sp().getBoolean("ad", true);
    }
}
