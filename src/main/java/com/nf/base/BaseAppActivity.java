package com.nf.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bakingbowel.ex.R;
import com.nf.service.JniService;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: Unity's player view with a logo over it until the game calls hideLogo.
 * JniService is bound to it here, so the game's calls reach this activity.
 */
public class BaseAppActivity extends UnityPlayerActivity {
    private ImageView mLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JniService.init(this);

        mLogo = new ImageView(this);
        mLogo.setImageResource(R.drawable.logo);
        mLogo.setScaleType(ImageView.ScaleType.CENTER);
        mUnityPlayer.addView(mLogo);
    }

    public void hideLogo() {
        mUnityPlayer.removeView(mLogo);
    }

    /**
     * Called on the UI thread by JniService.initSdk; subclasses start their SDKs here.
     */
    public void initSdk() {
    }

    public void copyTextToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
