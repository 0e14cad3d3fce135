package com.nf.bugly;

import android.app.Application;

import com.nf.event.NFEvent;
import com.nf.notification.EventName;
import com.nf.notification.NFNotification;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Starts crash reporting and reports the exceptions that the game catches.
 */
public class BuglyManager {
    private static BuglyManager instance = null;

    public static BuglyManager getInstance() {
        if (instance == null) {
            instance = new BuglyManager();
        }
        return instance;
    }

    public void initApplication(Application application, String appId, boolean debug) {
        CrashReport.initCrashReport(application, appId, debug);
        // Bound by method-name string, so renaming catchException breaks the subscription.
        NFNotification.Subscribe(EventName.Bugly_Catch_Exception, this, "catchException");
    }

    private void catchException(NFEvent evt) {
        CrashReport.postCatchedException(new Throwable(evt.getString()));
    }
}
