// Stand-in for WeChat's OpenSDK.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
}
