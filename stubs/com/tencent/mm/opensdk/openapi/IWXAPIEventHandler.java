// Stand-in for WeChat's OpenSDK.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    /**
     * Only onResp is declared here; the OpenSDK interface also declares onReq.
     */
    void onResp(BaseResp resp);
}
