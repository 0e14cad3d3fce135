/*
 * Copies the MAX ad's unit id, format label, network, placement and revenue into a
 * SendwadimpForMaxData. It serializes that as JSON into the paramString of a CallData named for
 * sendwadimpForMax, then pushes the whole CallData, again as JSON, on the Modooplay_customMethod
 * channel of NFNotification.
 */
package com.firebase.event.notaurusx;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.applovin.mediation.MaxAd;
import com.nf.modooplay.oversea.callData.CallData;
import com.nf.modooplay.oversea.callData.SendwadimpForMaxData;
import com.nf.notification.NFNotification;

/**
 * Turns the revenue of a shown MAX ad into a w_ad_imp report, which ModooplayManager sends.
 */
public class NoTaurusXHelper {
    public static void send_w_ad_impForMax(Activity activity, MaxAd ad, String adUnitId) {
        SendwadimpForMaxData sendData = new SendwadimpForMaxData();
        sendData.adUnitId = adUnitId;
        sendData.adFormat = ad.getFormat().getLabel();
        sendData.networkName = ad.getNetworkName();
        sendData.placement = ad.getPlacement();
        sendData.revenue = ad.getRevenue();

        CallData data = new CallData();
        // The millisecond timestamp gives reports sent in different milliseconds distinct callback
        // names.
        data.callBackName = "sendwadimpForMax_" + System.currentTimeMillis();
        data.executeName = "sendwadimpForMax";
        // The report is serialized here and then serialized again inside the CallData, so
        // paramString reaches the receiver as a JSON string nested in JSON.
        data.paramString = JSONObject.toJSONString(sendData);
        NFNotification.Push("Modooplay_customMethod", "", JSONObject.toJSONString(data));
    }
}
