/** Stand-in for the RichOX H5 SDK's entry point: remembers that it was initialised. */
package com.richox.sdk;

import android.content.Context;

public class RichOXH5 {
    /** The context of the last init; null before one. */
    public static Context context;

    public static void init(Context context) {
        RichOXH5.context = context;
    }

    public static boolean initialized() {
        return context != null;
    }
}
