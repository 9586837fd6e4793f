package com.rallalio.kazakh.util;

public class BuildConfigUtil {

    // 2024-08-07 00:00 in China, the date of version 24.08.07
    private static final long SHOW_TIME = 1722960000000L;
    public static boolean isShowTime() { return System.currentTimeMillis() > SHOW_TIME; }
}
