package com.dalravex.pingtai;

import static com.dalravex.pingtai.UnityHost.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.*;
import android.os.Bundle;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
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

	@Test
	public void initRegistersWithWeChatAndGetVersionAnswers() throws Exception {
		call("GetVersion");
		assertEquals("weixin://registerapp?appid=wx1",
				shadowOf(app).getBroadcastIntents().get(0).getStringExtra("_mmessage_content"));
		assertEquals("[SDKMgr.GetVersionCallBack(1.0.0)]", sent.toString());
	}
}
