/*
 * Singleton that handles "GooglePlayCore_customMethod" notifications after initActivity has stored
 * the activity, and starts either an in-app review or an app update on that activity.
 */
package com.nf.google;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.nf.event.NFEvent;
import com.nf.google.review.NFReview;
import com.nf.google.update.NFUpdate;
import com.nf.notification.NFNotification;

public class GooglePlayCoreManager {
    private static GooglePlayCoreManager instance = null;
    private static String TAG = "Unity_gp_core";
    NFReview mReview;
    NFUpdate mUpdate;
    public Activity mActivity;
    public static GooglePlayCoreManager getInstance() {
        if (instance == null)
            instance = new GooglePlayCoreManager();
        return instance;
    }

    public void initActivity(Activity mActivity) {
        this.mActivity = mActivity;
        NFNotification.Subscribe("GooglePlayCore_customMethod", this, "customMethod");
    }

    private void customMethod(NFEvent evt) {
        String executeName;
        // An empty event type means the action name arrives as JSON in the event string under
        // executeName; otherwise the type itself is the action name.
        if (evt.mType.equals("")){
            CallData callData = JSON.parseObject(evt.getString(), CallData.class);
            executeName = callData.executeName;
        }else {
            executeName = evt.mType;
        }
        // Names other than these two are ignored.
        switch (executeName) {
            case "GotoReview":{
                // Each request builds a fresh helper and drops it afterwards, so no state carries
                // over between requests.
                if (mReview == null){
                    mReview = new NFReview();
                }
                mReview.gotoReview(mActivity);
                mReview = null;
                break;
            }
            case "appUpdate":{
                if (mUpdate == null){
                    mUpdate = new NFUpdate();
                }
                mUpdate.update(mActivity);
                mUpdate = null;
                break;
            }
        }
    }
}
