/*
 * Logs errors under the tag bmrir; String.valueOf turns a null message into the text null.
 */
package com.quadabex.bmrir.e;

import android.util.Log;

public class AppLogger {
    public static void e(String message) {
        Log.e("bmrir", String.valueOf(message));
    }
}
