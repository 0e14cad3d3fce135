package com.nf.ad;

/**
 * The older ad calls of JniService (showAd, closeAd), served by the registered delegate.
 */
public abstract class AdBase {
    private static AdBase mDelegate;

    public static AdBase getDelegate() {
        return mDelegate;
    }

    public static void setDelegate(AdBase delegate) {
        mDelegate = delegate;
    }

    public abstract void showAd(int adType, String placeId);

    public abstract void closeAd(int adType);
}
