// Stand-in for the WeChat SDK's sign-in request and reply; WeChat is not rebuilt here.
package com.tencent.mm.sdk.modelmsg;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Sign-in request with scope and state, and a reply holding a code.
 */
public final class SendAuth {

    public static final int TYPE = 1;

    public static class Req extends BaseReq {

        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toIntent(Intent intent) {
            intent.putExtra("scope", scope).putExtra("state", state);
        }
    }

    public static class Resp extends BaseResp {

        public String code;

        public Resp() {
            super(TYPE);
        }
    }
}
