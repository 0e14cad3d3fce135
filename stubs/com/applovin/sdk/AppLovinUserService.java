/** Stand-in for the AppLovin MAX SDK's consent dialog: the user dismisses it. */
package com.applovin.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AppLovinUserService {
    public interface OnConsentDialogDismissListener {
        void onDismiss();
    }

    public void showConsentDialog(Activity activity, OnConsentDialogDismissListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onDismiss);
    }
}
