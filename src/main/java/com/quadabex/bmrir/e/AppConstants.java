/*
 * Static values shared across the process: mapGold is one mutable map, and getCurrentDay reads the
 * device clock.
 */
package com.quadabex.bmrir.e;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AppConstants {
    /** Gold for each reading duration, from GetReaderDuraMap. */
    public static Map<String, Integer> mapGold = new HashMap<>();

    /** The key of the device's first day (a day of the month) in SPUtils. */
    public static final String TODAY = "today";

    /**
     * DAY_OF_MONTH runs from 1 to 31, which is why MyApp can use 32 as its not-yet-stored default.
     */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
