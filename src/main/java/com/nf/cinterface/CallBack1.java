/*
 * A one-method callback that hands back a single result of any type.
 */
package com.nf.cinterface;

public interface CallBack1 {
    void onCallBack(Object obj);
}
