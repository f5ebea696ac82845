/*
 * Stand-in for com.SuperKotlin.pictureviewer.PictureConfig of the PictureViewer library (no registry serves
 * com.github.SuperKotlin:PictureViewer): what
 * ImagePagerActivity shows - the image URLs, the first position, the page number switch and the
 * placeholder drawable. The download switch and path are kept; the stand-in viewer offers no
 * download.
 */
package com.SuperKotlin.pictureviewer;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureConfig implements Serializable {
    final ArrayList<String> list;
    final int position;
    final String downloadPath;
    final boolean isShowNumber;
    final boolean needDownload;
    final int placeHolder;

    private PictureConfig(Builder b) {
        list = b.list == null ? new ArrayList<String>() : new ArrayList<>(b.list);
        position = b.position;
        downloadPath = b.downloadPath;
        isShowNumber = b.isShowNumber;
        needDownload = b.needDownload;
        placeHolder = b.placeHolder;
    }

    public static class Builder {
        private ArrayList<String> list;
        private int position;
        private String downloadPath;
        private boolean isShowNumber;
        private boolean needDownload;
        private int placeHolder;

        public Builder setListData(ArrayList<String> list) {
            this.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            this.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        public Builder setPlacrHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
