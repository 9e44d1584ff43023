// Stand-in for the WeChat SDK's reply base, a sign-in, share and payment service that is not rebuilt here.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    private final int type;
    public int errCode;
    public String transaction;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
