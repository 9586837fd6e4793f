/*
 * Keeps login, VIP, use count and two display switches in one private preferences file named
 * kazakh. Writes use apply, so the value is in memory at once and reaches disk later.
 */
package com.rallalio.mylibrary.util;

import android.content.*;

public class SPUtils {

    private static SharedPreferences sp(Context context) { return context.getSharedPreferences("kazakh", Context.MODE_PRIVATE); }
    public static int getUseCount(Context context) { return sp(context).getInt("useCount", 0); }
    public static void setUseCount(Context context, int useCount) { sp(context).edit().putInt("useCount", useCount).apply(); }
    /**
     * Login means only that a token is stored; nothing here checks it with the server.
     */
    public static boolean isLogin(Context context) { return getToken(context) != null; }
    public static String getToken(Context context) { return sp(context).getString("token", null); }
    public static String getUserName(Context context) { return sp(context).getString("userName", ""); }
    public static void setUser(Context context, String token, String userName) { sp(context).edit().putString("token", token).putString("userName", userName).apply(); }
    /**
     * Logging out also drops the VIP flag, so isVip turns false; the use count and both switches
     * stay.
     */
    public static void clearUser(Context context) { sp(context).edit().remove("token").remove("userName").remove("vip").apply(); }
    /**
     * Any nonzero value counts as VIP; nothing stored reads as 0.
     */
    public static boolean isVip(Context context) { return sp(context).getInt("vip", 0) != 0; }
    public static void setVip(Context context, int vip) { sp(context).edit().putInt("vip", vip).apply(); }
    /**
     * Both switches read true until something writes them.
     */
    public static boolean isAdShow(Context context) { return sp(context).getBoolean("adShow", true); }
    public static void setAdShow(Context context, boolean adShow) { sp(context).edit().putBoolean("adShow", adShow).apply(); }
    public static boolean isTuiJianShow(Context context) { return sp(context).getBoolean("tuiJianShow", true); }
    public static void setTuiJianShow(Context context, boolean tuiJianShow) { sp(context).edit().putBoolean("tuiJianShow", tuiJianShow).apply(); }
}
