/*
 * Bridges the Lua game code to Android and the WeChat SDK. Lua calls static methods that store a
 * callback id and post the WeChat login, share or payment request to the UI thread. The matching
 * BackToLua method later wraps the outcome in JSON, calls the Lua function on the GL thread,
 * releases it and resets the id to -1. init must run first, since almost every method reads
 * _activity. A uri that launched the activity is kept in _tempUri until a Lua hook is registered
 * and loginSuccess replays it.
 */
package com.dradaro.weapons;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelperBase {

    protected SdkHelperBase() {
    }

    /**
     * Creates the SdkHelper subclass on the first call, so its members are reachable through this
     * object; later calls return the same instance.
     */
    public static SdkHelperBase getInstance() {

        if (_instance == null) {
            _instance = new SdkHelper();
        }
        return _instance;
    }

    /**
     * _activity is set before initWx because initWx calls getMetaValue, which reads _activity
     * through getAppPackageName.
     */
    public void init(AppActivity activity) {
        _activity = activity;

        WechatHelper.initWx(activity);

        _initDealUrl();
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onNewIntent(Intent newIntent) {

    }

    public void onRestart() {

    }
    
    public void onStart() {

    }

    public void onStop() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Reads a string from the application's manifest meta-data. Returns "" if the package lookup
     * fails; Bundle.getString gives null when the key is absent or not a string.
     */
    public String getMetaValue(String key) {
        try {
            PackageManager pm = _activity.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getAppPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A value of 0 means no hook. Registering does not deliver a pending uri; loginSuccess does
     * that.
     */
    public static void registerUrlHook(int luaFunc) {
        _urlHook = luaFunc;
    }

    /**
     * Relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP, then ends the process
     * with System.exit(0).
     */
    public static void reboot() {
        Intent intent = _activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(_activity.getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _activity.startActivity(intent);

        System.exit(0);
    }

    /**
     * Goes through _instance, so getInstance and init must have run.
     */
    public static String getChannelId() {
        return _instance.getMetaValue("TDGA_CHANNEL_ID");
    }

    public static String getAppPackageName() {
        return _activity.getBaseContext().getPackageName();
    }

    /**
     * Delivers a held-back uri once, clearing it first. If the hook is still 0, _dealUri stores it
     * again.
     */
    public static void loginSuccess() {
        if (_tempUri != null) {
            Uri uri = _tempUri;
            _tempUri = null;

            SdkHelperBase.getInstance()._dealUri(uri);
        }
    }

	/**
	 * Joins language and country, e.g. "en" and "US" give "en-US"; an empty country gives "en-".
	 */
	public static String getLanguage() {
		Locale locale = _activity.getResources().getConfiguration().locale;
		return locale.getLanguage() + "-" + locale.getCountry();
	}

    /**
     * The id is stored before the request is posted so WxLoginBackToLua can find it. If WeChat is
     * not installed, Login returns without sending anything.
     */
    public static void loginWechat(int funcId) {
        _wxLoginFuncId = funcId;

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WechatHelper.Login();
            }
        });
	}

	public static void shareWx(final String url, final String title, final String desc, final String imagePath, int funcId) {
        _wxShareFuncId = funcId;

		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                WechatHelper.share(url, title, desc, imagePath);
			}
		});
	}

	/**
	 * Gets 1 for success and 0 otherwise from WechatHelper.onResp, e.g. {"result":1}. Each
	 * callback id is called once and then released.
	 */
	public static void WxShareBackToLua(int result) {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("result", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        final String reString = jsonObject.toString();

		_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_wxShareFuncId, reString);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(_wxShareFuncId);
				_wxShareFuncId = -1;
			}
		});
	}

	/**
	 * errCode and the auth code come from the SendAuth response routed here by
	 * WechatHelper.onResp.
	 */
	public static void WxLoginBackToLua(int errCode, String code) {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("errCode", errCode);
			jsonObject.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        final String reString = jsonObject.toString();

		_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_wxLoginFuncId, reString);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(_wxLoginFuncId);
				_wxLoginFuncId = -1;
			}
		});
	}

    /**
     * Lua callback ids, each set by its request method and reset to -1 after its result is
     * delivered.
     */
    protected static int _wxLoginFuncId;
    protected static int _wxPaymentFuncId;
    protected static int _wxShareFuncId;

    /**
     * Uri held back while _urlHook is still 0.
     */
    protected static Uri _tempUri;
    protected static int _urlHook;
    
    protected static SdkHelperBase _instance;
    protected static AppActivity _activity;

	/**
	 * data is the JSON order that WechatHelper.pay parses; the result comes back through
	 * WxPaymentBackTolua.
	 */
	public static void PaymentByWechat(final String data, int funcId) {
		_wxPaymentFuncId = funcId;
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WechatHelper.pay(data);
			}
		});
	}

	public static void WxPaymentBackTolua(int errCode) {
		final JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("errCode", errCode);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_wxPaymentFuncId, jsonObject.toString());
				Cocos2dxLuaJavaBridge.releaseLuaFunction(_wxPaymentFuncId);
				_wxPaymentFuncId = -1;
			}
		});
	}
	
    /**
     * Only ACTION_VIEW intents with a non-null data uri are passed on.
     */
    private void _initDealUrl() {
        Intent intent = _activity.getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null)
            {
                _dealUri(uri);
            }
        }
    }

    private void _dealUri(Uri uri) {
        // Keep the uri until a Lua hook has been registered
        if (_urlHook == 0) {
            _tempUri = uri;
            return;
        }
        
        final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("host", uri.getHost());
			jsonObject.put("path", uri.getPath());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs on the caller's thread, and the hook is not released, so the same hook receives
		// later uris.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_urlHook, jsonObject.toString());
	}
}
