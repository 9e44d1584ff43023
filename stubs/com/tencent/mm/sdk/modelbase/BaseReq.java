// Stand-in for the WeChat SDK's request base, a sign-in, share and payment service that is not rebuilt here.
package com.tencent.mm.sdk.modelbase;

import android.content.Intent;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    /** Puts this request's own fields into the intent that goes to WeChat. */
    public abstract void toIntent(Intent intent);
}
