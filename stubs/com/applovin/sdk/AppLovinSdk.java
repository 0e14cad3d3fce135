/** Stand-in for the AppLovin MAX SDK's entry point: start-up, consent by region, mediation debugger. */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class AppLovinSdk {
    /** How many times the mediation debugger was opened. */
    public static int mediationDebuggerShown;

    // EU members, Iceland, Liechtenstein, Norway and the UK.
    private static final List<String> CONSENT_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL",
            "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    private static AppLovinSdk instance;

    public String mediationProvider;
    private final AppLovinUserService userService = new AppLovinUserService();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Consent applies here by the country of the device locale, whereas the real SDK decides
        // by the user's geography.
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        AppLovinSdkConfiguration.ConsentDialogState state = CONSENT_COUNTRIES.contains(country)
                ? AppLovinSdkConfiguration.ConsentDialogState.APPLIES
                : AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY;
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(state);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }

    public AppLovinUserService getUserService() {
        return userService;
    }

    /**
     * This only counts and logs, whereas the real SDK opens the mediation debugger screen.
     */
    public void showMediationDebugger() {
        mediationDebuggerShown++;
        Log.d("AppLovinSdk", "showMediationDebugger");
    }
}
