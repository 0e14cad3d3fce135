/** Stand-in for RichOX H5's NativeScene: loads (once RichOXH5 is initialised) and shows a scene,
 *  answering its listener on the main looper. */
package com.richox.sdk.core.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.richox.sdk.RichOXH5;
import com.richox.sdk.RichOXH5Error;

public class NativeScene {
    public final String sceneId;
    /** Times reportSceneShown and showScene were called. */
    public int shownReports;
    public int shows;
    private boolean ready;
    private SceneListener listener;

    public NativeScene(Context context, String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneListener(SceneListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (!RichOXH5.initialized() || TextUtils.isEmpty(sceneId)) {
                if (listener != null) {
                    listener.onLoadFailed(new RichOXH5Error(-1, "RichOXH5 not initialized or no scene id"));
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The loaded scene's id; null before it is loaded. */
    public String getNativeInfo() {
        return ready ? sceneId : null;
    }

    public void reportSceneShown() {
        shownReports++;
    }

    public void showScene() {
        shows++;
        post(() -> {
            if (listener != null) {
                listener.onShown();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
