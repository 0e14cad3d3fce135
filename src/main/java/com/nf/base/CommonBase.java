package com.nf.base;

/**
 * The common platform calls, served by the registered delegate.
 */
public abstract class CommonBase {
    private static CommonBase mDelegate;

    public static CommonBase getDelegate() {
        return mDelegate;
    }

    public static void setDelegate(CommonBase delegate) {
        mDelegate = delegate;
    }

    public abstract void exitGame();
}
