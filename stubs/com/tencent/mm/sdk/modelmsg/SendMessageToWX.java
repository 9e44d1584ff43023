// Stand-in for the WeChat SDK's share request; WeChat is not rebuilt here.
package com.tencent.mm.sdk.modelmsg;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Share request putting a web page, text, thumbnail and scene into an intent.
 */
public final class SendMessageToWX {

    public static class Req extends BaseReq {

        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public void toIntent(Intent intent) {
            intent.putExtra("webpageUrl", message.mediaObject.webpageUrl).putExtra("title", message.title)
                    .putExtra("description", message.description).putExtra("thumb", message.thumb)
                    .putExtra("scene", scene);
        }
    }
}
