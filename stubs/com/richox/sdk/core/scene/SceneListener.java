/** Stand-in for RichOX H5's scene listener. */
package com.richox.sdk.core.scene;

import com.richox.sdk.RichOXH5Error;

public interface SceneListener {
    void onLoaded();

    void onRenderSuccess();

    void onRenderFailed(RichOXH5Error error);

    void onLoadFailed(RichOXH5Error error);

    void onShown();

    void onClick();

    void onClose();
}
