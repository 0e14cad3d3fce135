package com.nf.util;

import android.os.Bundle;

public class NFBundle {
    /**
     * Empties a Bundle that its sender is done with, so no value outlives the push.
     */
    public static void Recycle(Bundle bundle) {
        if (bundle != null) {
            bundle.clear();
        }
    }
}
