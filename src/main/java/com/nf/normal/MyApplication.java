/*
 * Runs process-wide SDK setup when the process starts, ahead of any activity, using the
 * Application context. The activity-bound half is done later in AppActivity.initSdk.
 */
package com.nf.normal;

import androidx.multidex.MultiDex;

import com.nf.applovin.max.ApplovinMaxManager;
import com.nf.appsflyer.AppsflyerManager;
import com.nf.base.BaseApplication;
import com.nf.bugly.BuglyManager;
import com.nf.common.Common;
import com.nf.modooplay.oversea.CommonBaseManger;
import com.nf.talkingdata.TalkingDataManager;

public class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Common is set up first, before the other managers are handed the application.
        Common.getInstance().initApplication(this);
        CommonBaseManger.getInstance().setApplication(this);
        BuglyManager.getInstance().initApplication(this, "YOUR_BUGLY_APP_ID",false);
        ApplovinMaxManager.getInstance().initApplication(this);
        AppsflyerManager.getInstance().initApplication(this);
        TalkingDataManager.getInstance().initApplication(this);
    }
}
