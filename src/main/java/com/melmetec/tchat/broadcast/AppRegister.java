/*
 * Registers the app with the WeChat open SDK whenever this receiver gets any broadcast, using the
 * key from the weixinshare_key string resource.
 */
package com.melmetec.tchat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melmetec.mainui.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// 将该app注册到微信
		api.registerApp(context.getResources().getString(R.string.weixinshare_key));
	}
}
