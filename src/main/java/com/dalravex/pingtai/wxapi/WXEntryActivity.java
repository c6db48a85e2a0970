/*
 * Receives WeChat's replies to login and pay requests. onCreate hands the launching intent to
 * MainActivity.api, which calls onResp, and then the activity closes itself.
 */
package com.dalravex.pingtai.wxapi;

import static com.sdk.SDKUtility.CALLBACKFUNCTIONNAME.*;
import static com.sdk.SDKUtility.SendMessage;

import android.app.Activity;
import android.os.Bundle;
import com.dalravex.pingtai.MainActivity;
import com.tencent.mm.opensdk.modelbase.*;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/** Also WXPayEntryActivity, an alias. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Login replies send the auth code, or an empty string on error; every other reply sends
		// its error code as the pay result.
		if (resp instanceof SendAuth.Resp auth) {
			SendMessage(LOGINCALLBACK, resp.errCode == 0 ? auth.code : "");
		} else {
			SendMessage(PAYCALLBACK, "" + resp.errCode);
		}
	}
}
