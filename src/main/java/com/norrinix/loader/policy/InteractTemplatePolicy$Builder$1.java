/*
 * Listens for native-ad results for an interaction-template builder and relays them to the
 * builder's listener. getViewBinder reads the template type and calls one of three binder
 * factories, each of which picks a layout, the view IDs to fill and, through setCloseViewResID, a
 * close-button drawable. On load, the first ad is wrapped in an express callback stored on the
 * builder. Later click, show and close events report that same wrapper instead of the raw native
 * callback. Dismissal hides the ad, reports closure unless onDislike is set, then releases the
 * builder.
 */
package com.norrinix.loader.policy;

import com.norrinix.AdLog;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.NativeWithBackgroundViewBinder;
import com.norrinix.loader.NativeWithDislikeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class InteractTemplatePolicy$Builder$1 implements NativeAdListener {
    /**
     * When true, onNativeAdDismiss skips onAdClosed but still hides the ad and releases the
     * builder.
     */
    public boolean onDislike;
    /**
     * Builder whose mListener, mDialog and mExpressAdCallBack this listener reads, and whose
     * mExpressAdCallBack it replaces on each load.
     */
    public final InteractTemplatePolicy.Builder this$0;

    public InteractTemplatePolicy$Builder$1(InteractTemplatePolicy.Builder builder) {
        this.this$0 = builder;
    }

    /**
     * Full-screen binder: the close view and icon are always bound, and only one text view is
     * bound, chosen by the action type.
     */
    private NativeViewBinder getViewBinderFullScreen(NativeAdCallBack adCallBack) {
        NativeWithDislikeViewBinder binder = new NativeWithDislikeViewBinder();
        binder.setAdCloseView(R.id.iv_close);
        this.setCloseViewResID(binder, adCallBack.getAdInfo().getAdSense().getInteractTemplate().getCloseSize());
        binder.setLayoutId(R.layout.reaper_interact_template_layout_fs)
                .setMainImageView(R.id.clean_adv_image)
                .setIconImageView(R.id.app_icon)
                .setGroupImageView1(R.id.image1)
                .setGroupImageView2(R.id.image2)
                .setGroupImageView3(R.id.image3)
                .setVideoView(R.id.video_view)
                .setCreativeButton(R.id.reaper_download_download_btn)
                .setAdSourceView(R.id.ad_flag_source_layout);
        // An action type of 2 binds only the description view; any other value binds only the
        // title, so the two are never both set here.
        if (adCallBack.getAdInfo().getActionType() == 2) {
            binder.setDescTextView(R.id.clean_adv_desc);
        } else {
            binder.setTitleTextView(R.id.clean_adv_title);
        }
        return binder;
    }

    /**
     * Horizontal binder: binds both title and description, always binds the close view, and binds
     * no icon view.
     */
    private NativeViewBinder getViewBinderHorizon(NativeAdCallBack adCallBack) {
        NativeWithDislikeViewBinder binder = new NativeWithDislikeViewBinder();
        this.setCloseViewResID(binder, adCallBack.getAdInfo().getAdSense().getInteractTemplate().getCloseSize());
        binder.setAdCloseView(R.id.iv_close);
        binder.setLayoutId(R.layout.reaper_interact_template_layout)
                .setMainImageView(R.id.clean_adv_image)
                .setGroupImageView1(R.id.image1)
                .setGroupImageView2(R.id.image2)
                .setGroupImageView3(R.id.image3)
                .setVideoView(R.id.video_view)
                .setCreativeButton(R.id.reaper_download_download_btn)
                .setAdSourceView(R.id.ad_flag_source_layout)
                .setDescTextView(R.id.clean_adv_desc);
        binder.setTitleTextView(R.id.clean_adv_title);
        return binder;
    }

    /**
     * Vertical binder, choosing among four layouts. For example, a 1280x720 image whose content
     * type is not 5 takes the background-binder branch; with close position "RU" it gets the
     * top-close horizontal-image layout, and with any other position it gets the horizontal-image
     * layout.
     */
    private NativeViewBinder getViewBinderVertical(NativeAdCallBack adCallBack) {
        NativeWithDislikeViewBinder binder = new NativeWithDislikeViewBinder();
        int width = adCallBack.getAdInfo().getImageWidth();
        int height = adCallBack.getAdInfo().getImageHeight();
        int layoutId = R.layout.reaper_interact_template_layout_vertical;
        boolean isMultiImageType = adCallBack.getAdInfo().getContentType()
                == 5;
        AdLog.debug("InteractTemplatePolicy", "getViewBinderVertical width: " + width + ", height: " + height + ", isMultiImageType: " + isMultiImageType);
        // The comparison is strict, so a square image uses the second branch. Content type 5 also
        // forces the second branch whatever the sizes are.
        if (!isMultiImageType && width > height) {
            NativeWithBackgroundViewBinder backgroundViewBinder = new NativeWithBackgroundViewBinder();
            backgroundViewBinder.setBackgroundView(R.id.interact_ad_root);
            // Only the "RU" position binds a close view and sets its drawable. With any other
            // position, including null, this branch binds no close view.
            if ("RU".equals(adCallBack.getAdInfo().getAdSense().getInteractTemplate().getClosePosition())) {
                this.setCloseViewResID(backgroundViewBinder, adCallBack.getAdInfo().getAdSense().getInteractTemplate().getCloseSize());
                AdLog.debug("InteractTemplatePolicy", "getViewBinderVertical layout: reaper_interact_template_layout_vertical_top_close_horizontal_image");
                layoutId = R.layout.reaper_interact_template_layout_vertical_top_close_horizontal_image;
                backgroundViewBinder.setAdCloseView(R.id.iv_close);
            } else {
                AdLog.debug("InteractTemplatePolicy", "getViewBinderVertical layout: reaper_interact_template_layout_vertical_horizontal_image");
                layoutId = R.layout.reaper_interact_template_layout_vertical_horizontal_image;
            }
            // Unlike the other branch, this binder sets the icon and title but no group images and
            // no description.
            backgroundViewBinder.setLayoutId(layoutId).setMainImageView(R.id.clean_adv_image).setVideoView(R.id.video_view).setIconImageView(R.id.app_icon).setCreativeButton(R.id.reaper_download_download_btn).setAdSourceView(R.id.ad_flag_source_layout).setTitleTextView(R.id.clean_adv_title);
            return backgroundViewBinder;
        } else {
            // Without "RU", layoutId keeps its initial vertical layout and no close view is bound.
            if ("RU".equals(adCallBack.getAdInfo().getAdSense().getInteractTemplate().getClosePosition())) {
                this.setCloseViewResID(binder, adCallBack.getAdInfo().getAdSense().getInteractTemplate().getCloseSize());
                AdLog.debug("InteractTemplatePolicy", "getViewBinderVertical layout: reaper_interact_template_layout_vertical_top_close");
                layoutId = R.layout.reaper_interact_template_layout_vertical_top_close;
                binder.setAdCloseView(R.id.iv_close);
            } else {
                AdLog.debug("InteractTemplatePolicy", "getViewBinderVertical layout: reaper_interact_template_layout_vertical");
            }
            binder.setLayoutId(layoutId)
                    .setMainImageView(R.id.clean_adv_image)
                    .setGroupImageView1(R.id.image1)
                    .setGroupImageView2(R.id.image2)
                    .setGroupImageView3(R.id.image3)
                    .setVideoView(R.id.video_view)
                    .setCreativeButton(R.id.reaper_download_download_btn)
                    .setAdSourceView(R.id.ad_flag_source_layout);
            if (adCallBack.getAdInfo().getActionType() == 2) {
                binder.setDescTextView(R.id.clean_adv_desc);
            } else {
                binder.setTitleTextView(R.id.clean_adv_title);
            }
            return binder;
        }
    }

    /**
     * Maps the close-size string to a drawable. Any unmatched value falls to the default drawable,
     * including null, because equals on a literal returns false for null; for example, "size_1.0"
     * yields reaper_ad_close_r.
     */
    private void setCloseViewResID(NativeWithDislikeViewBinder binder, String ratio) {
        if ("size_0.5".equals(ratio)) {
            binder.setCloseViewResID(R.drawable.reaper_ad_close_r07);
        } else if ("size_0.8".equals(ratio)) {
            binder.setCloseViewResID(R.drawable.reaper_ad_close_r08);
        } else if ("size_1.2".equals(ratio)) {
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

    /**
     * "H16B9" goes to the horizontal binder and "F9B16" to the full-screen binder. The three V9B16
     * variants and every other value, null included, go to the vertical binder.
     */
    public NativeViewBinder getViewBinder(NativeAdCallBack adCallBack) {
        String type = adCallBack.getAdInfo().getAdSense().getInteractTemplate().getTemplateType();
        if ("H16B9".equals(type)) {
            return this.getViewBinderHorizon(adCallBack);
        }
        if (!"V9B16".equals(type) && !"V9B16MINI".equals(type) && !"V9B16MAX".equals(type)) {
            if ("F9B16".equals(type)) {
                return this.getViewBinderFullScreen(adCallBack);
            }
        } else {
            return this.getViewBinderVertical(adCallBack);
        }
        return this.getViewBinderVertical(adCallBack);
    }

    @Override
    public void onAdLoadedNative(List<NativeAdCallBack> ads) {
        AdLog.debug("InteractTemplatePolicy", "onAdLoadedNative" + ads.size());
        if (!ads.isEmpty()) {
            // Only the first ad in the list is used, and any others are ignored.
            NativeAdCallBack nativeAdCallBack = ads.get(0);
            // Replaces any earlier wrapper. It is stored on the builder before the listener is
            // called, so the later click, show and dismiss callbacks report this same object.
            this.this$0.mExpressAdCallBack = new InteractTemplatePolicy$Builder$1$1(this, nativeAdCallBack);
            this.this$0.mExpressAdCallBack.setAdInfo(nativeAdCallBack.getAdInfo());
            // Links the native callback to its wrapper through the callback's tag.
            nativeAdCallBack.setTag(this.this$0.mExpressAdCallBack);
            if (this.this$0.mListener != null) {
                List expressAds = new ArrayList<>();
                expressAds.add(this.this$0.mExpressAdCallBack);
                // Returns right after notifying, and the empty-list branch below is not reached.
                this.this$0.mListener.onInteractionExpressAdLoaded(expressAds);
                return;
            }
        } else {
            // An empty list is reported as a failure with an empty requestId and an empty message.
            if (this.this$0.mListener != null) {
                this.this$0.mListener.onFailed("", "");
            }
        }
    }

    @Override
    public void onFailed(String requestId, String error) {
        AdLog.error("InteractTemplatePolicy", "onFailed, requestId: " + requestId + ", errMsg: " + error);
        if (this.this$0.mListener != null) {
            this.this$0.mListener.onFailed(requestId, error);
        }
    }

    @Override
    public void onNativeAdClick(NativeAdCallBack adCallBack) {
        AdLog.debug("InteractTemplatePolicy", "onNativeAdClick uuid: " + adCallBack.getUUID());
        if (this.this$0.mListener != null) {
            // Reports the express wrapper, not the clicked native callback. The dialog is also
            // flagged as clicked when one exists.
            this.this$0.mListener.onAdClicked(this.this$0.mExpressAdCallBack);
        }
        if (this.this$0.mDialog != null) {
            this.this$0.mDialog.setAdClicked(true);
        }
    }

    @Override
    public void onNativeAdDismiss(NativeAdCallBack adCallBack) {
        AdLog.debug("InteractTemplatePolicy", "onNativeAdDismiss uuid: " + adCallBack.getUUID());
        // The ad is hidden first and the builder is released last, after the listener has been
        // given the wrapper.
        this.this$0.dismissInteractTemplateAd();
        if (this.this$0.mListener != null && !this.onDislike) {
            this.this$0.mListener.onAdClosed(this.this$0.mExpressAdCallBack);
        }
        this.this$0.release();
    }

    @Override
    public void onNativeAdShow(NativeAdCallBack adCallBack) {
        AdLog.debug("InteractTemplatePolicy", "onNativeAdShow uuid: " + adCallBack.getUUID());
        if (this.this$0.mListener != null) {
            this.this$0.mListener.onAdShow(this.this$0.mExpressAdCallBack);
        }
    }
}
