/*
 * Holds up to five ad-slot objects and routes show, readiness, reload, hide and close-report
 * requests to them by the numeric adType in a CallData. initAd must run first. It reads unit ids
 * from ApplovinMaxManager and creates a slot only for each non-empty id, tagging it with the same
 * adType the dispatch methods test for. A slot whose id was empty stays null, so requests for that
 * type do nothing or report not ready. showAd and onAdClosed move onto the UI thread of the stored
 * activity, and closing turns a slot's mAdStatusData into a result string for the platform
 * callback.
 */
package com.nf.applovin.max;

import android.app.Activity;
import android.text.TextUtils;

import com.nf.applovin.max.adData.InterstitialAdData;
import com.nf.applovin.max.adData.NativeAdData;
import com.nf.applovin.max.adData.RewardedVideoAdData;
import com.nf.applovin.max.resultsData.AdResultsData;

public class AdManager {
    private static AdManager Instance = null;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static AdManager getInstance() {
        if (Instance == null) {
            Instance = new AdManager();
        }
        return Instance;
    }

    /**
     * Set by initAd. showAd and onAdClosed call runOnUiThread on it, so they throw
     * NullPointerException if initAd has not run yet.
     */
    Activity mActivity = null;
    RewardedVideoAdData mRewardedVideoAdData;
    /**
     * Second rewarded slot, built from RewardAd_AdUnitId1. For type 4 it is shown only when the
     * first slot is not ready, and on close it is told apart from the first slot by its mAdUnitId.
     */
    RewardedVideoAdData mRewardedVideoAdData1;
    InterstitialAdData mFullInterstitialAdData;
    InterstitialAdData mInterstitialAdData;
    NativeAdData mNativeAdData;

    /**
     * Reads all five ids from ApplovinMaxManager, so ApplovinMaxManager.initApplication must
     * already have filled them. A second call replaces every slot whose id is non-empty.
     */
    public void initAd(Activity activity) {
        mActivity = activity;
        String RewardAd_AdUnitId = ApplovinMaxManager.getInstance().RewardAd_AdUnitId;
        String RewardAd_AdUnitId1 = ApplovinMaxManager.getInstance().RewardAd_AdUnitId1;
        String Full_InterstitialAd_AdUnitId = ApplovinMaxManager.getInstance().Full_InterstitialAd_AdUnitId;
        String InterstitialAd_AdUnitId = ApplovinMaxManager.getInstance().InterstitialAd_AdUnitId;
        String NativeAd_AdUnitId = ApplovinMaxManager.getInstance().NativeAd_AdUnitId;
        if (!TextUtils.isEmpty(RewardAd_AdUnitId)) {
            mRewardedVideoAdData = new RewardedVideoAdData();
            // The third argument is the adType this slot answers to. It matches the branch numbers
            // in the methods below; for example, both rewarded slots use 4.
            mRewardedVideoAdData.init(RewardAd_AdUnitId, activity, 4);
        }
        if (!TextUtils.isEmpty(RewardAd_AdUnitId1)) {
            mRewardedVideoAdData1 = new RewardedVideoAdData();
            mRewardedVideoAdData1.init(RewardAd_AdUnitId1, activity, 4);
        }
        if (!TextUtils.isEmpty(Full_InterstitialAd_AdUnitId)) {
            mFullInterstitialAdData = new InterstitialAdData();
            mFullInterstitialAdData.init(Full_InterstitialAd_AdUnitId, activity, 3);
        }
        if (!TextUtils.isEmpty(InterstitialAd_AdUnitId)) {
            mInterstitialAdData = new InterstitialAdData();
            mInterstitialAdData.init(InterstitialAd_AdUnitId, activity, 10);
        }
        if (!TextUtils.isEmpty(NativeAd_AdUnitId)) {
            mNativeAdData = new NativeAdData();
            mNativeAdData.init(NativeAd_AdUnitId, activity, 5);
        }
    }

    /**
     * Runs on the UI thread through showAd. Types 1, 2 and 7, and any type not listed, do nothing.
     */
    void _showAd(final CallData jsonData) {
        if (jsonData.adType == 1) {

        } else if (jsonData.adType == 2) {

        } else if (jsonData.adType == 10) {
            if (mInterstitialAdData != null)
                mInterstitialAdData.showAd(jsonData);
        } else if (jsonData.adType == 4) {
            //优先显示广告数据
            boolean isReady1 = false;
            boolean isReady2 = false;
            // The first slot wins when it is ready, otherwise the second slot. When neither is
            // ready the call still goes to the first slot, if it exists. Example: first slot null
            // and second not ready gives isReady1 false and isReady2 false, and nothing is shown.
            if (mRewardedVideoAdData != null) {
                isReady1 = mRewardedVideoAdData.isReady();
            }
            if (mRewardedVideoAdData1 != null) {
                isReady2 = mRewardedVideoAdData1.isReady();
            }
            if (isReady1) {
                mRewardedVideoAdData.showAd(jsonData);
            } else if (isReady2) {
                mRewardedVideoAdData1.showAd(jsonData);
            } else {
                if (mRewardedVideoAdData != null) {
                    mRewardedVideoAdData.showAd(jsonData);
                }
            }

        } else if (jsonData.adType == 5) {
            if (mNativeAdData != null) {
                mNativeAdData.showAd(jsonData);
            }
        } else if (jsonData.adType == 3) {
            if (mFullInterstitialAdData != null)
                mFullInterstitialAdData.showAd(jsonData);
        } else if (jsonData.adType == 7) {

        }
    }

    /**
     * Public entry that defers the dispatch to the UI thread, so it returns before the ad is
     * shown.
     */
    public void showAd(final CallData jsonData) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _showAd(jsonData);
            }
        });
    }

    /**
     * Types 1 and 2 return false, and 7 returns true without touching any slot. Type 4 is true if
     * either rewarded slot is ready. A type whose slot was never created, and any unlisted type,
     * gives false.
     */
    public boolean isReady(CallData jsonData) {
        boolean isReady = false;
        if (jsonData.adType == 1) {
            return false;
        } else if (jsonData.adType == 2) {
            return false;
        } else if (jsonData.adType == 10) {
            if (mInterstitialAdData != null)
                isReady = mInterstitialAdData.isReady();
        } else if (jsonData.adType == 4) {
            boolean isReady1 = false;
            boolean isReady2 = false;
            if (mRewardedVideoAdData != null) {
                isReady1 = mRewardedVideoAdData.isReady();
            }
            if (mRewardedVideoAdData1 != null) {
                isReady2 = mRewardedVideoAdData1.isReady();
            }
            return isReady1 || isReady2;
        } else if (jsonData.adType == 5) {
            if (mNativeAdData != null) {
                isReady = mNativeAdData.isReady();
            }
        } else if (jsonData.adType == 3) {
            if (mFullInterstitialAdData != null)
                isReady = mFullInterstitialAdData.isReady();
        } else if (jsonData.adType == 7) {

            isReady = true;
        }
        return isReady;
    }

    /**
     * For type 4 both rewarded slots reload, not only the one that was last shown.
     */
    public void reloadAd(CallData jsonData) {
        if (jsonData.adType == 1) {

        } else if (jsonData.adType == 2) {

        } else if (jsonData.adType == 10) {
            if (mInterstitialAdData != null)
                mInterstitialAdData.reloadAd();
        } else if (jsonData.adType == 4) {
            if (mRewardedVideoAdData != null) {
                mRewardedVideoAdData.reloadAd();

            }
            if (mRewardedVideoAdData1 != null) {
                mRewardedVideoAdData1.reloadAd();
            }
        } else if (jsonData.adType == 5) {
            if (mNativeAdData != null) {
                mNativeAdData.reloadAd();
            }
        } else if (jsonData.adType == 3) {
            if (mFullInterstitialAdData != null)
                mFullInterstitialAdData.reloadAd();
        } else if (jsonData.adType == 7) {

        }
    }

    /**
     * Only type 5 reaches a slot; every other type is ignored.
     */
    public void hideAd(CallData jsonData) {
        if (jsonData.adType == 1) {

        } else if (jsonData.adType == 2) {

        } else if (jsonData.adType == 10) {

        } else if (jsonData.adType == 4) {

        } else if (jsonData.adType == 5) {
            if (mNativeAdData != null) {
                mNativeAdData.hideAd();
            }

        } else if (jsonData.adType == 3) {

        } else if (jsonData.adType == 7) {

        }
    }

    /**
     * Starts from defaults (empty callback name, status 0, no click, zero ecpm and times), so an
     * unknown type or a missing slot still sends a result. Only the rewarded branch copies ecpm,
     * show times and click count; other types send zeros for those.
     */
    void _onAdClosed(int adType, String tid, String adUnitId) {
        String callBackName = "";
        int adStatus = 0;
        boolean clickAd = false;
        boolean activeAd = false;
        long startShowTime = 0, endShowTime = 0;
        double ecpm = 0;
        int showAdClickCount = 0;
        if (adType == 1) {

        } else if (adType == 2) {

        } else if (adType == 10) {
            if (mInterstitialAdData != null) {
                callBackName = mInterstitialAdData.mAdStatusData.callBackName;
                adStatus = mInterstitialAdData.mAdStatusData.adStatus;
                // activeAd is true only when adStatus is exactly 1.
                activeAd = adStatus == 1;

                clickAd = mInterstitialAdData.mAdStatusData.clickAd;
            }
        } else if (adType == 4) {
            RewardedVideoAdData data = null;
            // The closing rewarded slot is found by comparing adUnitId with each slot's mAdUnitId.
            // The first slot is checked first, so it wins if both share an id. If neither matches,
            // the defaults are sent.
            if (mRewardedVideoAdData != null && mRewardedVideoAdData.mAdUnitId.equals(adUnitId)) {
                data = mRewardedVideoAdData;
            } else if (mRewardedVideoAdData1 != null && mRewardedVideoAdData1.mAdUnitId.equals(adUnitId)) {
                data = mRewardedVideoAdData1;
            }
            if (data != null) {
                callBackName = data.mAdStatusData.callBackName;
                adStatus = data.mAdStatusData.adStatus;
                activeAd = adStatus == 1;
                clickAd = data.mAdStatusData.clickAd;
                ecpm = data.mAdStatusData.ecpm;
                startShowTime = data.mAdStatusData.startShowTime;
                endShowTime = data.mAdStatusData.endShowTime;
                showAdClickCount = data.mAdStatusData.showAdClickCount;
            }

        } else if (adType == 5) {
            if (mNativeAdData != null) {
                callBackName = mNativeAdData.mAdStatusData.callBackName;
                adStatus = mNativeAdData.mAdStatusData.adStatus;
                activeAd = adStatus == 1;
                clickAd = mNativeAdData.mAdStatusData.clickAd;
            }
        } else if (adType == 3) {
            if (mFullInterstitialAdData != null) {
                callBackName = mFullInterstitialAdData.mAdStatusData.callBackName;
                adStatus = mFullInterstitialAdData.mAdStatusData.adStatus;
                activeAd = adStatus == 1;
                clickAd = mFullInterstitialAdData.mAdStatusData.clickAd;
            }
        } else if (adType == 7) {

        }
        // Only callBackName and activeAd come through the constructor; the fields gathered above
        // are copied in afterwards, before toString builds the string that is sent.
        AdResultsData data = new AdResultsData(callBackName, activeAd, 0, "");
        data.adStatus = adStatus;
        data.clickAd = clickAd;
        data.tid = tid;
        data.ecpm = ecpm;
        data.startShowTime = startShowTime;
        data.endShowTime = endShowTime;
        data.showAdClickCount = showAdClickCount;
        //发送数据到Platform
        ApplovinMaxManager.PlatformCallBack(data.toString());
    }

    /**
     * Entry for close events. tid is passed through unchanged into the result. Reading slot state
     * and sending the callback both happen on the UI thread.
     */
    public void onAdClosed(final int adType, final String tid, final String adUnitId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _onAdClosed(adType, tid, adUnitId);
            }
        });
    }
}
