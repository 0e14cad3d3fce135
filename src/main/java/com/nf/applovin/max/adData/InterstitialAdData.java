/*
 * Wraps a full-screen interstitial for one ad unit on top of AdData. init creates the ad, wires
 * its callbacks and starts the first load. Readiness comes from the SDK's own isReady, blocked
 * while a retry is flagged. showAd resets the status record and either shows the ad or reports an
 * immediate close and reloads. The close is also reported when the ad is hidden or fails to
 * display, and hiding starts the next load.
 */
package com.nf.applovin.max.adData;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.firebase.event.notaurusx.NoTaurusXHelper;
import com.nf.applovin.max.AdManager;
import com.nf.applovin.max.CallData;
import com.nf.notification.NFNotification;

public class InterstitialAdData extends AdData {
    MaxInterstitialAd mInterstitialAd;
    /**
     * Taken from the last showAd call and pushed as the click event when the user taps the ad.
     */
    String clickKey;

    @Override
    public void init(String adUnitId, Activity activity, int adType) {
        super.init(adUnitId, activity, adType);
        mInterstitialAd = new MaxInterstitialAd(adUnitId, activity);

        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                loadSuccessful();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // The show events are sent here, when the SDK reports the ad on screen, and not in
                // showAd.
                adShowStatEvent();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                mAdStatusData.endShowTime = System.currentTimeMillis();
                AdManager.getInstance().onAdClosed(mAdType, "", mAdUnitId);
                // Starts loading the next ad after the close, unless the SDK still reports one as
                // ready.
                reloadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                mAdStatusData.clickAd = true;
                if (!TextUtils.isEmpty(clickKey)) {
                    NFNotification.Push("TalkingData_OnEvent", "", clickKey);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                loadFail();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure schedules a backoff retry and reports the close as not shown,
                // so the caller goes on.
                loadFail();
                mAdStatusData.adStatus = 0;
                AdManager.getInstance().onAdClosed(mAdType, "", mAdUnitId);
            }
        });

        mInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                NoTaurusXHelper.send_w_ad_impForMax(mActivity, ad, adUnitId);
            }
        });

        mInterstitialAd.loadAd();
    }

    public boolean isReady() {
        // A flagged retry wins over the SDK's answer, so no show is tried while a reload is in
        // progress.
        if (mInterstitialAd == null || mIsRetrying) return false;
        return mInterstitialAd.isReady();
    }

    @Override
    public void reloadAd() {
        // An ad that is already loaded is kept rather than loaded again.
        if (isReady()) return;

        super.reloadAd();
        mInterstitialAd.loadAd();
    }

    public void showAd(CallData data) {
        mAdStatusData.init();
        mAdStatusData.callBackName = data.callBackName;
        clickKey = data.clickKey;
        adClickStatus();
        if (isReady()) {
            mAdStatusData.adStatus = 1;
            // adStatus and startShowTime are set before the SDK show call, so the display and hide
            // callbacks see a started show.
            mAdStatusData.startShowTime = System.currentTimeMillis();
            mInterstitialAd.showAd();
        } else {
            // Not ready: the close is reported at once so the caller is not left waiting, and a
            // new load starts.
            AdManager.getInstance().onAdClosed(mAdType, "", mAdUnitId);
            reloadAd();
        }
    }
}
