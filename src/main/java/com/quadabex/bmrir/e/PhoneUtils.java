/*
 * Reads the package info of the installed app itself.
 */
package com.quadabex.bmrir.e;

import android.content.Context;
import android.content.pm.PackageManager;

public class PhoneUtils {

    /** The app's versionName, such as "1.0.0". */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for basic info only; the app's own package is always installed, so
            // NameNotFoundException is rethrown unchecked.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
