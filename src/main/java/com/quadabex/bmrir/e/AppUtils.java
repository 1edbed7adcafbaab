/*
 * Opens links in other apps through an ACTION_VIEW intent.
 */
package com.quadabex.bmrir.e;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUtils {

    /** Opens an ad's or a notice's link; target type 2 is a web page. */
    public static void linkActive(Context context, int targetType, String target, String from) {
        // Any other type only reaches the log, together with the from label.
        if (targetType == 2) {
            goWeb(context, target);
        } else {
            AppLogger.e("link type " + targetType + " from " + from + " is not opened here: " + target);
        }
    }

    public static void goWeb(Context context, String url) {
        // When no app can show the URL, startActivity throws ActivityNotFoundException, which is
        // not caught here.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
