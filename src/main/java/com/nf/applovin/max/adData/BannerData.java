/*
 * Manages an adaptive banner for one ad unit on top of the shared AdData load and retry state.
 * init builds the MaxAdView, wires load, click and revenue callbacks, sizes the view to full width
 * and the adaptive banner height, and starts the first load. showAd attaches the view to the
 * activity's content view once, makes it visible and starts auto refresh. hideAd hides it, stops
 * refresh, reports the close and calls reloadAd. isShowing is set by showAd and cleared by hideAd
 * or a display failure, and it keeps isReady false while the banner is on screen.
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

public class BannerData extends AdData {
    MaxAdView adView;
    String clickKey;
    /**
     * isAdd records that adView is already in the content view, so later shows only change its
     * visibility instead of adding it again.
     */
    boolean isAdd, isShowing;

    @Override
    public void init(String adUnitId, Activity activity, int adType) {
        super.init(adUnitId, activity, adType);
        adView = new MaxAdView(adUnitId, activity);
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
                // A display failure goes through the same backoff retry as a load failure and
                // frees the banner for the next show.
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

        // getAdaptiveSize gives the height in dp, which dpToPx turns into pixels for the layout;
        // for example 50 dp at density 2.0 gives 100 px.
        int height = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();

        int pixelHeight = AppLovinSdkUtils.dpToPx(activity.getApplicationContext(), height);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pixelHeight);
        adView.setLayoutParams(adParams);
        adView.setExtraParameter("adaptive_banner", "true");
        adView.setBackgroundColor(activity.getResources().getColor(R.color.background_color));
        adView.loadAd();
    }

    public boolean isReady() {
        // Ready only after onAdLoaded set mLoadSuccess, and only while no retry is flagged and the
        // banner is not on screen.
        if (adView == null || mIsRetrying || isShowing) return false;
        return super.mLoadSuccess;
    }

    @Override
    public void reloadAd() {
        // Skips the load when a loaded banner is idle; otherwise the base flags the retry and the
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
                // The view goes into the activity's content frame and takes the full width and the
                // pixel height set in init.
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
            // When the banner is not ready, the close is reported at once and a reload starts, so
            // the caller gets a close callback even though nothing was shown.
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
                AdManager.getInstance().onAdClosed(mAdType, "", mAdUnitId);
                isShowing = false;
                reloadAd();
            }
        });
    }
}
