/*
 * Loads native ads for one ad unit and shows the rendered view inside a background layout added to
 * a shared view group. The load callback keeps only the newest ad, destroying the previous one
 * through the loader, and stores the view it came with. showAd places that view into the
 * background's frame through showMixViewAd, and if placing it fails, hides again at once. hideAd
 * removes the background, clears mLoadSuccess and reloads, so the next show waits for a fresh
 * load. isShowing keeps isReady false from a successful show until hideAd runs on the UI thread.
 */
package com.nf.applovin.max.adData;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.firebase.event.notaurusx.NoTaurusXHelper;
import com.nf.applovin.max.AdManager;
import com.nf.applovin.max.ApplovinMaxManager;
import com.nf.applovin.max.CallData;
import com.nf.applovin.max.LogsManager;
import com.nf.applovin.max.lib.R;
import com.nf.notification.NFNotification;

public class NativeAdData extends AdData {
    MaxNativeAdLoader nativeAdLoader;
    MaxAd nativeAd;
    MaxNativeAdView mNativeAdView;
    /**
     * The inflated background that holds the native view; it is non-null from the first show until
     * hideAd removes it.
     */
    View bgView;
    String clickKey;
    boolean isShowing;

    @Override
    public void init(String adUnitId, Activity activity, int adType) {
        super.init(adUnitId, activity, adType);
        nativeAdLoader = new MaxNativeAdLoader(adUnitId, activity);

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView newAdView, final MaxAd newAd) {
                loadSuccessful();

                // The previous ad is destroyed before it is replaced, so the loader holds one
                // loaded ad at a time.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                nativeAd = newAd;
                mNativeAdView = newAdView;
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                mAdStatusData.clickAd = true;
                if (!TextUtils.isEmpty(clickKey)) {
                    NFNotification.Push("TalkingData_OnEvent", "", clickKey);
                }
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                loadFail();
            }
        });

        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                NoTaurusXHelper.send_w_ad_impForMax(mActivity, ad, adUnitId);
            }
        });

        nativeAdLoader.loadAd();
    }

    public boolean isReady() {
        // Needs both a stored ad and the mLoadSuccess flag, with no retry flagged and nothing on
        // screen.
        if (nativeAd == null || mIsRetrying || isShowing) return false;
        return super.mLoadSuccess;
    }

    @Override
    public void reloadAd() {
        if (isReady()) return;

        super.reloadAd();
        nativeAdLoader.loadAd();
    }

    public void showAd(CallData data) {
        mAdStatusData.init();
        mAdStatusData.callBackName = data.callBackName;
        clickKey = data.clickKey;
        adClickStatus();
        if (isReady()) {
            mAdStatusData.adStatus = 1;
            mAdStatusData.startShowTime = System.currentTimeMillis();
            // showMixViewAd sets isShowing, and the check below uses it to tell whether the view
            // was placed.
            showMixViewAd(data.sceneId);
            if (isShowing) {
                adShowStatEvent();
            } else {
                // Nothing was shown: the background comes down and the close reports no show.
                mAdStatusData.adStatus = 0;
                hideAd();
            }
        } else {
            // When not ready, the close is reported at once and a reload starts, so the caller
            // still gets a close callback.
            isShowing = false;
            AdManager.getInstance().onAdClosed(mAdType, "", mAdUnitId);
            reloadAd();
        }
    }

    public void hideAd() {
        // With no background on screen there is nothing to remove, so no close is reported and no
        // reload starts.
        if (bgView != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //信息流
                    LogsManager.LogD("关闭 信息流");
                    ViewGroup parentGroup = (ViewGroup) bgView.getParent();
                    if (parentGroup != null) {
                        parentGroup.removeView(bgView);
                    }

                    // Cleared so the next show inflates a fresh background.
                    bgView = null;

                    mAdStatusData.endShowTime = System.currentTimeMillis();

                    isShowing = false;
                    // The shown ad is used up, so that reloadAd loads a new one for the next show.
                    mLoadSuccess = false;
                    AdManager.getInstance().onAdClosed(mAdType, "", mAdUnitId);
                    // Because mLoadSuccess was just cleared, isReady is false here and a new load
                    // always starts.
                    reloadAd();
                }
            });
        }
    }

    void showMixViewAd(String sceneId) {
        try {
            if (bgView == null) {
                //信息流
                LogsManager.LogD("bgView is null");
                // Inflated with no parent, then added to the manager's MainViewGroup rather than
                // the activity's content view.
                bgView = mActivity.getLayoutInflater().inflate(R.layout.ad_bg_layout, null);
                ViewGroup parentGroup = (ViewGroup) bgView.getParent();
                if (parentGroup != null) {
                    parentGroup.removeView(bgView);
                }

                ApplovinMaxManager.getInstance().MainViewGroup.addView(bgView);
            }

            // The native view goes into the nativebg frame inside the background layout.
            FrameLayout nativebg = bgView.findViewById(R.id.nativebg);

            // Any exception in this block, including addView on a view that already has a parent,
            // is logged and leaves isShowing false, and showAd then takes the background down.
            nativebg.addView(mNativeAdView);
            // Reached only if addView did not throw, which is what showAd checks afterwards.
            isShowing = true;
        } catch (Exception e) {
            isShowing = false;
            LogsManager.LogE(e.getMessage());
        }
    }
}
