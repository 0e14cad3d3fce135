/*
 * Manages a 300 by 250 dp medium rectangle ad view for one ad unit on top of the shared AdData
 * load and retry state. init builds the MaxAdView in the MREC format, wires load, click and
 * revenue callbacks, sets a fixed pixel size and starts the first load. showAd adds the view to
 * the activity's content view on the first show only, makes it visible and starts auto refresh.
 * hideAd hides the view, stops refresh, reports the close and calls reloadAd on the UI thread.
 * isShowing keeps isReady false while the view is on screen and is cleared by hideAd or a display
 * failure.
 */
package com.nf.applovin.max.adData;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.firebase.event.notaurusx.NoTaurusXHelper;
import com.nf.applovin.max.AdManager;
import com.nf.applovin.max.CallData;
import com.nf.applovin.max.lib.R;
import com.nf.notification.NFNotification;

public class MRECsData extends AdData {
    MaxAdView adView;
    String clickKey;
    /**
     * isAdd records that adView already sits in the content view, so later shows only change its
     * visibility.
     */
    boolean isAdd, isShowing;

    @Override
    public void init(String adUnitId, Activity activity, int adType) {
        super.init(adUnitId, activity, adType);
        // The MREC format is passed explicitly, and the view gets a fixed size below instead of an
        // adaptive height.
        adView = new MaxAdView(adUnitId, MaxAdFormat.MREC, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                loadSuccessful();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                mAdStatusData.clickAd = true;
                // clickKey comes from the last showAd call; without one, the click is only
                // recorded in mAdStatusData.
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
                // A display failure schedules the same backoff retry as a load failure and frees
                // the view for the next show.
                loadFail();
                isShowing = false;
            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });

        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                NoTaurusXHelper.send_w_ad_impForMax(mActivity, ad, adUnitId);
            }
        });

        int width = 300;
        int height = 250;

        // dpToPx scales by display density; at 3.0 the view becomes 900 by 750 px.
        int widthPx = AppLovinSdkUtils.dpToPx(activity.getApplicationContext(), width);
        int heightPx = AppLovinSdkUtils.dpToPx(activity.getApplicationContext(), height);
        // FrameLayout params with no gravity, so in the content frame the view sits at the top
        // left.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, heightPx);
        adView.setLayoutParams(params);

        adView.setBackgroundColor(activity.getResources().getColor(R.color.background_color));
        adView.loadAd();
    }

    public boolean isReady() {
        // Ready only after onAdLoaded set mLoadSuccess, and only while no retry is flagged and the
        // view is not on screen.
        if (adView == null || mIsRetrying || isShowing) return false;
        return super.mLoadSuccess;
    }

    @Override
    public void reloadAd() {
        // Skips the load when a loaded view is idle; otherwise the base flags the retry and the
        // view is asked for a new ad.
        if (isReady()) return;

        super.reloadAd();
        adView.loadAd();
    }

    public void showAd(CallData data) {
        mAdStatusData.init();
        mAdStatusData.callBackName = data.callBackName;
        clickKey = data.clickKey;
        adClickStatus();
        if (isReady()) {
            // adStatus 1 marks a started show in the shared status record, with its start time
            // next to it.
            mAdStatusData.adStatus = 1;
            mAdStatusData.startShowTime = System.currentTimeMillis();

            if (!isAdd) {
                ViewGroup rootView = mActivity.findViewById(android.R.id.content);
                rootView.addView(adView);
                isAdd = true;
            }

            adView.setVisibility(View.VISIBLE);
            adView.startAutoRefresh();
            isShowing = true;

            adShowStatEvent();
        } else {
            isShowing = false;
            // When not ready, the close is reported at once and a reload starts, so every failed
            // show still ends in a close callback.
            AdManager.getInstance().onAdClosed(mAdType, "", mAdUnitId);
            reloadAd();
        }
    }

    public void hideAd() {
        // The view changes and the close report run on the UI thread, whichever thread calls
        // hideAd.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.GONE);
                adView.stopAutoRefresh();
                mAdStatusData.endShowTime = System.currentTimeMillis();
                // isShowing is cleared before the close report, so code run inside onAdClosed
                // already sees the view as free.
                isShowing = false;
                AdManager.getInstance().onAdClosed(mAdType, "", mAdUnitId);
                reloadAd();
            }
        });
    }
}
