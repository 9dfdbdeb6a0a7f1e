package com.zeus.core.impl.utils;

public class DateUtils {

    /**
     * The current time in ms.
     */
    public static long getStandardTime() {
        return System.currentTimeMillis();
    }
}
