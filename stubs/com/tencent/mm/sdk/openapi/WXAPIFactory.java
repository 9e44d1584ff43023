// Stand-in for the WeChat SDK's API factory; WeChat is not rebuilt here. Requests go to WeChat's
// package as activity intents with extras wx.appId, wx.type, wx.transaction and the request's own
// fields; a reply intent carries wx.type, wx.errCode, wx.transaction and, for a login, wx.code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * This stub ignores checkSignature; in the WeChat SDK it turns on checking the installed
     * WeChat app's signature.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                context.sendBroadcast(new Intent("wx.register").setPackage(WECHAT_PACKAGE).putExtra("wx.appId", id));
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent().setPackage(WECHAT_PACKAGE).putExtra("wx.appId", appId)
                        .putExtra("wx.type", req.getType()).putExtra("wx.transaction", req.transaction);
                req.toIntent(intent);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("wx.errCode")) {
                    return false;
                }
                int type = intent.getIntExtra("wx.type", 0);
                BaseResp resp;
                if (type == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx.code");
                    resp = auth;
                } else {
                    resp = new BaseResp(type);
                }
                resp.errCode = intent.getIntExtra("wx.errCode", 0);
                resp.transaction = intent.getStringExtra("wx.transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
