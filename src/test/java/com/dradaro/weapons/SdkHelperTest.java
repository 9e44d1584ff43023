/*
 * Robolectric tests that launch AppActivity, make the static SdkHelper calls that the game's Lua
 * makes, and check two things: the intents sent toward WeChat and the calls the Lua bridge
 * records. Each test launches the activity first, because SdkHelper is initialised in onCreate.
 * WeChat replies are played back by starting its entry activities with the extras the WeChat API
 * factory decodes. Recorded calls read "id json", then "release id".
 */
package com.dradaro.weapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.dradaro.weapons.android.cn.wxapi.WXEntryActivity;
import com.dradaro.weapons.android.cn.wxapi.WXPayEntryActivity;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {

    /**
     * A complete pay order; the pay test drops sign from it to get an order that must not be sent.
     */
    private static final String ORDER = "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\","
            + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}";

    /**
     * The list is static, so it outlives each test until reset clears it.
     */
    private final List<String> lua = Cocos2dxLuaJavaBridge.calls;

    @Before
    public void reset() {
        lua.clear();
        // The registered hook id and the held deep-link uri are static too, so they are reset as
        // well.
        SdkHelperBase._urlHook = 0;
        SdkHelperBase._tempUri = null;
    }

    private static AppActivity launch(Intent intent) {
        // setup runs the activity from create through resume, so onCreate sets
        // AppActivity.activity and initialises SdkHelper.
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    private static AppActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    private static Intent sentToWechat() {
        // Pops the next intent the activity started; null when none was started.
        return shadowOf(AppActivity.activity).getNextStartedActivity();
    }

    private static void reply(Class<? extends Activity> entry, int type, int errCode, String transaction) {
        Intent intent = new Intent().putExtra("wx.type", type).putExtra("wx.errCode", errCode)
                .putExtra("wx.transaction", transaction).putExtra("wx.code", "auth-code");
        // wx.code is read only for a login reply, which is type 1.
        Robolectric.buildActivity(entry, intent).setup();
    }

    @Test
    public void startReadsWechatAppIdAndRegistersIt() {
        launch();

        assertEquals("wx0000000000000000", WechatHelper.appId);
        assertNotNull(WechatHelper.api);
        Intent register = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("wx0000000000000000", register.getStringExtra("wx.appId"));
    }

    @Test
    public void deepLinkIsHeldUntilHookThenForwardedOnce() {
        // The uri is held at launch. A loginSuccess before any hook sends nothing, and
        // registerUrlHook alone sends nothing either. The next loginSuccess sends the uri to hook
        // 7 without its query, and later ones send nothing.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("weapons://battle/room/42?x=1")));
        SdkHelper.loginSuccess();
        SdkHelper.registerUrlHook(7);
        assertTrue(lua.isEmpty());

        SdkHelper.loginSuccess();
        SdkHelper.loginSuccess();
        assertEquals(Arrays.asList("7 {\"host\":\"battle\",\"path\":\"\\/room\\/42\"}"), lua);

        lua.clear();
        // With a hook already registered, a new VIEW launch forwards its link at once.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("weapons://shop")));
        assertEquals(Arrays.asList("7 {\"host\":\"shop\",\"path\":\"\"}"), lua);

        lua.clear();
        launch();
        SdkHelper.loginSuccess();
        assertTrue(lua.isEmpty());
    }

    /**
     * The locale is expected back as language-country joined by a hyphen.
     */
    @Test
    @Config(qualifiers = "fr-rCA")
    public void channelPackageAndLanguageComeFromManifestAndLocale() {
        launch();

        assertEquals("cn", SdkHelper.getChannelId());
        assertEquals("com.dradaro.weapons.android.cn", SdkHelper.getAppPackageName());
        assertEquals("fr-CA", SdkHelper.getLanguage());
    }

    @Test
    public void rebootStartsLaunchIntentThenExits() {
        AppActivity activity = launch();
        // checkExit turns System.exit into a SecurityException so reboot cannot end the test JVM;
        // the finally block removes the manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SdkHelper.reboot();
            fail("reboot returned");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }

        // The relaunch targets AppActivity with CLEAR_TOP set.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void wechatLoginSendsOnlyWhenInstalledAndRepliesOnce() {
        launch();
        // Nothing is sent until a package named com.tencent.mm is installed.
        SdkHelper.loginWechat(3);
        assertNull(sentToWechat());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(AppActivity.activity.getPackageManager()).installPackage(wechat);
        SdkHelper.loginWechat(3);
        Intent sent = sentToWechat();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("snsapi_userinfo", sent.getStringExtra("scope"));
        assertEquals("login", sent.getStringExtra("wx.transaction"));

        // A type 1 reply gives callback 3 the auth code once, then releases it.
        reply(WXEntryActivity.class, 1, 0, "login");
        assertEquals(Arrays.asList("3 {\"errCode\":0,\"code\":\"auth-code\"}", "release 3"), lua);
    }

    @Test
    public void wechatShareSendsThumbnailAndMapsErrCodeToResult() {
        launch();
        // Scene 1 is WXSceneTimeline.
        SdkHelper.shareWx("https://example.com/page", "title", "desc", "", 5);
        Intent sent = sentToWechat();
        assertEquals("https://example.com/page", sent.getStringExtra("webpageUrl"));
        assertEquals(1, sent.getIntExtra("scene", -1));
        Bitmap thumb = sent.getParcelableExtra("thumb");
        assertEquals(120, thumb.getWidth());
        assertEquals(120, thumb.getHeight());

        // errCode 0 gives result 1 and errCode -2 gives result 0; the reply with transaction other
        // adds nothing.
        reply(WXEntryActivity.class, 2, 0, "share");
        SdkHelper.shareWx("https://example.com/page", "title", "desc", "", 6);
        reply(WXEntryActivity.class, 2, -2, "share");
        reply(WXEntryActivity.class, 2, 0, "other");
        assertEquals(Arrays.asList("5 {\"result\":1}", "release 5", "6 {\"result\":0}", "release 6"), lua);
    }

    @Test
    public void wechatPaySendsOrderFieldsAndRepliesErrCode() throws Exception {
        launch();
        // Without sign nothing is sent, and callback 8 gets no Lua call.
        SdkHelper.PaymentByWechat(ORDER.replace(",\"sign\":\"s\"", ""), 8);
        assertNull(sentToWechat());

        SdkHelper.PaymentByWechat(ORDER, 9);
        Intent sent = sentToWechat();
        JSONObject order = new JSONObject(ORDER);
        for (String field : new String[] {"appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign"}) {
            assertEquals(order.getString(field), sent.getStringExtra(field));
        }

        // The errCode passes to Lua unchanged.
        reply(WXPayEntryActivity.class, 5, -1, null);
        assertEquals(Arrays.asList("9 {\"errCode\":-1}", "release 9"), lua);
    }

    @Test
    public void alipayRepliesOnItsOwnSlotAndLeavesWechatPayPending() throws Exception {
        launch();
        SdkHelper.PaymentByWechat(ORDER, 9);
        SdkHelper.PaymentByAlipay("order", 11);
        // Polls for up to about five seconds, idling the main looper every 10 ms, until Lua gets
        // the Alipay result.
        for (int i = 0; i < 500 && lua.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // substring(3) strips the prefix "11 "; the three keys match the three entries payV2
        // returns.
        JSONObject result = new JSONObject(lua.get(0).substring(3));
        assertEquals("6001", result.getString("resultStatus"));
        assertEquals(3, result.length());
        assertEquals("release 11", lua.get(1));

        // Callback 9 stayed pending through the Alipay call.
        reply(WXPayEntryActivity.class, 5, 0, null);
        assertEquals(Arrays.asList("9 {\"errCode\":0}", "release 9"), lua.subList(2, 4));
    }
}
