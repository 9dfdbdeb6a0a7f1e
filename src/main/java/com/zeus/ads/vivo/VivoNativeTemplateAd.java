/*
 * Wraps a vivo unified native express (template) ad behind INativeAd. load() sends a 360 by 200
 * request and starts an 8-second timer that clears the loading flag. The SDK listener keeps each
 * ready view in a buffer and tells the load listener. show() moves the buffered view into an
 * inflated layout inside the caller's container. hide() destroys the shown view and, once the SDK
 * has reported it shown, reports the close and loads again. Analytics events are sent on request,
 * success, failure, click and show, and Activity pause and resume are passed on to the shown view.
 */
package com.zeus.ads.vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.log.api.LogUtils;

public class VivoNativeTemplateAd implements INativeAd {

    private static final String TAG = VivoNativeTemplateAd.class.getName();

    /**
     * A Message "what" code, not a duration; the delay itself is the 8000 ms passed in load().
     */
    private static final int LOADING_TIMEOUT = 1;
    /**
     * Replaced by every load() and set to null by destroy(); isReady() needs it to be non-null.
     */
    private UnifiedVivoNativeExpressAd mNativeTemplateAd;
    private RelativeLayout mNativeLayout;
    private FrameLayout mNativeView;
    private ImageView mCloseButton;
    /**
     * Set true by load() and cleared by onAdReady, onAdFailed or the timeout message.
     */
    private boolean mLoading = false;
    /**
     * Set to null after an error so it hears of a failure at most once; hide() reloads with null,
     * so later background loads tell no load listener.
     */
    private OnAdLoadListener mOnAdLoadListener;
    private INativeAdListener mListener;
    private String mPosId;
    private String mScene;
    private Activity mActivity;
    private ViewGroup mContainer;
    /**
     * Set true only in the SDK's onAdShow and cleared by hide(); it decides whether hide() reports
     * a close and starts a new load.
     */
    private boolean mShowing;
    private Handler mHandler;
    /**
     * The view that is loaded but not yet shown; show() moves it into mVivoNativeExpressView and
     * sets this back to null.
     */
    private VivoNativeExpressView mVivoNativeExpressViewTemp;
    /**
     * The view now attached to the layout; the lifecycle listener pauses and resumes it, and
     * hide() destroys it.
     */
    private VivoNativeExpressView mVivoNativeExpressView;
    private ActivityLifecycleAdapter mLifecycleListener;
    /**
     * Set once by destroy() so that the hide() it calls, or any later one, does not start a new
     * load.
     */
    private boolean mDestroyed;

    /**
     * Layout and view ids are looked up by name with getIdentifier, so those resources must exist
     * in the host app's package. The layout is inflated without a parent and is only attached in
     * show().
     */
    public VivoNativeTemplateAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
        mNativeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(
                activity.getResources().getIdentifier("zeus_ads_vivo_layout_native_template", "layout", activity.getPackageName()),
                null, false);
        mNativeView = mNativeLayout.findViewById(
                activity.getResources().getIdentifier("zeus_ads_vivo_native_template", "id", activity.getPackageName()));
        mCloseButton = mNativeLayout.findViewById(
                activity.getResources().getIdentifier("zeus_ads_vivo_iv_native_ad_close", "id", activity.getPackageName()));
        // The close button takes the same path as an SDK close, so a user tap also reports
        // onAdClose and reloads if the ad was showing.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        // Clears the loading flag when no load result arrives in time
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    @Override
    public void setAdListener(INativeAdListener l) {
        this.mListener = l;
    }

    @Override
    public void setAdScene(String scene) {
        this.mScene = scene;
    }

    /**
     * Returns true only between onAdReady and the next show(), because show() uses up the buffered
     * view; it logs only when the result is true.
     */
    @Override
    public boolean isReady() {
        boolean result = false;
        if (mNativeTemplateAd != null && mVivoNativeExpressViewTemp != null) {
            result = true;
            LogUtils.d(TAG, "vivo native ad isReady:" + result);
        }
        return result;
    }

    /**
     * Every call makes a new SDK ad object and drops the last reference. All of them share
     * mExpressListener, so each result updates this instance. The listener argument may be null,
     * as when hide() reloads.
     */
    @Override
    public void load(OnAdLoadListener l) {
        this.mOnAdLoadListener = l;
        AdParams.Builder builder = new AdParams.Builder(mPosId);
        builder.setNativeExpressWidth(360);
        builder.setNativeExpressHegiht(200);
        builder.setVideoPolicy(1);
        mNativeTemplateAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(), mExpressListener);
        // The first call registers this ad's one lifecycle listener, which destroy() removes. Only
        // the displayed view is paused and resumed, never the buffered one.
        if (mLifecycleListener == null) {
            mLifecycleListener = new ActivityLifecycleAdapter() {
                @Override
                public void onPause() {
                    if (mVivoNativeExpressView != null) {
                        mVivoNativeExpressView.pause();
                    }
                }

                @Override
                public void onResume() {
                    if (mVivoNativeExpressView != null) {
                        mVivoNativeExpressView.resume();
                    }
                }
            };
            ActivityLifecycleManager.getInstance().addActivityLifecycleListener(mLifecycleListener);
        }
        LogUtils.d(TAG, "[vivo native ad posId] " + mPosId);
        // Set before the request so the flag is already up if a callback comes back at once.
        mLoading = true;

        AdsEventInfo adsEventInfo = new AdsEventInfo();
        adsEventInfo.eventName = "sdk_request_ad";
        adsEventInfo.scene = mScene;
        adsEventInfo.adType = AdType.NATIVE;
        adsEventInfo.adPlat = AdPlatform.VIVO_AD;
        adsEventInfo.adPosId = mPosId;
        ZeusAdsAnalytics.adEvent(adsEventInfo);

        // The timeout is queued after loadAd(). onAdReady cancels it, but onAdFailed does not, so
        // after a failure the message still fires later and clears a flag that is already false.
        mNativeTemplateAd.loadAd();
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
        }
    }

    @Override
    public void show(@NonNull Activity activity, ViewGroup container, String scene) {
        this.mActivity = activity;
        this.mContainer = container;
        this.mScene = scene;
        if (mContainer != null) {
            if (mVivoNativeExpressViewTemp != null) {
                mVivoNativeExpressView = mVivoNativeExpressViewTemp;
                // Takes out every child of the caller's container, not just an earlier ad.
                mContainer.removeAllViews();
                mNativeView.removeAllViews();
                mContainer.addView(mNativeLayout);
                mNativeView.addView(mVivoNativeExpressView);
                mContainer.setVisibility(View.VISIBLE);
                // Clearing the buffer means a second show() without a new onAdReady reports
                // "native ad is not ready".
                mVivoNativeExpressViewTemp = null;
            } else {
                if (mListener != null) {
                    mListener.onAdError(-1, "native ad is not ready");
                }
            }
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "container is null");
            }
        }
    }

    @Override
    public void hide() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        // Set to null so the lifecycle callbacks stop reaching a destroyed view.
        if (mVivoNativeExpressView != null) {
            mVivoNativeExpressView.destroy();
            mVivoNativeExpressView = null;
        }
        // If hide() runs before the SDK's onAdShow, no close is reported and nothing is reloaded.
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
            // Buffers the next view in the background for a later show(), unless destroyed.
            if (!mDestroyed) {
                this.load(null);
            }
        }
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        this.hide();
        if (mVivoNativeExpressViewTemp != null) {
            mVivoNativeExpressViewTemp.destroy();
            mVivoNativeExpressViewTemp = null;
        }
        // Removes the listener that the first load() registered.
        ActivityLifecycleManager.getInstance().removeActivityLifecycleListener(mLifecycleListener);
        mLifecycleListener = null;
        mNativeTemplateAd = null;
        this.mActivity = null;
        this.mOnAdLoadListener = null;
        this.mListener = null;
    }

    /**
     * Built when the instance is created, before the constructor body runs, and passed to every
     * SDK ad object that load() makes.
     */
    private UnifiedVivoNativeExpressListener mExpressListener = new UnifiedVivoNativeExpressListener() {
        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native ad onAdReady] " + vivoNativeExpressView);
            if (mHandler != null) {
                // Passing null removes every pending message, which includes the LOADING_TIMEOUT
                // message.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (vivoNativeExpressView != null) {
                // The view is buffered here and attached only in show(). Media events on it go to
                // log-only callbacks. It is buffered before the load listener hears of it, so that
                // the listener can show it at once.
                mVivoNativeExpressViewTemp = vivoNativeExpressView;
                mVivoNativeExpressViewTemp.setMediaListener(mMediaListener);
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onAdLoaded();
                }

                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_success";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            } else {
                // A null view counts as a failure: the load listener gets code -1 and is dropped,
                // and a failed event is sent.
                LogUtils.e(TAG, "[load vivo native ad data is null] " );
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onAdError(-1, "load vivo native ad data is null");
                    mOnAdLoadListener = null;
                }
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE;
                adsEventInfo.adPlat = AdPlatform.VIVO_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // The SDK's message is passed on, but the code given to the load listener is always
            // -1.
            LogUtils.e(TAG, "[load vivo native ad onAdFailed] " + vivoAdError.toString());
            mLoading = false;
            if (mOnAdLoadListener != null) {
                // Setting the listener to null afterwards keeps a later callback from reporting to
                // it again.
                mOnAdLoadListener.onAdError(-1, vivoAdError.getMsg());
                mOnAdLoadListener = null;
            }

            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "sdk_request_ad_failed";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.NATIVE;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native ad onClick] ");
            if (mListener != null) {
                // The scene sent is the one last set by setAdScene(), load() or show().
                mListener.onAdClick(AdPlatform.VIVO_AD, mScene);
            }

            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.NATIVE;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native ad onAdShow]");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.VIVO_AD, mScene);
            }
            // This is the only place mShowing becomes true, so the close report and reload in
            // hide() depend on the SDK calling this.
            mShowing = true;

            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.NATIVE;
            adsEventInfo.adPlat = AdPlatform.VIVO_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            LogUtils.d(TAG, "[vivo native ad onAdClose]");
            // hide() reports the close if the ad was showing, then reloads; otherwise it is
            // reported here.
            if (mListener != null && !mShowing) {
                mListener.onAdClose(AdPlatform.VIVO_AD, mScene);
            }
            // Runs even when the close was already reported above; hide() then destroys the view
            // and reports nothing more, because mShowing is false.
            hide();
        }
    };

    /**
     * Attached to each buffered view in onAdReady. Every callback only logs, so video events
     * change no state and reach no listener.
     */
    private MediaListener mMediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            LogUtils.d(TAG, "[vivo native ad onVideoStart]");
        }

        @Override
        public void onVideoPause() {
            LogUtils.d(TAG, "[vivo native ad onVideoPause]");
        }

        @Override
        public void onVideoPlay() {
            LogUtils.d(TAG, "[vivo native ad onVideoPlay]");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            LogUtils.d(TAG, "[vivo native ad onVideoError]" + vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            LogUtils.d(TAG, "[vivo native ad onVideoCompletion]");
        }
    };
}
