/*
 * Holds the server base URL and opens the agreement and privacy pages, each being that URL plus a
 * page name, through an ACTION_VIEW intent.
 */
package com.yc.basis.http;

import android.content.Intent;
import android.net.Uri;

import com.yc.basis.base.BasisApplication;

/** Server base URL (system property api.url) and the agreement/privacy pages. */
public class BasisInfo {
    /**
     * Read once when the class loads, with the default used if the property is unset; paths are
     * appended directly, so it must end in a slash.
     */
    public static final String url = System.getProperty("api.url", "https://service.example/api/v1/");

    public static void startXY() {
        open("agreement");
    }

    public static void startZC() {
        open("privacy");
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context.
     */
    private static void open(String page) {
        BasisApplication.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + page))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
