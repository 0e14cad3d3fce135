/*
 * Lists the event names used as keys in NFNotification's handler map, plus an annotation that
 * marks String parameters meant to hold one of them. A handler subscribed under a value here is
 * what a Push with that same value reaches.
 */
package com.nf.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped at compile time, so nothing checks it at runtime
 * and any String is accepted where it is applied.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EventName {

    String Bugly_initData = "Bugly_initData";
    String Bugly_Log_Error = "Bugly_Log_Error";                    //Bugly 玩家行为
    /**
     * The constant's name differs from its value.
     */
    String Bugly_Catch_Exception = "postCatchedException";          //Bugly Catch Exception

    /**
     * JniService.customMethod forwards an event named like this through NFNotification.Push.
     * customMethodByString sends it through PushGetString instead, and the handler's result comes
     * back to Unity as a string.
     */
    String Appsflyer_customMethod = "Appsflyer_customMethod";                   //Appsflyer 自定义方法
    String Appsflyer_customMethodByString = "Appsflyer_customMethodByString";   //Appsflyer 可直接来回传值的自定义方法

    String Adjus_Event = "Adjus_Event";                       //Adjus

    String Facebook = "Facebook";                              //Facebook 分享
    String Facebook_Get = "Facebook_Get";                      //Facebook 获取相关登录信息

    String TalkingData_OnEvent = "TalkingData_OnEvent";        //Talking
    String TalkingData_customMethod = "TalkingData_customMethod";               //TalkingData 自定义方法

    String Applovin_customMethod = "Applovin_customMethod";                   //Applovin 自定义方法
    String Applovin_customMethodByString = "Applovin_customMethodByString";   //Applovin 可直接来回传值的自定义方法

    String GPGames = "GPGames_customMethod";                   //GPGames 自定义方法
    String GooglePlayCore = "GooglePlayCore_customMethod";                   //GooglePlayCore 自定义方法
    /**
     * Holds the same value as GooglePlayCore above, so both constants reach the one handler
     * subscribed under that string.
     */
    @Deprecated
    String GooglePlayCore_customMethod = "GooglePlayCore_customMethod";                   //GooglePlayCore 自定义方法
    String TikTok = "TikTok";                                  //Tiktok 分享
    String Event_Ad = "Event_Ad";                              //通知上层，一些事件

    String FB_DATA_LOG = "Firebase_Data_Log";
    String Modooplay_customMethod = "Modooplay_customMethod";                   //Modooplay 自定义方法
    String Modooplay_customMethodByString = "Modooplay_customMethodByString";
    String Modooplay_antiaddiction_customMethod = "Modooplay_antiaddiction_customMethod";
    String Modooplay_antiaddiction_customMethodByString = "Modooplay_antiaddiction_customMethodByString";
    String Modooplay_udesk_customMethod = "Modooplay_udesk_customMethod";       //Modooplay udesk 自定义方法
    String Modooplay_udesk_customMethodByString = "Modooplay_udesk_customMethodByString";
    String Modooplay_taurusxad_customMethod = "Modooplay_taurusxad_customMethod";  // Modooplay taurusxad 自定义方法
    String Modooplay_taurusxad_customMethodByString = "Modooplay_taurusxad_customMethodByString";  // Modooplay taurusxad 自定义方法
    /**
     * JniService.onEventCount pushes under this name with type LogEvent and two params: the event
     * name, then a Bundle of its parameters.
     */
    String Firebase_onEvent = "Firebase_onEvent";
    String Firebase_setUserProperty = "Firebase_setUserProperty";
}
