// Stand-in for WeChat's OpenSDK.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * This stub ignores appId and checkSignature, unlike the OpenSDK.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) { return new IWXAPI(context); }
}
