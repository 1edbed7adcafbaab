/*
 * Converts dp to px with the app's screen density, and reads colors by id.
 */
package com.quadabex.bmrir.e;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.quadabex.bmrir.MyApp;

public class UiUtil {

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * MyApp.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
