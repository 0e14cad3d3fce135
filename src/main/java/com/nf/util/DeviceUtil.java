/*
 * Vibrates the device for the given milliseconds through the system vibrator service.
 */
package com.nf.util;

import android.content.Context;
import android.os.Vibrator;

public class DeviceUtil {
    public static void vibrator(Context context, int ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }
}
