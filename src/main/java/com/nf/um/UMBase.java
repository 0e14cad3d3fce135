/*
 * Holds one process-wide delegate in a static field; callers fetch it with getDelegate and call
 * the abstract analytics and player methods on whichever subclass setDelegate stored last.
 */
package com.nf.um;

/**
 * Game analytics calls of JniService, served by the registered delegate.
 */
public abstract class UMBase {
    /**
     * Null until setDelegate runs, so getDelegate returns null before registration.
     */
    private static UMBase mDelegate;

    public static UMBase getDelegate() {
        return mDelegate;
    }

    public static void setDelegate(UMBase delegate) {
        mDelegate = delegate;
    }

    public abstract String getUTDID();

    public abstract void setMUPlayerLevel(int level);

    public abstract void bonus(int type, int amount);

    public abstract void buy(String name, int count, float price);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level);

    public abstract void failLevel(String level);
}
