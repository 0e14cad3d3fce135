package com.nf.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class ScreenUtil {
    /**
     * True when the window has a display cutout (a notch); cutouts are reported from Android 9.
     */
    public static boolean hasNotchInScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
