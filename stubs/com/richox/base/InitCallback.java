/** Stand-in for RichOX's InitCallback: the answer of RichOX.init. */
package com.richox.base;

public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
