/*
 * Gives the Unity side static entry points, each turning one request into a code from SDKFUNTYPE
 * that is posted to MainActivity.myHandler. Methods with arguments first write them to public
 * static fields of this class or of MainActivity, and only then post the code. Every method
 * returns void right after posting, so no result comes back through these calls.
 */
package com.sdk;

import static com.sdk.SDKUtility.SDKFUNTYPE.*;

import android.util.Log;

import com.dalravex.pingtai.MainActivity;

public class API {

    /**
     * Each field keeps only the value from the most recent call, so a later call replaces whatever
     * an earlier one stored.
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

    /**
     * Posts INIT without setting the four MainActivity credential fields, so they keep whatever
     * values they already hold.
     */
    public static void Init() {
        MainActivity.myHandler.sendEmptyMessage(INIT);
    }

    /**
     * All four assignments come before the post, so the new credentials are already in place when
     * INIT is queued.
     */
    public static void Init(String wx_APP_ID, String wx_AppSecret, String wx_Partnerid, String wx_SIGNKEY) {
        MainActivity.APP_ID = wx_APP_ID;
        MainActivity.AppSecret = wx_AppSecret;
        MainActivity.Partnerid = wx_Partnerid;
        MainActivity.SIGNKEY = wx_SIGNKEY;
        MainActivity.myHandler.sendEmptyMessage(INIT);
    }


    //获取版本信息
    public static void GetVersion() {
        MainActivity.myHandler.sendEmptyMessage(GETAPKVERSION);
    }

    public static void UpdateGame(String updateUrl) {
        API.UpdateUrl = updateUrl;
        Log.i("UNITY", "API UpdateGame UpdateUrl == " + API.UpdateUrl);
        MainActivity.myHandler.sendEmptyMessage(UPDATEGAME);
    }

    //设置日志显示
    public static void SetOpenLog() {
        MainActivity.myHandler.sendEmptyMessage(SETOPENLOG);
    }

    //获取平台
    public static void GetPlatform() {
        MainActivity.myHandler.sendEmptyMessage(GETPLATFORM);
    }

    //登陆
    public static void Login() {
        Log.i("UNITY", "start sdk login function");

        MainActivity.myHandler.sendEmptyMessage(LOGIN);
    }

    public static void LogOut() {
        MainActivity.myHandler.sendEmptyMessage(LOGOUT);
    }


    /**
     * The fields are set before posting because sendEmptyMessage carries only the code. The
     * arguments reach the handler through these statics.
     */
    public static void Pay(String prepayId, String nonceStr, String sign) {
        API.PrepayId = prepayId;
        API.NonceStr = nonceStr;
        API.Sign = sign;

        Log.i("UNITY", "开始JAVA微信APP支付    PrepayId == " + API.PrepayId +
                "   NonceStr == " + API.NonceStr + "    Sign ==" + API.Sign);
        MainActivity.myHandler.sendEmptyMessage(PAY);
    }

    /**
     * Stores a single order string with no check, so null or empty input is logged and posted as
     * is.
     */
    public static void ZhiFuBaoPay(String orderInfo) {
        API.OrderInfo = orderInfo;
        Log.i("UNITY", "开始JAVA支付宝APP支付  OrderInfo == " + API.OrderInfo);
        MainActivity.myHandler.sendEmptyMessage(ZHIFUBAOPAY);
    }

    //发送角色信息
    public static void OnProfileSignIn(String provider, String playerId) {

        API.Provider = provider;
        API.PlayerId = playerId;
        Log.i("UNITY", "call sdk OnProfileSignIn function : Provider ==" + API.Provider
                + "   PlayerId == " + API.PlayerId);

        MainActivity.myHandler.sendEmptyMessage(ONPROFILESIGNIN);

    }

    public static void OnProfileSignOff() {
        // Unlike Login, this posts first and logs afterwards.
        MainActivity.myHandler.sendEmptyMessage(ONPROFILESIGNOFF);
        Log.i("UNITY", "start sdk OnProfileSignOff function");
    }

    /**
     * Both amounts are stored with no range check, so zero or negative values go on to UMENGPAY
     * unchanged.
     */
    public static void UmengPay(double moneyCount, double diamondCount) {
        API.MoneyCount = moneyCount;
        API.DiamondCount = diamondCount;
        MainActivity.myHandler.sendEmptyMessage(UMENGPAY);
    }

    /**
     * Only stores the text and posts no message, unlike the other setters here.
     */
    public static void WXTextSet(String m_WXText) {
        WXText = m_WXText;
    }

    /**
     * Id and data for UMReport, always written together by UMEventReport.
     */
    public static String m_EventId;
    public static String m_EventData;

    public static void UMEventReport(String m_Id, String m_Data) {
        m_EventId = m_Id;
        m_EventData = m_Data;
        MainActivity.myHandler.sendEmptyMessage(UMReport);
    }


    public static String m_h5url;
    public static String m_referer;

    /**
     * Both strings are logged in full before being stored for H5PAY.
     */
    public static void LoadH5url(String h5url, String referer) {
        Log.i("UNITY", "LoadH5url h5url ==" + h5url + "   referer == " + referer);
        m_h5url = h5url;
        m_referer = referer;
        MainActivity.myHandler.sendEmptyMessage(H5PAY);
    }
}
