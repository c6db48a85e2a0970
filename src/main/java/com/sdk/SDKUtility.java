/*
 * Forwards strings from Java to the Unity game object named SDKMgr and groups the constants this
 * bridge uses. The message codes pair API calls with MainActivity's handler, and the callback
 * names pick which method SendMessage invokes on that object. The share and channel tables give
 * numeric ids.
 */
package com.sdk;

import com.unity3d.player.UnityPlayer;

public class SDKUtility {

    /**
     * Must match the name of the game object in the Unity scene, or UnitySendMessage finds no
     * receiver.
     */
    private static final String SDKMgr = "SDKMgr";

    /**
     * funString names the receiving method, such as a CALLBACKFUNCTIONNAME value, and json is
     * passed through as its single string argument.
     */
    public static void SendMessage(String funString, String json) {
        UnityPlayer.UnitySendMessage(SDKMgr, funString, json);
    }

    /**
     * These are the message codes that API posts to MainActivity.myHandler.
     */
    public class SDKFUNTYPE {
        /**
         * Each code must stay distinct, since an empty message carries only this number to tell
         * requests apart.
         */
        public static final int INIT = 0;
        public static final int LOGIN = 1;
        public static final int LOGOUT = 2;
        public static final int PAY = 3;
        public static final int ZHIFUBAOPAY = 4;
        public static final int GETPLATFORM = 5;
        public static final int SENDROLEINFO = 6;
        public static final int SETOPENLOG = 7;
        public static final int SHARE = 8;
        public static final int ONPROFILESIGNIN = 9;
        public static final int ONPROFILESIGNOFF = 10;
        public static final int UMENGPAY = 11;
        public static final int UPDATEGAME = 12;
        public static final int GETAPKVERSION = 13;
        public static final int UMReport = 14;
        public static final int H5PAY = 15;
    }

    /**
     * Each value is a method name on SDKMgr passed as funString, so renaming one here breaks the
     * match on the Unity side.
     */
    public class CALLBACKFUNCTIONNAME {
        public final static String LOGINCALLBACK = "LoginSuccessCallBack";
        public final static String SETPLATFORM = "SetPlatformCallBack";
        public final static String PAYCALLBACK = "PayCallBack";
        public final static String SHOWLOGCALLBACK = "ShowLogCallBack";
        public final static String GETVERSIONCALLBACK = "GetVersionCallBack";
        public final static String DOWNLOADCALLBACK = "DownloadCallBack";//下载apk回调

        public final static String WIFISTATECALLBACK = "WifiStateCallBack";
        public final static String BATTERYSTATECALLBACK = "BatteryCallBack";
        public final static String NOTCHCALLBACK = "NotchCallBack";
        public final static String OrientationCallBack = "OrientationCallBack";
        public final static String onRequestPermissionsResult = "onRequestPermissionsResult";

    }

    public class SharePlatform {
        /**
         * Numeric share target ids running from 1 to 5.
         */
        public static final int ShareWechat = 1;
        public static final int ShareWechatMoments = 2;
        public static final int ShareSinaWeibo = 3;
        public static final int ShareQQ = 4;
        public static final int ShareQZone = 5;
    }

    /**
     * 平台定义：
     */

    public class Channels {

        public static final int GooglePlay = 1;
        public static final int ZhiFuBao = 2;
        public static final int WangYin = 3;
        public static final int CaiFuTong = 4;
        public static final int YiDong = 5;
        public static final int LianTong = 6;
        public static final int DianXin = 7;
        public static final int Paypal = 8;
        public static final int WeiXin = 21;

    }


}
