/*
 * Robolectric tests that drive MainActivity through UnityHost.call the way the game would. They
 * then check what reached WeChat, Alipay, Umeng, the download server and the WebView, using
 * started intents, broadcasts, toasts, logs and the messages kept in UnityPlayer.sent. Each test
 * starts with a fake WeChat package installed, the WeChat API initialised and sent emptied.
 */
package com.dalravex.pingtai;

import static com.dalravex.pingtai.UnityHost.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.os.Bundle;
import android.webkit.WebView;
import com.dalravex.pingtai.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.security.MessageDigest;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	private final android.app.Application app = RuntimeEnvironment.getApplication();
	private final java.util.List<String> sent = com.unity3d.player.UnityPlayer.sent;
	private MainActivity game;

	@Before
	public void start() throws Exception {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// The fake package carries the SDK's own expected signature, so the signature check asked
		// for at INIT accepts it.
		weChat.signatures = new Signature[] {new Signature(ReflectionHelpers.<String>getStaticField(
				Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
		weChat.applicationInfo = new ApplicationInfo();
		Bundle buildInfo = weChat.applicationInfo.metaData = new Bundle();
		// A very large SDK version lets version checks pass for every feature the tests use.
		buildInfo.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 1 << 30);
		buildInfo.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
		shadowOf(app.getPackageManager()).installPackage(weChat);
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
		call("WXTextSet NoWeChat;Init wx1 s mch key");
		// Cleared so the messages from setup do not count toward any test's expected list.
		sent.clear();
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void weChatAlipayAndH5() throws Exception {
		call("Login;Pay pre nonce s;LogOut;GetPlatform;GetVersion;ZhiFuBaoPay app_id=1");
		PayReq pay = new PayReq();
		// Intents are read back newest first, so the pay request comes out before the login
		// request.
		pay.fromBundle(started().getExtras());
		// The timestamp is copied from the request because it depends on the clock when Pay ran.
		String text = "appid=wx1&noncestr=nonce&package=Sign=WXPay&partnerid=mch&prepayid=pre&timestamp=" + pay.timeStamp;
		byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "&key=key").getBytes());
		assertEquals(String.format("%032X", new BigInteger(1, md5)), pay.sign);
		assertEquals("snsapi_userinfo", new SendAuth.Req(started().getExtras()).scope);
		// Init and LogOut each appear as one broadcast to WeChat.
		assertEquals("[weixin://registerapp?appid=wx1, weixin://unregisterapp?appid=wx1]", shadowOf(app)
				.getBroadcastIntents().stream().map(intent -> intent.getStringExtra("_mmessage_content")).toList().toString());
		SendAuth.Resp login = new SendAuth.Resp();
		login.code = "c1";
		// Replies are fed straight to onResp; a new PayResp has errCode 0, hence PayCallBack(0).
		new WXEntryActivity().onResp(login);
		new WXEntryActivity().onResp(new PayResp());
		shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
		call("Login;Pay p n s;GetPlatform;LoadH5url https://pay.test/ https://game.test/");
		// After WeChat is removed, both Login and Pay show the toast, which gives the count of 2.
		assertEquals("2 NoWeChat", ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
		assertEquals("[SDKMgr.SetPlatformCallBack(21), SDKMgr.GetVersionCallBack(1.0.0), SDKMgr.PayCallBack(5000), "
				+ "SDKMgr.LoginSuccessCallBack(c1), SDKMgr.PayCallBack(0), SDKMgr.SetPlatformCallBack(2)]", sent.toString());
		WebView web = (WebView) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://game.test/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
		// A non-http URL must be taken away from the WebView and opened as an intent.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://pay"));
		assertEquals("weixin://pay", started().getDataString());
	}

	@Test
	public void umengRecordsWhatUnityReports() throws Exception {
		call("SetOpenLog;OnProfileSignIn WX p1;UMEventReport level done;UmengPay 6 60;OnProfileSignOff");
		String expected = "(?s).*\"provider\":\"WX\",\"puid\":\"p1\".*\"level\":\"done\".*\"id\":\"pay\",[^}]*"
				+ "\"diamond\":60,\"money\":6,.*账号:.*", logs = "";
		// Umeng's logs may show up later, so this polls up to 100 times at 100 ms.
		for (int i = 0; i < 100 && !logs.matches(expected); i++) {
			Thread.sleep(100);
			logs = ShadowLog.getLogs().toString();
		}
		assertTrue(logs, logs.matches(expected));
		assertEquals("[SDKMgr.ShowLogCallBack(true)]", sent.toString());
	}

	@Test
	public void updateGameDownloadsTheApkAndOpensTheInstaller() throws Exception {
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update.apk", exchange -> {
			exchange.sendResponseHeaders(200, 3);
			exchange.getResponseBody().write("apk".getBytes());
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		// /none has no handler, so the first download fails and reports -1 before the real one
		// reaches 100.
		call("UpdateGame " + url + "/none;UpdateGame " + url + "/update.apk");
		server.stop(0);
		Intent install = started();
		String apk = Files.readString(Paths.get(install.getData().getPath()));
		assertEquals("apk application/vnd.android.package-archive", apk + " " + install.getType());
		// Only the successful download may open an installer.
		assertNull(started());
		assertEquals("[SDKMgr.DownloadCallBack(-1), SDKMgr.DownloadCallBack(100)]", sent.toString());
	}
}
