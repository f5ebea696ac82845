/*
 * Reports lifecycle events of one native ad creative (impression, click, download start and end,
 * install, open) to the tracking URLs carried in the creative's app info. Each public event method
 * picks a TrackType and calls analystTrack, which keeps the work off the main thread and then
 * walks the creative's track list. Tracks of the same type have their URLs sent unchanged, while
 * COMMON tracks get their type and failure placeholders filled in first. Requests go through the
 * shared BullseyeReporter, their results are only logged, and exceptions during the walk are
 * caught and logged.
 */
package com.norrinix.bullseye.ad;

import android.os.Looper;
import android.text.TextUtils;

import com.norrinix.bullseye.a.LogMessageBuilder;
import com.norrinix.bullseye.b.BullseyeReporter;
import com.norrinix.bullseye.d.BullseyeLog;
import com.norrinix.bullseye.d.BullseyeTaskRunner;
import com.norrinix.bullseye.f.BullseyeRequest;
import com.norrinix.bullseye.f.BullseyeResponse;
import com.norrinix.bullseye.f.ResponseCallback;
import com.norrinix.bullseye.proto.BullseyeClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BullseyeNativeAd {
    public static final String TAG = "Bullseye-BullseyeNativeAd";

    /**
     * Stored and returned only; the tracking methods below read from the creative argument, not
     * from this field.
     */
    public BullseyeClient.Response.AdSpace mAdSpace;

    /**
     * 设置当前原生广告的广告位信息
     * @param adSpace 广告位信息 {@link BullseyeClient.Response.AdSpace}
     */
    public void setAdSpace(BullseyeClient.Response.AdSpace adSpace) {
        mAdSpace = adSpace;
    }

    /**
     * 获取当前原生广告的广告位信息
     * @return 广告位信息 {@link BullseyeClient.Response.AdSpace}
     */
    public BullseyeClient.Response.AdSpace getAdSpace() {
        return mAdSpace;
    }

    /**
     * 通知服务端当前原生广告发生了曝光
     * @param creative 创意信息
     */
    public void onAdShow(BullseyeClient.Response.Creative creative) {
        // Every public event method maps to exactly one TrackType; which URLs fire is decided by
        // the creative's track list, not here.
        analystTrack(creative, BullseyeClient.Response.TrackType.IMPRESSION);
    }


    /**
     * 通知服务端当前原生广告发生了点击行为
     * @param creative 创意信息
     */
    public void onAdClick(BullseyeClient.Response.Creative creative) {
        analystTrack(creative, BullseyeClient.Response.TrackType.CLICK);
    }

    /**
     * 对于APK一类广告，通知服务端开始下载。注意：在开始下载时调用，而不是在下载完成后
     * @param creative 创意信息
     */
    public void onAdDownloadStart(BullseyeClient.Response.Creative creative) {
        analystTrack(creative, BullseyeClient.Response.TrackType.DOWNLOAD_BEGIN);
    }

    /**
     * 对于APK一类广告，通知服务端下载完成
     * @param creative 创意信息
     * @param apkDownloadSuccess 下载是否成功
     * @param failMsg 如果失败，失败信息
     */
    public void onAdDownloadComplete(BullseyeClient.Response.Creative creative,
                                     boolean apkDownloadSuccess,
                                     String failMsg) {
        // Both branches send DOWNLOAD_END; only the failure branch passes failMsg, which later
        // fills the fail placeholder of COMMON tracks.
        if(apkDownloadSuccess) {
            BullseyeLog.info(TAG, "onAdDownloadComplete success!");
            analystTrack(creative, BullseyeClient.Response.TrackType.DOWNLOAD_END);
        } else {
            BullseyeLog.info(TAG, "onAdDownloadComplete failed! msg: %s", failMsg);
            analystTrack(creative, BullseyeClient.Response.TrackType.DOWNLOAD_END, failMsg);
        }

    }

    /**
     * 对于APK一类广告，通知服务端APP安装完成
     * @param creative 创意信息
     */
    public void onAppInstalled(BullseyeClient.Response.Creative creative) {
        analystTrack(creative, BullseyeClient.Response.TrackType.INSTALL);
    }

    /**
     * 对于APK一类广告，通知服务端APP被成功打开
     * @param creative 创意信息
     */
    public void onAppOpened(BullseyeClient.Response.Creative creative) {
        analystTrack(creative, BullseyeClient.Response.TrackType.OPEN);
    }

    private void analystTrack(final BullseyeClient.Response.Creative creative,
                              final BullseyeClient.Response.TrackType type,
                              final String failedReason) {
        // 主线程中不直接上报，转到后台执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Posted with a delay argument of 0; the task returns null because the work produces
            // no value.
            BullseyeTaskRunner.post(new BullseyeTaskRunner.Task<Object>() {
                @Override
                public Object run() {
                    onAnalystTrack(creative, type, failedReason);
                    return null;
                }
            }, 0L);
        } else {
            // Off the main thread the work runs synchronously in the caller's thread, so the call
            // returns only after each URL has been handed to the reporter.
            onAnalystTrack(creative, type, failedReason);
        }
    }

    private void analystTrack(BullseyeClient.Response.Creative creative,
                              BullseyeClient.Response.TrackType type) {
        // A null reason leaves the fail placeholder untouched in doReplaceReportWork.
        analystTrack(creative, type, null);
    }

    private void onAnalystTrack(BullseyeClient.Response.Creative creative,
                                BullseyeClient.Response.TrackType type,
                                String failedReason) {
        try {
            // A null creative or a null app info throws inside this call and is caught below, so a
            // bad creative only produces a log line.
            doAnalystTrackWork(creative, type, failedReason);
        } catch (Exception e) {
            BullseyeLog.error(TAG, LogMessageBuilder.create("onAnalystTrack failed. exception: ")
                    .append(e.getMessage()).toString());
            if (BullseyeLog.sEnabled) {
                e.printStackTrace();
            }
        }
    }

    private void doAnalystTrackWork(BullseyeClient.Response.Creative creative,
                                    BullseyeClient.Response.TrackType type,
                                    String failedReason) {
        // The track list comes from the creative's app info; a null list means nothing is
        // reported.
        List<BullseyeClient.Response.Track> trackLists = creative.getAppInfo().getTrackList();
        if (trackLists != null) {
            for (BullseyeClient.Response.Track track : trackLists) {
                // Tracks whose type matches the event are reported as is; COMMON tracks serve
                // every event and need the type substituted; tracks of any other type are ignored
                // for this event.
                if(track.getTrackType() == type) {
                    doDirectReportWork(track);
                } else if(track.getTrackType() == BullseyeClient.Response.TrackType.COMMON) {
                    doReplaceReportWork(track, type, failedReason);
                }
            }
        }
    }

    private void doReplaceReportWork(BullseyeClient.Response.Track track,
                                     BullseyeClient.Response.TrackType type,
                                     String failedReason) {
        BullseyeLog.info(TAG, "doReplaceReportWork start. type: %s", track.getTrackType());
        List<String> urlLists = track.getTrackUrlList();
        if (urlLists != null && urlLists.size() > 0) {
            for (String url : urlLists) {
                // Every occurrence of "type=__TYPE__" becomes the enum name, e.g. for a CLICK
                // event "...?type=__TYPE__&fail=__FAILD__" becomes
                // "...?type=CLICK&fail=__FAILD__".
                String replacedUrl =url.replace("type=__TYPE__", LogMessageBuilder.create("type=")
                        .append(type.name()).toString());
                // The fail placeholder is filled only for a failed download with a non-empty
                // reason; for any other event or a successful download it stays in the URL as
                // received.
                if (type == BullseyeClient.Response.TrackType.DOWNLOAD_END
                        && !TextUtils.isEmpty(failedReason)) {
                    String encodedReason = failedReason;
                    try {
                        // UTF-8 form encoding turns a reason such as "disk full" into "disk+full";
                        // if encoding throws, the raw reason is used instead.
                        encodedReason = URLEncoder.encode(failedReason, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    replacedUrl = replacedUrl.replace("fail=__FAILD__", "fail=" + encodedReason);
                }
                // A final copy is needed because replacedUrl is reassigned and so cannot be
                // captured by the anonymous callback.
                final String reportUrl = replacedUrl;
                BullseyeLog.info(TAG, "try report url: %s", reportUrl);
                // Each URL is sent as its own report; the callback only logs the outcome, so a
                // failed report is not retried here.
                BullseyeReporter.getInstance().report(reportUrl, new ResponseCallback() {
                    @Override
                    public void onResponse(BullseyeRequest request, BullseyeResponse response) {
                        BullseyeLog.info(TAG, "doReplaceReportWork success. response onResponse!");
                        BullseyeLog.info(TAG, "report url success: %s", reportUrl);
                    }

                    @Override
                    public void onFailure(BullseyeRequest request, IOException e) {
                        BullseyeLog.error(TAG, LogMessageBuilder.create("doReplaceReportWork failed. response onFailure!")
                                .append(e.getMessage()).toString());
                        BullseyeLog.info(TAG, "report url failed: %s", reportUrl);
                    }
                });
            }
        } else {
            // Reached when a COMMON track has a null or empty URL list; nothing is sent.
            BullseyeLog.error(TAG, LogMessageBuilder.create("doReplaceReportWork failed. track type: ")
                    .append(track.getTrackType()).toString());
        }
    }

    private void doDirectReportWork(BullseyeClient.Response.Track track) {
        BullseyeLog.info(TAG, "doDirectReportWork start. type: %s", track.getTrackType());
        List<String> urlLists = track.getTrackUrlList();
        if (urlLists != null && urlLists.size() > 0) {
            for (String url : urlLists) {
                // No placeholder substitution on this path: the URL from the matching track is
                // sent exactly as delivered.
                final String reportUrl = url;
                BullseyeLog.info(TAG, "try report url: %s", reportUrl);
                BullseyeReporter.getInstance().report(reportUrl, new ResponseCallback() {
                    @Override
                    public void onResponse(BullseyeRequest request, BullseyeResponse response) {
                        BullseyeLog.info(TAG, "doDirectReportWork success. response onResponse!");
                        BullseyeLog.info(TAG, "report url success: %s", reportUrl);
                    }

                    @Override
                    public void onFailure(BullseyeRequest request, IOException e) {
                        BullseyeLog.error(TAG, LogMessageBuilder.create("doDirectReportWork failed. response onFailure!")
                                .append(e.getMessage()).toString());
                        BullseyeLog.info(TAG, "report url failed: %s", reportUrl);
                    }
                });
            }
        } else {
            // A matching track with a null or empty URL list is only logged.
            BullseyeLog.error(TAG, LogMessageBuilder.create("doDirectReportWork failed. track type: ")
                    .append(track.getTrackType()).toString());
        }
    }
}
