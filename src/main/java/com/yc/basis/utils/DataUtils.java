/*
 * Static helpers for reading JSON fields as text, testing for empty strings, the currency sign and
 * formatting epoch times.
 */
package com.yc.basis.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** JSON, string and date helpers. */
public class DataUtils {
    /** "" for JSON null; a missing key throws. */
    public static String getString(JSONObject o, String key) throws JSONException {
        // `get` throws `JSONException` for a missing key. `JSONObject.NULL` becomes "", and any
        // other value goes through `String.valueOf`, so the number 12 reads as "12".
        Object v = o.get(key);
        return v == JSONObject.NULL ? "" : String.valueOf(v);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static String getYuan() {
        return "¥";
    }

    public static String timeToData(long time, String pattern) {
        // `time` is epoch milliseconds. A new formatter is built on each call, so no formatter
        // state is shared between callers.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
