/*
 * Holds one photo cell's bitmap with its integer slot. Both start unset (null and 0) until the
 * setters run.
 */
package com.solrofen.nannsmk.applycard.model;

import android.graphics.Bitmap;

/**
 * 上传页证件照片格子：图片和它的上传序号
 */
public class UpPicturebean {

    private Bitmap bitmap;
    private int postion;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
