/*
 * Both overloads end in one call chain, which needs MyApp.onCreate to have set the application's
 * DataManager first.
 */
package com.quadabex.bmrir.a.network.network2;

import android.content.Context;

import com.quadabex.bmrir.MyApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a signed request through AppApiHelper.doNetWork off the main thread; the answer's body comes
 * back to listener.success2 on the main thread, a failure to fail2, both with the caller's tag.
 */
public class NetWorkUtils {

    public static void post(Context context, String url, int tag, NetWorkListenter listener) {
        // This overload passes a new empty map, so doNetWork never gets null from it.
        post(context, new HashMap<>(), url, tag, listener);
    }

    public static void post(Context context, Map<String, String> map, String url, int tag, NetWorkListenter listener) {
        // The subscription is not kept, so the request cannot be cancelled, and the listener must
        // stay usable until success2 or fail2 is called.
        MyApp.getApplication().mDataManager.getApiHelper().doNetWork(map, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> listener.success2(tag, json), throwable -> listener.fail2(throwable, tag));
    }
}
