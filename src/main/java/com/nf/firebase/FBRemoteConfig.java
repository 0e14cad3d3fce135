/*
 * Wraps Firebase Remote Config for a subclass. initFirebaseRemoteConfig gets the shared instance,
 * sets a one-hour minimum fetch interval and in-app defaults from a resource, then starts a
 * fetch-and-activate. When that fetch completes, whether it succeeded or not, it calls the static
 * mCallBack with null. The typed getters read activated values once the instance exists and return
 * fixed fallbacks before that, so they can be called at any time. mFirebaseRemoteConfig stays null
 * until initialization runs.
 */
package com.nf.firebase;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nf.base.FBBase;
import com.nf.cinterface.CallBack1;
import com.nf.util.NFDebug;

public class FBRemoteConfig extends FBBase {
    private static final String LOADING_PHRASE_CONFIG_KEY = "loading_phrase";
    private static final String WELCOME_MESSAGE_CAPS_KEY = "welcome_message_caps";
    private static final String WELCOME_MESSAGE_KEY = "welcome_message";
    /**
     * Static, so every instance shares it; it must be assigned before the fetch completes for the
     * completion to reach it.
     */
    protected static CallBack1 mCallBack;
    private FirebaseRemoteConfig mFirebaseRemoteConfig = null;

    protected void initFirebaseRemoteConfig(Activity appActivity, int resource){
        try{
            // Get Remote Config instance.
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();

            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            // resource is the id of an XML resource of default key/value pairs; these answer the
            // getters until fetched values are activated.
            mFirebaseRemoteConfig.setDefaultsAsync(resource);

            fetchWelcome(appActivity);
        }catch (Throwable t){
            // Logs the field as it stood when the failure happened; it is still null if
            // getInstance itself threw.
            NFDebug.LogE("mFirebaseRemoteConfig=="+ mFirebaseRemoteConfig);
            t.printStackTrace();
        }

    }

    protected void fetchWelcome(Activity appActivity){
        if (mFirebaseRemoteConfig != null){
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(appActivity, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                boolean updated = task.getResult();
                                NFDebug.LogD( "FBRemoteConfig Config params updated: " + updated);
                            } else {
                                NFDebug.LogD("FBRemoteConfig Config params updated: Fetch failed");
                            }
                            // Runs on both success and failure, so the callback signals that
                            // fetching ended, not that values changed.
                            if (mCallBack != null){
                                mCallBack.onCallBack(null);
                            }
                        }
                    });

        }
    }

    protected void displayWelcomeMessage() {
        if (mFirebaseRemoteConfig != null){
            String welcomeMessage = mFirebaseRemoteConfig.getString(WELCOME_MESSAGE_KEY);

            boolean caps = mFirebaseRemoteConfig.getBoolean(WELCOME_MESSAGE_CAPS_KEY);
            NFDebug.LogD("FBRemoteConfig="+ getLongValue("arcade_value"));
        }
    }

    public long getLongValue(String key){
        if (mFirebaseRemoteConfig != null){
            return mFirebaseRemoteConfig.getLong(key);
        }
        // Fallbacks before initialization: "InterstitialCd" gives 300 (5*60), "BackToMainAd" gives
        // 1, and any other key gives 0.
        return key.equals("InterstitialCd")?(5*60):key.equals("BackToMainAd")?(1):0;
    }
    public double getDouble(String key){
        if (mFirebaseRemoteConfig != null){
            return mFirebaseRemoteConfig.getDouble(key);
        }
        return 0f;
    }
    public String getStrValue(String key){
        if (mFirebaseRemoteConfig != null){
            return mFirebaseRemoteConfig.getString(key);
        }
        return "";
    }


    public void getTestToken() {
        // forceRefresh true asks for a new token rather than a cached one.
        FirebaseInstallations.getInstance().getToken(/* forceRefresh */true)
                .addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                    @Override
                    public void onComplete(Task<InstallationTokenResult> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            NFDebug.LogD("FBRemoteConfig Installation auth token: " + task.getResult().getToken());
                        } else {
                            NFDebug.LogD("FBRemoteConfig Unable to get Installation auth token");
                        }
                    }
                });
    }
}
