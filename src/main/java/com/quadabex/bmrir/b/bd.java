/*
 * getAdvert returns one shared instance whatever the platform. getVideo posts to the main looper,
 * so loadSucc runs on the main thread after the current message. It runs only when the activity
 * implements MainMvpView and is not finishing by then.
 */
package com.quadabex.bmrir.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quadabex.bmrir.e.MainMvpView;

/**
 * The platform's rewarded-video advert. No ad SDK is here: this is a plain stand-in whose video
 * finishes at once and then calls the view's loadSucc().
 */
public class bd {

    private static final bd ADVERT = new bd();

    public static bd getAdvert(bgrt platform) {
        return ADVERT;
    }

    public void getVideo(Activity activity, String appId, String id) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity instanceof MainMvpView && !activity.isFinishing()) ((MainMvpView) activity).loadSucc();
        });
    }
}
