/*
 * Main game activity: on creation it stores itself in the static activity field, then passes
 * itself to the SDK helper's init.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.dradaro.weapons.SdkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    public static AppActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        SdkHelper.getInstance().init(this);
    }
}
