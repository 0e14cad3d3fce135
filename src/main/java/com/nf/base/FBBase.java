package com.nf.base;

/**
 * The Firebase calls, served by the registered delegate.
 */
public class FBBase {
    private static FBBase mDelegate;

    public static void setDelegate(FBBase delegate) {
        mDelegate = delegate;
    }
}
