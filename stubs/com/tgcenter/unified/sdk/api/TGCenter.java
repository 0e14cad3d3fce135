/** Stand-in for the TGCenter SDK: keeps what it is told in public fields. */
package com.tgcenter.unified.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TGCenter {
    /** The config of the last init; null before one. */
    public static InitConfig config;
    public static int cacheClears;
    /** The two arguments of each reportCustomRetention call, in order. */
    public static final List<int[]> retentionReports = new ArrayList<>();
    public static int debugPageShows;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void clearCache(Context context) {
        cacheClears++;
    }

    public static void reportCustomRetention(Context context, int first, int second) {
        retentionReports.add(new int[]{first, second});
    }

    public static void showDebugPage(Context context) {
        debugPageShows++;
    }
}
