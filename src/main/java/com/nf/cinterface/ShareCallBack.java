/*
 * A callback pair: one method takes a login's result message, the other a share's return code.
 */
package com.nf.cinterface;

public interface ShareCallBack {
    void onLoginCallBack(String resultMsg);

    void onShareCallBack(int retCode);
}
