/*
 * Sets up Umeng analytics once per process start, with key and channel from CommonDefine and with
 * automatic page collection.
 */
package com.dalravex.pingtai;

import android.app.Application;

import com.sdk.CommonDefine;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication  extends Application{
    @Override
    public void onCreate() {
        super.onCreate();

        // Application.onCreate runs before any activity, so analytics is ready before the first
        // screen opens.
        UMConfigure.init(this, CommonDefine.umengAppKey, CommonDefine.umengDefaultChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);


    }
}
