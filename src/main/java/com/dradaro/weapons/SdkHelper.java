/*
 * Starts an Alipay payment on a new thread and hands the result map back to Lua as a JSON string.
 * PaymentByAlipay stores the Lua callback id in a static field, which AlipayPaymentBackToLua later
 * reads, calls once, releases and resets to -1.
 */
package com.dradaro.weapons;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelper extends SdkHelperBase {

	private static int _alipayFuncId;

	public static void PaymentByAlipay(final String info, int funcId) {
		_alipayFuncId = funcId;
		final Runnable payRunnable = new Runnable() {
			@Override
			public void run() {        
				PayTask alipay = new PayTask(_activity);
                Map<String, String> result = alipay.payV2(info, true);
                AlipayPaymentBackToLua(result);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public static void AlipayPaymentBackToLua(Map<String, String> map) {
		final JSONObject jsonObject = new JSONObject();
		try
		{
			for (Map.Entry<String, String> item : map.entrySet())
			{
				jsonObject.put(item.getKey(), item.getValue());
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		// The result arrives on the payment thread, so the Lua call is posted to the Cocos2d-x GL
		// thread.
		_activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_alipayFuncId, jsonObject.toString());
				Cocos2dxLuaJavaBridge.releaseLuaFunction(_alipayFuncId);
				_alipayFuncId = -1;
			}
		});
	}
	
}
