/*
 * Receives WeChat login and share results through the SDK, turns them into app-level signals and
 * then closes itself. onCreate and onNewIntent hand the launching intent to the SDK, which calls
 * onResp; if the SDK does not recognise the intent, the activity finishes at once. A login result
 * becomes a local broadcast that carries the code and openid, or a failure action. A successful
 * share notifies the listener held in ShareResultHolder.
 */
package com.callalin.activities.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.callalin.application.SneakerApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import share.ShareResultHolder;

import ta.AppConfig;

public class WxEntryActivity extends Activity implements IWXAPIEventHandler{

	private String tag = WxEntryActivity.class.getSimpleName();
	private IWXAPI api;


	private void sendAuthBroadcast(SendAuth.Resp resp, boolean isSuccss) {

		if (resp!=null&&isSuccss) {
			String code=resp.code;
			Intent intent=new Intent("com.callalin.whisper.BIND_ACCOUNT_SUCCESS");
			intent.putExtra("code",code);
			intent.putExtra("openid",resp.openId);
			LocalBroadcastManager.getInstance(SneakerApplication.getSharedApplication()).sendBroadcast(intent);
		} else {
			// Sent both for a failed login and for a null response.
			LocalBroadcastManager.getInstance(SneakerApplication.getSharedApplication()).sendBroadcast(new Intent("com.callalin.whisper.BIND_ACCOUNT_FAIL"
			));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, AppConfig.getWeChatAppId(), false);
		if (!api.handleIntent(getIntent(), this)){
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so later getIntent calls see the newest one.
		setIntent(intent);
		if (!api.handleIntent(intent, this)){
			finish();
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		new StringBuilder().append("onResp：").append(resp.toString());
		// A non-zero errCode produces a failure broadcast only for login; a failed share notifies
		// nobody.
		if (resp.errCode != 0) {
			if (resp instanceof SendAuth.Resp) {
				sendAuthBroadcast((SendAuth.Resp) resp,false);
			}
		} else {
			if (resp instanceof SendMessageToWX.Resp) {
				if (ShareResultHolder.getListener()!=null){
					ShareResultHolder.getListener().onComplete();
				}
			}else if (resp instanceof SendAuth.Resp) {
				sendAuthBroadcast((SendAuth.Resp) resp,true);
			}
		}
		// Every response closes the activity.
		finish();
	}
}
