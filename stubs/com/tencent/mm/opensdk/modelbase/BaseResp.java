// Stand-in for WeChat's OpenSDK, a sign-in service.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
}
