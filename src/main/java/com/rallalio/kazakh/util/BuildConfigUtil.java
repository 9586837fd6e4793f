/*
 * Tells whether the device clock is past a fixed instant.
 */
package com.rallalio.kazakh.util;

public class BuildConfigUtil {

    // 2024-08-07, the day of version 24.08.07, in China
    private static final long SHOW_TIME = 1722960000000L;
    /**
     * Strictly after: at SHOW_TIME itself this is still false.
     */
    public static boolean isShowTime() { return System.currentTimeMillis() > SHOW_TIME; }
}
