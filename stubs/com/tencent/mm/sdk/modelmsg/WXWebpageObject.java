// Stand-in for the WeChat SDK's shared web page; WeChat is not rebuilt here.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
