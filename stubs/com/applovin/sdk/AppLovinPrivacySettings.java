/** Stand-in for the AppLovin MAX SDK's privacy settings: the user's consent, kept in its own preferences file. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static final String PREFS = "applovin_privacy";
    private static final String KEY = "has_user_consent";

    public static void setHasUserConsent(boolean consent, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, consent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }
}
