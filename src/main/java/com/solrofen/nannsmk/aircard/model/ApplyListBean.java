/*
 * Holds the application list response as three nested levels: a wrapper object, its appList, and
 * per-application entries with an AID and a status string. The status is kept as raw text, so
 * callers compare it with the string values.
 */
package com.solrofen.nannsmk.aircard.model;

import java.util.List;

/**
 * TSM 应用列表（commandId 100005）：appStatus "0" 未安装，"1" 已安装
 */
public class ApplyListBean {
    /**
     * May be null if the response has no appInfoList, so callers reach appList through it with
     * care.
     */
    private AppInfoListBean appInfoList;

    public AppInfoListBean getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(AppInfoListBean appInfoList) {
        this.appInfoList = appInfoList;
    }

    public static class AppInfoListBean {
        private List<AppListBean> appList;

        public List<AppListBean> getAppList() {
            return appList;
        }

        public void setAppList(List<AppListBean> appList) {
            this.appList = appList;
        }
    }

    /**
     * A single application: its AID and status, both plain strings.
     */
    public static class AppListBean {
        private String appAid;
        private String appStatus;

        public String getAppAid() {
            return appAid;
        }

        public void setAppAid(String appAid) {
            this.appAid = appAid;
        }

        public String getAppStatus() {
            return appStatus;
        }

        public void setAppStatus(String appStatus) {
            this.appStatus = appStatus;
        }
    }
}
