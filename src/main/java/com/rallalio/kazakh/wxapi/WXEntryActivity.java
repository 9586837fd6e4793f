/*
 * Receives the WeChat login result: the OpenSDK passes the incoming Intent to onResp, whose code
 * the backend turns into a token. On success the token and name are saved and the LoginResponse is
 * posted on EventBus; success and failure both close the activity.
 */
package com.rallalio.kazakh.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.rallalio.kazakh.base.MyBaseFragment;
import com.rallalio.kazakh.net.HttpEngine;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.*;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, MyBaseFragment.WX_APP_ID, true).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        HttpEngine.login(((SendAuth.Resp) resp).code, new BaseObserver<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse data) {
                // Saving before posting lets subscribers read the new token from SPUtils.
                SPUtils.setUser(WXEntryActivity.this, data.getToken(), data.getUsername());
                EventBus.getDefault().post(data);
                finish();
            }

            @Override
            public void onFail(String message) { finish(); }
        });
    }
}
