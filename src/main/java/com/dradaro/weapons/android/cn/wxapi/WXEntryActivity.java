/*
 * Reuses the shared WeChat entry activity unchanged under this package.
 */
package com.dradaro.weapons.android.cn.wxapi;

public class WXEntryActivity extends com.dradaro.weapons.android.wxapi.WXEntryActivity {

}
