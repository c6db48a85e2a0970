/*
 * Runs the game's platform requests on the main thread: onCreate builds a static Handler that
 * passes each message's what code to handle, which starts WeChat login or payment, Alipay payment,
 * Umeng events, an APK update download or an H5 payment page. Results go back to the game through
 * SendMessage. They are sent at once, from a worker thread for Alipay and the download, or later
 * from WXEntryActivity once WeChat replies. The WeChat cases use the static api, so INIT must be
 * handled before LOGIN, LOGOUT, PAY or GETPLATFORM.
 */
package com.dalravex.pingtai;

import static com.sdk.SDKUtility.CALLBACKFUNCTIONNAME.*;
import static com.sdk.SDKUtility.SDKFUNTYPE.*;
import static com.sdk.SDKUtility.SendMessage;

import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.webkit.*;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sdk.API;
import com.sdk.SDKUtility.Channels;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayerActivity;

import java.io.*;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.*;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * APP_ID, Partnerid and SIGNKEY feed payReq's fields and signature, and INIT registers APP_ID.
	 */
	public static String APP_ID, AppSecret, Partnerid, SIGNKEY;
	/**
	 * Shared with WXEntryActivity, which routes WeChat's replies through it; it stays null until
	 * INIT runs.
	 */
	public static IWXAPI api;
	/**
	 * Public and static so callers outside the activity can post request codes; each onCreate
	 * replaces it with one bound to the new activity.
	 */
	public static Handler myHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myHandler = new Handler(Looper.getMainLooper(), msg -> {
			try {
				handle(msg.what);
			} catch (Exception e) {
				// Checked exceptions from handle are rethrown unchecked, so a failing request
				// crashes on the main thread rather than being dropped.
				throw new RuntimeException(e);
			}
			return true;
		});
	}

	private void handle(int what) throws Exception {
		switch (what) {
			case INIT -> {
				// The true argument asks the WeChat SDK to check the WeChat app's signature before
				// talking to it.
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
			// Only unregisters the app; api keeps its value, so a later LOGIN or PAY still calls
			// it.
			case LOGOUT -> api.unregisterApp();
			case PAY -> {
				if (weChatInstalled()) {
					api.sendReq(payReq());
				}
			}
			// payV2 waits until Alipay finishes, so it runs on its own thread; only the
			// resultStatus value goes back, for example 5000 in JobsTest.
			case ZHIFUBAOPAY -> new Thread(() -> SendMessage(PAYCALLBACK,
					new PayTask(this).payV2(API.OrderInfo, true).get("resultStatus"))).start();
			// Reports WeChat when it is installed and Alipay otherwise; concatenation turns the
			// channel value into text.
			case GETPLATFORM -> SendMessage(SETPLATFORM, "" + (api.isWXAppInstalled() ? Channels.WeiXin : Channels.ZhiFuBao));
			case SETOPENLOG -> {
				UMConfigure.setLogEnabled(true);
				SendMessage(SHOWLOGCALLBACK, "true");
			}
			case ONPROFILESIGNIN -> MobclickAgent.onProfileSignIn(API.Provider, API.PlayerId);
			case ONPROFILESIGNOFF -> MobclickAgent.onProfileSignOff();
			case UMENGPAY -> {
				Map<String, Object> pay = new HashMap<>();
				pay.put("money", API.MoneyCount);
				pay.put("diamond", API.DiamondCount);
				MobclickAgent.onEventObject(this, "pay", pay);
			}
			// The download does network and file I/O, so it runs off the main thread and reports
			// progress itself.
			case UPDATEGAME -> new Thread(this::download).start();
			case GETAPKVERSION -> SendMessage(GETVERSIONCALLBACK, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			case UMReport -> MobclickAgent.onEvent(this, API.m_EventId, API.m_EventData);
			case H5PAY -> loadH5();
		}
	}

	/**
	 * Shows API.WXText as a toast when WeChat is missing, so LOGIN and PAY stop without sending
	 * anything.
	 */
	private boolean weChatInstalled() {
		boolean installed = api.isWXAppInstalled();
		if (!installed) {
			Toast.makeText(this, API.WXText, Toast.LENGTH_SHORT).show();
		}
		return installed;
	}

	/**
	 * The signed string lists the request fields in alphabetical key order with the merchant key
	 * appended, and its MD5 becomes the sign.
	 */
	private PayReq payReq() throws Exception {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = Partnerid;
		req.prepayId = API.PrepayId;
		req.nonceStr = API.NonceStr;
		req.packageValue = "Sign=WXPay";
		// WeChat expects the timestamp in seconds, so the milliseconds are divided by 1000.
		req.timeStamp = "" + System.currentTimeMillis() / 1000;
		String text = String.format("appid=%s&noncestr=%s&package=%s&partnerid=%s&prepayid=%s&timestamp=%s&key=%s",
				req.appId, req.nonceStr, req.packageValue, req.partnerId, req.prepayId, req.timeStamp, SIGNKEY);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes());
		// %032X pads with zeros because BigInteger drops leading zero bytes; a digest starting
		// with 0x0A would otherwise give only 31 hex digits.
		req.sign = String.format("%032X", new BigInteger(1, md5));
		return req;
	}

	private void download() {
		File file = new File(getExternalFilesDir(null), "update.apk");
		try {
			URLConnection connection = new URL(API.UpdateUrl).openConnection();
			// length comes from the Content-Length header; done is a long, so done * 100 cannot
			// overflow for large files.
			long length = connection.getContentLength(), done = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
					// Sends percent after each chunk; for example, 3 bytes of 3 gives 3 * 100 / 3
					// = 100.
					SendMessage(DOWNLOADCALLBACK, "" + (done += n) * 100 / length);
				}
			}
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// FLAG_ACTIVITY_NEW_TASK lets this start work from the download thread.
			startActivity(install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
			// Any failure, such as an HTTP error thrown by getInputStream, reports -1 and opens no
			// installer.
			SendMessage(DOWNLOADCALLBACK, "-1");
		}
	}

	private void loadH5() {
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// http and https pages load inside the WebView.
				if (url.startsWith("http")) {
					return false;
				}
				// Other schemes go to whichever app handles them, and the WebView is hidden so the
				// game shows again.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				view.setVisibility(View.GONE);
				return true;
			}
		});
		addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The Referer header is sent with this first request only.
		webView.loadUrl(API.m_h5url, Collections.singletonMap("Referer", API.m_referer));
	}
}
