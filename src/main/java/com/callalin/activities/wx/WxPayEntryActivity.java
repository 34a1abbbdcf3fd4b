/*
 * Receives WeChat payment results and sends them on as a local success or failure broadcast, with
 * the failure carrying a user-facing reason. While the activity exists, AppLockManager holds a
 * lock delay of 60, which is set in onCreate and cleared in onDestroy.
 */
package com.callalin.activities.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.callalin.lock.app.AppLockManager;

import com.garverix.whisper.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import utils.AppUtils;

public class WxPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.logDebug("WXPayEntryActivity", "onCreateView");

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		AppLockManager.getInstance(this).setLockDelay(60);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppLockManager.getInstance(this).clearLockDelay();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		AppUtils.logDebug("WXPayEntryActivity", "request");
	}


	@Override
	public void onResp(BaseResp resp) {
		AppUtils.logDebug("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

		// Only payment responses are broadcast; a response of any other type just closes the
		// activity.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode==0){
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.callalin.WX_PAY_SUCCESS"));
			}else {
				Intent intent=new Intent("com.callalin.WX_PAY_FAIL");
				// A user cancel maps to the payment_cancelled text; every other non-zero code maps
				// to payment_error.
				intent.putExtra("fail_reason",resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL?getString(R.string.payment_cancelled):getString(R.string.payment_error));
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}
		}
		// The activity closes after every response, whatever its type.
		finish();
	}
}
