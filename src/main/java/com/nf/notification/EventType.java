/*
 * Lists the event type strings that travel in an NFEvent beside the event name, plus a source-only
 * marker annotation for String parameters that take them. A type's string value, not its constant
 * name, is what moves through NFNotification. For example, Ad_Check travels as "CheckAd".
 */
package com.nf.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventType {

    String Empty ="";
    String Customize = "customize";
    String LogEvent = "LogEvent";
    String LogException = "LogException";
    String LogNormal = "LogNormal";
    String LogExceptionStr = "LogExceptionStr";
    String LogPerfStart = "LogPerfStart";
    String LogPerfStop = "LogPerfStop";

    String GetOpenId = "GetOpenId";
    String FriendIds = "FriendIds";                              // 获取中台登录后的FriendList
    /**
     * NFNotification.push treats any type ending in "Bundle", this one included, as carrying a
     * Bundle at params[1] and recycles that Bundle after the handler runs. A new type with that
     * suffix inherits the rule.
     */
    String Empty_Bundle = "Empty_Bundle";

    String Ad_Check = "CheckAd";
    String Ad_Show = "ShowAd";
    String Ad_Close = "CloseAd";

    String ExitGame = "ExitGame";
    String LaunchMarket = "launchMarket";
    String GotoReview = "GotoReview";

    String CopyTextToClipboard = "CopyTextToClipboard";
    String JoinQQGroup = "JoinQQGroup";
    String AppUpdate = "appUpdate";

    String MapKey = "mapKey";
    String ShareText = "ShareText";
    String ShareImage = "ShareImage";

    String ShareToFriend = "ShareToFriend";
    String ShareMessenger = "ShareMessenger";
    String ActivityResult = "ActivityResult";                       //系统回调 OnActivityResult

    String Login = "Login";
    String Logout = "Logout";

    String LeaderboardScores = "LeaderboardScores";      //显示GooglePlay排行榜
    String SubmitScore = "SubmitScore";                 //提交分数到GooglePlay
}
