/*
 * Serves the common platform calls, and initApplication stores the channel id that AppInfoUtil
 * reads from the application.
 */
package com.nf.common;

import android.app.Application;
import android.os.Process;

import com.nf.base.CommonBase;
import com.nf.util.AppInfoUtil;

public class Common extends CommonBase {
    private static Common instance = null;

    public static Common getInstance() {
        if (instance == null) {
            instance = new Common();
            // Registration happens only on the first getInstance, so CommonBase.getDelegate
            // returns null until something calls getInstance.
            instance.setDelegate(instance);
        }
        return instance;
    }

    public void initApplication(Application application) {
        AppInfoUtil.mChannelId = AppInfoUtil.getChannelId(application);
    }

    @Override
    public void exitGame() {
        // Ends this process at once, by its own pid.
        Process.killProcess(Process.myPid());
    }
}
