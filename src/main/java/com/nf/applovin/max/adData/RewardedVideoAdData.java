/*
 * Wraps one AppLovin MAX rewarded ad unit. init gets the ad for the unit id, attaches listeners
 * and starts the first load. The listener callbacks then feed load results, display, clicks,
 * reward and revenue into the state and hooks inherited from AdData. showAd resets the per-show
 * status and records the callback name and scene. It then either shows a loaded ad, or requests a
 * reload and reports an immediate close to AdManager. Hiding the ad triggers a reload, so the unit
 * keeps an ad queued for the next show.
 */
package com.nf.applovin.max.adData;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.firebase.event.notaurusx.NoTaurusXHelper;
import com.nf.applovin.max.AdManager;
import com.nf.applovin.max.ApplovinMaxManager;
import com.nf.applovin.max.CallData;
import com.nf.applovin.max.LogsManager;

public class RewardedVideoAdData extends AdData {
    /**
     * Created in init; isReady checks for null, so calls before init report not ready instead of
     * throwing.
     */
    MaxRewardedAd mRewardedVideoAd;

    @Override
    public void init(String adUnitId, Activity activity, int adType) {
        super.init(adUnitId, activity, adType);
        mRewardedVideoAd = MaxRewardedAd.getInstance(adUnitId,activity);
        mRewardedVideoAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Marks the reward as earned, then picks the ecpm by matching this unit's id
                // against the two rewarded unit ids held by ApplovinMaxManager; an id that matches
                // neither leaves ecpm unchanged.
                mAdStatusData.adStatus = 1;
                if (adUnitId == ApplovinMaxManager.getInstance().RewardAd_AdUnitId) {
                    mAdStatusData.ecpm = ApplovinMaxManager.getInstance().RewardAdEcpm1;
                }
                else if (adUnitId == ApplovinMaxManager.getInstance().RewardAd_AdUnitId1) {
                    mAdStatusData.ecpm = ApplovinMaxManager.getInstance().RewardAdEcpm2;
                }
                Log.d(AdData.TAG,"onUserRewarded "+mAdStatusData.ecpm);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                loadSuccessful();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                adShowStatEvent();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d(AdData.TAG, "RewardedVideoAd onAdClosed");
                LogsManager.LogD("RewardedVideoAd onAdClosed: ");
                // The close is reported with an empty second argument, the same as on display
                // failure and on the not-ready path in showAd.
                mAdStatusData.endShowTime = System.currentTimeMillis();
                AdManager.getInstance().onAdClosed(mAdType, "" , mAdUnitId);
                // Reloading after the ad is hidden lets the next showAd find an ad ready; reloadAd
                // returns early if one already is.
                reloadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogsManager.LogD("RewardedVideoAd onAdClicked");
                mAdStatusData.clickAd = true;
                mAdStatusData.showAdClickCount++;
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                Log.d(AdData.TAG, "onRewardedVideoCompleted");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                loadFail();
                adLoadFailStatEvent(error.getCode(),error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure counts as a failed load and is also reported as a close, so
                // the caller waiting on the show still gets an answer.
                loadFail();
                AdManager.getInstance().onAdClosed(mAdType, "", mAdUnitId);
            }


        });
        mRewardedVideoAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Revenue is forwarded with the unit id captured when init ran.
                NoTaurusXHelper.send_w_ad_impForMax(mActivity,ad, adUnitId);
            }
        });
        mRewardedVideoAd.loadAd();
    }
    
    public boolean isReady(){
        // Ready only when the ad exists, no retry is in progress, and the SDK reports a loaded ad.
        return mRewardedVideoAd != null && !mIsRetrying && mRewardedVideoAd.isReady();
    }

    @Override
    public void reloadAd() {
        // Skips loading when an ad is already ready, so a usable ad is not loaded over.
        if(isReady()){
            return;
        }
        super.reloadAd();
        mRewardedVideoAd.loadAd();
    }

    public void showAd(CallData jsonData) {
        Log.d(TAG, "show ad id:" + this.mAdUnitId);
        // Status is reset first, so values from the previous show, such as the click count, do not
        // carry into this one.
        mAdStatusData.init();
        mAdStatusData.callBackName = jsonData.callBackName;
        mSceneId = jsonData.sceneId;
        adClickStatus();
        if(isReady()){
            mAdStatusData.startShowTime = System.currentTimeMillis();
            mRewardedVideoAd.showAd();
        }
        else {
            // When not ready, a load is started and a close is reported at once, so the caller is
            // not left waiting; adStatus is not set to 1 on this path.
            reloadAd();
            AdManager.getInstance().onAdClosed(mAdType, "", mAdUnitId);
        }
    }
}
