/*
 * At startup MyApp stores itself in a static field, builds the Dagger component and keeps its
 * DataManager in a public field that NetWorkUtils reads. On the first launch it also records the
 * day of the month and sets the report flags to false.
 */
package com.quadabex.bmrir;

import android.app.Application;

import com.quadabex.bmrir.e.AppConstants;
import com.quadabex.bmrir.e.SPUtils;

public class MyApp extends Application {

    private static MyApp sApplication;

    public DataManager mDataManager;

    private AppComponent mComponent;

    public static MyApp getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before the component is built, because DataManager and SPUtils both reach
        // the app through getApplication().
        sApplication = this;
        mComponent = DaggerAppComponent.create();
        mDataManager = mComponent.getDataManager();

        // The device's first day: the retention reports go out while their flags are false.
        if (SPUtils.getInstance().getInt(AppConstants.TODAY, 32) == 32) {
            // getCurrentDay returns 1 to 31, so the default 32 can only mean nothing was stored
            // yet; this block runs once until the settings are cleared.
            SPUtils.getInstance().putInt(AppConstants.TODAY, AppConstants.getCurrentDay());
            // Each action gives a key such as report_action_useapp10, which is stored as false.
            for (String action : new String[]{"tvchannel", "useapp1", "useapp10", "useapp30", "clickad"}) {
                SPUtils.getInstance().putBoolean("report_action_" + action, false);
            }
        }
    }

    public AppComponent getComponent() {
        return mComponent;
    }
}
