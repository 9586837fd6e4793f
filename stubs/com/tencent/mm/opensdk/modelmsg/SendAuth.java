// Stand-in for WeChat's OpenSDK.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {

    public static class Req {
        public String scope;
    }

    /**
     * The OpenSDK response also carries a state field; this stub keeps only code.
     */
    public static class Resp extends BaseResp {
        public String code;
    }
}
