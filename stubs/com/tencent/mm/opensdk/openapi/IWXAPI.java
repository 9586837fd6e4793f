// Stand-in for WeChat's OpenSDK, a sign-in service: it answers each login as if the user agreed.
package com.tencent.mm.opensdk.openapi;

import android.content.*;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class IWXAPI {

    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    /**
     * This stub always returns true and ignores appId; the OpenSDK registers the app with WeChat.
     */
    public boolean registerApp(String appId) { return true; }

    public boolean sendReq(SendAuth.Req req) {
        context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtra("code", UUID.randomUUID().toString()));
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = intent.getStringExtra("code");
        handler.onResp(resp);
        return true;
    }
}
