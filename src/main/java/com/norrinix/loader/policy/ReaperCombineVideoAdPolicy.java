/*
 * Builds a reward-video request policy that holds a native-ad policy followed by a reward-video
 * policy, and adapts native-ad results to the reward-video listener interface. The builder's
 * native listener takes the first loaded ad, wraps it in a SimpleRewardVideoCallBack, renders it
 * into a full-screen template and reports it as loaded. Showing the wrapper puts the ad and
 * listener into RewardVideoTemplateHolder, then starts ReaperRewardVideoTemplateActivity. The
 * builder keeps the live native listener wrapper, and release() drops it on native failure or on
 * dismissal. setListener must be called before build().
 */
package com.norrinix.loader.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norrinix.AdLog;
import com.norrinix.ArgumentChecker;
import com.norrinix.RewardVideoTemplateHolder;
import com.norrinix.activities.ReaperRewardVideoTemplateActivity;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.NativeWithBackgroundViewBinder;
import com.norrinix.loader.NativeWithDislikeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdListenerImpl;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

import java.util.List;

/**
 * A request strategy class for reward video
 */
public class ReaperCombineVideoAdPolicy extends SupperPolicy {

    public static final String TAG = "ReaperCombineVideoAdPolicy";

    public ReaperCombineVideoAdPolicy(AdListener listener) {
        super(listener);
    }

    @Override
    public String getTypeName() {
        return "POLICY_COMBINE_VIDEO_AD";
    }

    public static class Builder implements AdRequestPolicyBuilder {
        /**
         * Holds the application context, not the caller's context. This is why the activity launch
         * below adds FLAG_ACTIVITY_NEW_TASK.
         */
        public Context mContext;
        public RewardedVideoAdListener mListener;
        /**
         * The first ad from the latest native load. The wrapper's methods read this field each
         * time they are called, so a later load changes the ad they act on.
         */
        public NativeAdCallBack mNativeAdCallBack;
        /**
         * Replaced on every call to createNativePolicyBuilder and set to null by release().
         */
        public NativeAdListenerImpl nativeAdListenerImpl;
        /**
         * Passed unchanged to the reward-video policy, and it is 0 when setOrientation is never
         * called.
         */
        public int orientation;
        public ServerVerificationOptions mServerVerificationOptions;

        public Builder(Context context) {
            ArgumentChecker.checkNotNull((Object) context, "context不能为null");
            mContext = context.getApplicationContext();
        }

        public Builder setListener(RewardedVideoAdListener listener) {
            ArgumentChecker.checkNotNull(listener, "listener不能为null");
            mListener = listener;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setServerVerificationOptions(ServerVerificationOptions options) {
            this.mServerVerificationOptions = options;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            // Checks that a listener has been set, so setListener must come before build().
            ArgumentChecker.checkNotNull(mListener, "必须设置InteractionExpressAdListener");
            ReaperCombineVideoAdPolicy policy = new ReaperCombineVideoAdPolicy(mListener);
            addPolicy(policy);
            return policy;
        }

        /**
         * Adds the native policy first and the reward-video policy second. The video policy gets
         * the combine policy's listener, cast to RewardedVideoAdListener, together with this
         * builder's verification options and orientation.
         */
        public void addPolicy(ReaperCombineVideoAdPolicy policy) {
            AdRequestPolicy nativePolicy = createNativePolicyBuilder().build();
            policy.addRequestPolicy(nativePolicy);
            AdRequestPolicy videoPolicy = new RewardeVideoPolicy.Builder()
                    .setListener((RewardedVideoAdListener) policy.getListener())
                    .setServerVerificationOptions(mServerVerificationOptions)
                    .setOrientation(orientation).build();
            policy.addRequestPolicy(videoPolicy);
        }

        private NativePolicy.Builder createNativePolicyBuilder() {
            nativeAdListenerImpl = new NativeAdListenerImpl(new NativeAdListener() {

                // A new wrapper is created on every non-empty load.
                public SimpleRewardVideoCallBack mRewardVideoAdCallBack;

                public NativeViewBinder getViewBinder(NativeAdCallBack adCallBack) {
                    return getViewBinderFullScreen(adCallBack);
                }

                // Portrait layout only when height is greater than width. For example, 720x1280
                // gives reaper_layout_reward_video_template, while 1280x720 or a square image
                // gives the horizontal-material layout.
                private NativeViewBinder getViewBinderFullScreen(NativeAdCallBack adCallBack) {
                    NativeWithBackgroundViewBinder binder = new NativeWithBackgroundViewBinder();
                    binder.setAdCloseView(R.id.reaper_reward_video_close);
                    setCloseViewResID(binder, adCallBack.getAdInfo().getAdSense().getRewardVideoTemplate().getCloseSize());
                    int width = adCallBack.getAdInfo().getImageWidth();
                    int height = adCallBack.getAdInfo().getImageHeight();
                    if (height > width) {
                        AdLog.debug(TAG, "onNativeAdShow getViewBinderFullScreen reaper_layout_reward_video_template uuid: " + adCallBack.getUUID());
                        binder.setLayoutId(R.layout.reaper_layout_reward_video_template);
                    } else {
                        AdLog.debug(TAG, "onNativeAdShow getViewBinderFullScreen reaper_layout_reward_video_template_horizontal_material uuid: " + adCallBack.getUUID());
                        binder.setLayoutId(R.layout.reaper_layout_reward_video_template_horizontal_material);
                    }
                    binder.setBackgroundView(R.id.reaper_reward_video_material_root_layout);
                    binder.setMainImageView(R.id.reaper_reward_video_image)
                        .setTitleTextView(R.id.reaper_reward_video_title)
                        .setDescTextView(R.id.reaper_reward_video_desc)
                        .setIconImageView(R.id.reaper_reward_video_icon)
                        .setVideoView(R.id.reaper_reward_video_video_view)
                            .setCreativeButton(R.id.reaper_reward_video_download_btn)
                            .setAdSourceView(R.id.reaper_reward_video_ad_source);
                    return binder;
                }

                // Recognizes only the 1.2, 1.5, 1.8 and 2.0 sizes. Any other value, including
                // "size_0.5", "size_0.8" or null, gets the default drawable.
                private void setCloseViewResID(NativeWithDislikeViewBinder binder, String ratio) {
                    if ("size_1.2".equals(ratio)) {
                        binder.setCloseViewResID(R.drawable.reaper_ad_close_r12);
                    } else if ("size_1.5".equals(ratio)) {
                        binder.setCloseViewResID(R.drawable.reaper_ad_close_r15);
                    } else if ("size_1.8".equals(ratio)) {
                        binder.setCloseViewResID(R.drawable.reaper_ad_close_r18);
                    } else if ("size_2.0".equals(ratio)) {
                        binder.setCloseViewResID(R.drawable.reaper_ad_close_r20);
                    } else {
                        binder.setCloseViewResID(R.drawable.reaper_ad_close_r);
                    }
                }

                @Override
                public void onFailed(String type, String msg) {
                    AdLog.error(TAG, "onFailed, requestId: " + type + ", errMsg: " + msg);
                    if (mListener != null) {
                        mListener.onFailed(type, msg);
                    }
                    // Call release when the native loading fails
                    Builder.this.release();
                }

                @Override
                public void onAdLoadedNative(List<NativeAdCallBack> ads) {
                    AdLog.debug(TAG, "onAdLoadedNative" + ads.size());
                    if (!ads.isEmpty()) {
                        mNativeAdCallBack = ads.get(0);
                        mRewardVideoAdCallBack = new SimpleRewardVideoCallBack() {
                            @Override
                            public boolean isAdValidity() {
                                return mNativeAdCallBack.isAdValidity();
                            }

                            @Override
                            public void showRewardedVideoAd(Activity activity) {
                                showRewardVideoTemplateAd(activity, mNativeAdCallBack);
                            }

                            @Override
                            public boolean isRewardedVideoAdLoaded() {
                                // Reports loaded as soon as the wrapper exists, without checking
                                // the ad; validity comes from isAdValidity.
                                return true;
                            }
                        };
                        mRewardVideoAdCallBack.setAdInfo(mNativeAdCallBack.getAdInfo());
                        NativeViewBinder nativeViewBinder = getViewBinder(mNativeAdCallBack);
                        // A successful render marks the wrapper as cached with the listener. A
                        // failed render is only logged.
                        mNativeAdCallBack.renderAdView(mContext, nativeViewBinder, new NativeAdRenderListener() {
                            @Override
                            public void onRenderSuccess(NativeAdCallBack adCallBack) {
                                AdLog.debug(TAG, "showNativeAd#onRenderSuccess uuid: " + adCallBack.getUUID());
                                if (mListener != null && mRewardVideoAdCallBack != null) {
                                    mRewardVideoAdCallBack.setRewardVideoCached(mListener);
                                }
                            }

                            @Override
                            public void onRenderFail(NativeAdCallBack adCallBack, String msg) {
                                AdLog.debug(TAG, "showNativeAd#onRenderFail uuid: " + adCallBack.getUUID());
                            }
                        });
                        // Loaded is reported right after renderAdView is called, without waiting
                        // for onRenderSuccess, and the wrapper is then marked as having called
                        // back.
                        if (mListener != null) {
                            // video notifies callback after loading
                            mListener.onRewardVideoAdLoad(mRewardVideoAdCallBack);
                            mRewardVideoAdCallBack.setCallbacked();
                        }
                    } else {
                        if (mListener != null) {
                            // An empty list is reported as a failure with an empty type and an
                            // empty message.
                            mListener.onFailed("", "");
                        }
                    }
                }

                @Override
                public void onNativeAdClick(NativeAdCallBack adCallBack) {
                    AdLog.debug(TAG, "onNativeAdClick uuid: " + adCallBack.getUUID());
                    if (mListener != null) {
                        // A native click is reported as a video bar click, with no argument.
                        mListener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onNativeAdShow(NativeAdCallBack adCallBack) {
                    AdLog.debug(TAG, "onNativeAdShow uuid: " + adCallBack.getUUID());
                    if (mListener != null) {
                        mListener.onAdShow();
                    }
                }

                @Override
                public void onNativeAdDismiss(NativeAdCallBack adCallBack) {
                    AdLog.debug(TAG, "onNativeAdDismiss uuid: " + adCallBack.getUUID());
                    if (mListener != null) {
                        mListener.onAdClose();
                    }
                    // The listener is told the ad closed before the native listener wrapper is
                    // released.
                    Builder.this.release();
                }
            });
            return new NativePolicy.Builder()
                    .setListener(nativeAdListenerImpl);
        }

        /**
         * Returns false when there is no callback or no ad view yet, for example before rendering
         * has produced one. showRewardedVideoAd ignores this result.
         */
        private boolean showRewardVideoTemplateAd(Activity activity, NativeAdCallBack nativeAdCallBack) {
            if (nativeAdCallBack == null || nativeAdCallBack.getAdView() == null) {
                AdLog.error(TAG, "showRewardVideoTemplateAd. nativeAdCallBack is null or nativeAdCallBack.getAdView() is null");
                return false;
            }
            try {
                // The holder is filled before the activity starts, so the ad and listener are
                // already in place when the launch happens.
                RewardVideoTemplateHolder.setAdCallBack(nativeAdCallBack);
                RewardVideoTemplateHolder.setListener(mListener);
                Intent intent = new Intent(mContext, ReaperRewardVideoTemplateActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return true;
            } catch (Throwable throwable) {
                AdLog.error(TAG, "showRewardVideoTemplateAd. " + throwable.getMessage());
                throwable.printStackTrace();
            }
            return false;
        }

        /**
         * A second call does nothing, because the field has already been set to null.
         */
        private void release() {
            if (nativeAdListenerImpl != null) {
                nativeAdListenerImpl.release();
                nativeAdListenerImpl = null;
            }
        }

    }
}
