// Plain stand-in for the share/sign-in SDK (a sign-in service, not rebuilt here). isInstall looks for
// the platform's app on the device; a sign-in answers cancel unless a test gave it a result first.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /** The sign-in result of the next getPlatformInfo call; only a test sets it. */
    public static Map<String, String> nextResult;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> result = nextResult;
        nextResult = null;
        if (result == null) listener.onCancel(platform, 2);
        else listener.onComplete(platform, 2, result);
    }

    /**
     * Does nothing here, while in the SDK this call hands the platform app's answer back to the
     * waiting listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
