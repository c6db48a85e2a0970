package com.sdk;

import android.util.Log;

import com.dalravex.pingtai.MainActivity;

/**
 * Each method stores its arguments in static fields and then posts a code to
 * MainActivity.myHandler. The codes equal the SDKUtility.SDKFUNTYPE constants.
 */
public class API {

    /**
     * Each field keeps only the latest call's value. A second call before the handler runs
     * overwrites the first.
     */
    public static String UpdateUrl;
    public static String PrepayId;
    public static String NonceStr;
    public static String Sign;
    public static String OrderInfo;
    public static String PlayerId;
    public static String Provider;
    public static double MoneyCount;
    public static double DiamondCount;
    public static String WXText;

    public static void Init() {
        MainActivity.myHandler.sendEmptyMessage(0);
    }

    /**
     * The WeChat values are set on MainActivity before INIT is posted, so they are in place when
     * the message is handled. The no-argument Init posts INIT without touching them.
     */
    public static void Init(String wx_APP_ID, String wx_AppSecret, String wx_Partnerid, String wx_SIGNKEY) {
        MainActivity.APP_ID = wx_APP_ID;
        MainActivity.AppSecret = wx_AppSecret;
        MainActivity.Partnerid = wx_Partnerid;
        MainActivity.SIGNKEY = wx_SIGNKEY;
        MainActivity.myHandler.sendEmptyMessage(0);
    }


    //获取版本信息
    public static void GetVersion() {
        // Code 13 is SDKFUNTYPE.GETAPKVERSION.
        MainActivity.myHandler.sendEmptyMessage(13);
    }

    public static void UpdateGame(String updateUrl) {
        API.UpdateUrl = updateUrl;
        Log.i("UNITY", "API UpdateGame UpdateUrl == " + API.UpdateUrl);
        MainActivity.myHandler.sendEmptyMessage(12);
    }

    //设置日志显示
    public static void SetOpenLog() {
        MainActivity.myHandler.sendEmptyMessage(7);
    }

    //获取平台
    public static void GetPlatform() {
        MainActivity.myHandler.sendEmptyMessage(5);
    }

    //登陆
    public static void Login() {
        Log.i("UNITY", "start sdk login function");

        MainActivity.myHandler.sendEmptyMessage(1);
    }

    public static void LogOut() {
        MainActivity.myHandler.sendEmptyMessage(2);
    }


    /**
     * The fields are set before posting because sendEmptyMessage carries only the code. The
     * arguments reach the handler through these statics. Code 3 is SDKFUNTYPE.PAY.
     */
    public static void Pay(String prepayId, String nonceStr, String sign) {
        API.PrepayId = prepayId;
        API.NonceStr = nonceStr;
        API.Sign = sign;

        Log.i("UNITY", "开始JAVA微信APP支付    PrepayId == " + API.PrepayId +
                "   NonceStr == " + API.NonceStr + "    Sign ==" + API.Sign);
        MainActivity.myHandler.sendEmptyMessage(3);
    }

    /**
     * Code 4 is SDKFUNTYPE.ZHIFUBAOPAY.
     */
    public static void ZhiFuBaoPay(String orderInfo) {
        API.OrderInfo = orderInfo;
        Log.i("UNITY", "开始JAVA支付宝APP支付  OrderInfo == " + API.OrderInfo);
        MainActivity.myHandler.sendEmptyMessage(4);
    }

    //发送角色信息
    public static void OnProfileSignIn(String provider, String playerId) {

        API.Provider = provider;
        API.PlayerId = playerId;
        Log.i("UNITY", "call sdk OnProfileSignIn function : Provider ==" + API.Provider
                + "   PlayerId == " + API.PlayerId);

        MainActivity.myHandler.sendEmptyMessage(9);

    }

    public static void OnProfileSignOff() {
        MainActivity.myHandler.sendEmptyMessage(10);
        Log.i("UNITY", "start sdk OnProfileSignOff function");
    }

    public static void UmengPay(double moneyCount, double diamondCount) {
        API.MoneyCount = moneyCount;
        API.DiamondCount = diamondCount;
        MainActivity.myHandler.sendEmptyMessage(11);
    }

    public static void WXTextSet(String m_WXText) {
        WXText = m_WXText;
    }

    public static String m_EventId;
    public static String m_EventData;

    /**
     * Same order as Pay: store the event, then post code 14 (SDKFUNTYPE.UMReport).
     */
    public static void UMEventReport(String m_Id, String m_Data) {
        m_EventId = m_Id;
        m_EventData = m_Data;
        MainActivity.myHandler.sendEmptyMessage(14);
    }


    public static String m_h5url;
    public static String m_referer;

    public static void LoadH5url(String h5url, String referer) {
        Log.i("UNITY", "LoadH5url h5url ==" + h5url + "   referer == " + referer);
        m_h5url = h5url;
        m_referer = referer;
        MainActivity.myHandler.sendEmptyMessage(15);
    }
}
