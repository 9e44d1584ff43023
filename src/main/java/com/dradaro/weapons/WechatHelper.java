/*
 * Wraps the WeChat SDK around one shared IWXAPI. initWx creates and registers it with the app id
 * from manifest meta-data, so it must run before Login, share or pay send requests. Responses come
 * back through the entry activities into onResp, which sends them by type or transaction tag to
 * the SdkHelper result methods.
 */
package com.dradaro.weapons;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dradaro.weapons.android.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class WechatHelper {

    /**
     * Thumbnail edge in pixels; the icon is scaled to 120 by 120.
     */
    private static int WX_THUMB_SIZE = 120;
    public static IWXAPI api;
    public static String appId = "YOUR_WECHAT_APP_ID";
    public static String partnerid = "YOUR_WECHAT_PARTNER_ID";

    public static void initWx(Activity activity) {
        // Overwrites the initial value; the entry activities read appId later when they create
        // their own IWXAPI.
        appId = SdkHelper.getInstance().getMetaValue("WECHAT_APP_ID");
        Log.e("appid",appId);
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
    }

    public static void Login() {
        if (!api.isWXAppInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";// 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.state = "hunter";// 用于保持请求和回调的状态，授权请求后原样带回给第三方
        // onResp matches this tag to route the response to WxLoginBackToLua.
        req.transaction = "login";
        api.sendReq(req);
    }

    public static void share(String webpageUrl, String title, String description, String imagePath) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The app icon is scaled to the thumbnail size and the full-size bitmap is recycled once
        // the scaled copy exists.
        Bitmap thumb = BitmapFactory.decodeResource(AppActivity.activity.getResources(), R.drawable.icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
        thumb.recycle();
        msg.setThumbImage(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // onResp matches this tag to route the response to WxShareBackToLua.
        req.transaction = "share";
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * data must be a JSON object holding every key read below; a missing key or bad JSON throws
     * JSONException, which is caught, and no request is sent.
     */
    public static void pay(final String data) {
        try {
            JSONObject orderJsonObject = new JSONObject(data);
            PayReq req = new PayReq();
            req.appId = orderJsonObject.getString("appid");
            req.partnerId = orderJsonObject.getString("partnerid");
            req.prepayId = orderJsonObject.getString("prepayid");
            req.packageValue = orderJsonObject.getString("package");
            req.nonceStr = orderJsonObject.getString("noncestr");
            req.timeStamp = orderJsonObject.getString("timestamp");
            req.sign = orderJsonObject.getString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 5 is checked before the transaction tag, so payment responses go to WxPaymentBackTolua
     * whatever their tag. Share maps errCode 0 to 1 and anything else to 0.
     */
    public static void onResp(BaseResp resp) {
        if (resp.getType() == 5) {// 支付结果
            SdkHelper.WxPaymentBackTolua(resp.errCode);
        } else if (resp.transaction.equals("login")) {// 第三方认证
            SdkHelper.WxLoginBackToLua(resp.errCode, ((SendAuth.Resp) resp).code);

            Log.e("返回======", "登录 绑定====     " + resp.errCode);
        }else if (resp.transaction.equals("share")) {
            SdkHelperBase.WxShareBackToLua((resp.errCode == 0) ? 1 : 0);
            Log.e("返回======", "分    享====     " + resp.errCode);
        }
	}
}
