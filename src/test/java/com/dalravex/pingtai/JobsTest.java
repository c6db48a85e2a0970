package com.dalravex.pingtai;

import static com.dalravex.pingtai.UnityHost.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.os.Bundle;
import com.dalravex.pingtai.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	private final android.app.Application app = RuntimeEnvironment.getApplication();
	private final java.util.List<String> sent = com.unity3d.player.UnityPlayer.sent;

	@Before
	public void start() throws Exception {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.signatures = new Signature[] {new Signature(ReflectionHelpers.<String>getStaticField(
				Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
		weChat.applicationInfo = new ApplicationInfo();
		Bundle buildInfo = weChat.applicationInfo.metaData = new Bundle();
		buildInfo.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 1 << 30);
		buildInfo.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
		shadowOf(app.getPackageManager()).installPackage(weChat);
		Robolectric.buildActivity(MainActivity.class).setup();
		call("WXTextSet NoWeChat;Init wx1 s mch key");
		sent.clear();
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void weChatLogin() throws Exception {
		call("Login;LogOut;GetPlatform;GetVersion");
		assertEquals("snsapi_userinfo", new SendAuth.Req(started().getExtras()).scope);
		assertEquals("[weixin://registerapp?appid=wx1, weixin://unregisterapp?appid=wx1]", shadowOf(app)
				.getBroadcastIntents().stream().map(intent -> intent.getStringExtra("_mmessage_content")).toList().toString());
		SendAuth.Resp login = new SendAuth.Resp();
		login.code = "c1";
		new WXEntryActivity().onResp(login);
		login.errCode = SendAuth.Resp.ErrCode.ERR_USER_CANCEL;
		new WXEntryActivity().onResp(login);
		shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
		call("Login;GetPlatform");
		assertNull(started());
		assertEquals("NoWeChat", ShadowToast.getTextOfLatestToast());
		assertEquals("[SDKMgr.SetPlatformCallBack(21), SDKMgr.GetVersionCallBack(1.0.0), SDKMgr.LoginSuccessCallBack(c1), "
				+ "SDKMgr.LoginSuccessCallBack(), SDKMgr.SetPlatformCallBack(2)]", sent.toString());
	}
}
