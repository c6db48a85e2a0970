package com.dalravex.pingtai;

import static com.sdk.SDKUtility.CALLBACKFUNCTIONNAME.*;
import static com.sdk.SDKUtility.SDKFUNTYPE.*;
import static com.sdk.SDKUtility.SendMessage;

import android.os.*;
import android.widget.Toast;

import com.sdk.API;
import com.sdk.SDKUtility.Channels;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	public static String APP_ID, AppSecret, Partnerid, SIGNKEY;
	public static IWXAPI api;
	public static Handler myHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myHandler = new Handler(Looper.getMainLooper(), msg -> {
			try {
				handle(msg.what);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return true;
		});
	}

	private void handle(int what) throws Exception {
		switch (what) {
			case INIT -> {
				api = WXAPIFactory.createWXAPI(this, APP_ID, true);
				api.registerApp(APP_ID);
			}
			case LOGIN -> {
				if (weChatInstalled()) {
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					api.sendReq(req);
				}
			}
			case LOGOUT -> api.unregisterApp();
			case GETPLATFORM -> SendMessage(SETPLATFORM, "" + (api.isWXAppInstalled() ? Channels.WeiXin : Channels.ZhiFuBao));
			case GETAPKVERSION -> SendMessage(GETVERSIONCALLBACK, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		}
	}

	private boolean weChatInstalled() {
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, API.WXText, Toast.LENGTH_SHORT).show();
		}
		return api.isWXAppInstalled();
	}
}
