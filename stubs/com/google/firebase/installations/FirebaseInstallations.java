/** Stand-in for Firebase Installations: hands out a fresh random auth token on each request. */
package com.google.firebase.installations;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseInstallations {
    private static FirebaseInstallations instance;

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    /**
     * forceRefresh is ignored: every call yields a new token, where Firebase returns a cached
     * unexpired one.
     */
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        TaskCompletionSource<InstallationTokenResult> source = new TaskCompletionSource<>();
        InstallationTokenResult result = new InstallationTokenResult(UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(result));
        return source.getTask();
    }
}
