/*
 * Checks whether a fixed package is installed, and saves a bitmap as a JPEG, returning the written
 * file's path or null.
 */
package com.solrofen.nannsmk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 杂项工具：QQ 客户端是否安装（分享前检查）、保存图片
 */
public class Utils {

    /** 手机 QQ 是否已安装 */
    public static boolean isQQClientAvailable(Context context) {
        try {
            // A NameNotFoundException from this lookup is the not-installed signal; success means
            // the package is present.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 把图片以 JPEG 存为 dir/name.jpg，返回文件路径；失败返回 null */
    public static String savePhoto(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(dir, name + ".jpg");
        // Creates dir if it is missing; the result of mkdirs is not checked, so a failure shows up
        // as the stream's exception.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. A false from compress also yields null, and
            // try-with-resources closes the stream in every case.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
