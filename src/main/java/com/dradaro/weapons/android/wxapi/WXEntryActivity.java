/*
 * Receives WeChat responses for login and sharing. onCreate builds an IWXAPI with
 * WechatHelper.appId, so initWx must have run, and passes the launching intent to it, which calls
 * back onResp. onResp forwards the response to WechatHelper.onResp and finishes the activity;
 * requests are ignored.
 */
package com.dradaro.weapons.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dradaro.weapons.WechatHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, WechatHelper.appId, false);
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatHelper.onResp(resp);
        this.finish();
    }
}
