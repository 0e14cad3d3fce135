/** Stand-in for RichOX's CommonCallback: the answer of an asynchronous RichOX call. */
package com.richox.base;

public interface CommonCallback<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}
