package com.dradaro.weapons;

import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as Android does for a VIEW link (the uri of -Duri), then makes
 * the calls that the game's Lua makes: the bridge stand-in prints what reaches Lua.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Uri uri = Uri.parse(System.getProperty("uri", "weapons://battle/room/42"));
        Robolectric.buildActivity(AppActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup();
        SdkHelper.registerUrlHook(1);
        SdkHelper.loginSuccess();
        System.out.println("channel " + SdkHelper.getChannelId() + ", package " + SdkHelper.getAppPackageName()
                + ", language " + SdkHelper.getLanguage());
    }
}
