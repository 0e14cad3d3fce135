/** Stand-in for RichOX H5's error: a code and a message. */
package com.richox.sdk;

public class RichOXH5Error {
    public final int code;
    public final String message;

    public RichOXH5Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
