/*
 * Receives UpPictureModel's CC52 upload reply and CC53 judge reply as strings.
 */
package com.solrofen.nannsmk.limited.view;

/**
 * @describe 上传图片界面
 */
public interface UpPictureView {
    void  upPicture(String result);
    void  judge (String result);
}
