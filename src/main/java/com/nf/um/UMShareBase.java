package com.nf.um;

import com.nf.cinterface.ShareCallBack;

/**
 * Login and share calls, served by a registered delegate; none is registered in this app.
 */
public abstract class UMShareBase {
    private static UMShareBase mDelegate;

    public static UMShareBase getDelegate() {
        return mDelegate;
    }

    public abstract boolean isSetCallBack();

    public abstract void setCallBack(ShareCallBack callBack);
}
