/** Stand-in for the AppsFlyer SDK's request listener: the outcome of one event send. */
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int errorCode, String errorDesc);
}
