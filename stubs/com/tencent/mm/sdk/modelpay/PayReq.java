// Stand-in for the WeChat SDK's payment request; WeChat is not rebuilt here.
package com.tencent.mm.sdk.modelpay;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Payment request putting order fields and signature into intent extras, keys lowercased.
 */
public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void toIntent(Intent intent) {
        intent.putExtra("appid", appId).putExtra("partnerid", partnerId).putExtra("prepayid", prepayId)
                .putExtra("package", packageValue).putExtra("noncestr", nonceStr)
                .putExtra("timestamp", timeStamp).putExtra("sign", sign);
    }
}
