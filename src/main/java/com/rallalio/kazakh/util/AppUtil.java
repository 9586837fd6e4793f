/*
 * Copies text to the clipboard, and turns a Unix time in seconds into a yyyy-MM-dd date.
 */
package com.rallalio.kazakh.util;

import android.content.*;

import java.text.SimpleDateFormat;
import java.util.*;

public class AppUtil {

    public static void copyTxt(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Seconds are multiplied by 1000 for Date; the date is in the device's default time zone.
     */
    public static String formatTime(long seconds) { return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000)); }
}
