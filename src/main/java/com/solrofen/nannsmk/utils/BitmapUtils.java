/*
 * Prepares photos for upload. getBitmapFormUri decodes an image from a content Uri at reduced size
 * and hands it to compressImage, which uses compressImage2 to lower JPEG quality until the
 * encoding fits. bitmapToBase64 turns a bitmap into a Base64 JPEG string.
 */
package com.solrofen.nannsmk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传照片用：按 uri 取图（缩放到证件照 480x800 以内）、压缩、转 Base64
 */
public class BitmapUtils {

    /**
     * 先只读尺寸，再按比例缩小解码，最后压缩；读不出尺寸时返回 null
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        // The stream is opened twice because the bounds-only decode consumes it.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if ((originalWidth == -1) || (originalHeight == -1)) return null;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (originalWidth >= originalHeight && originalWidth > ww) {
            // Example: a 4000x3000 landscape photo gives 4000 / 480 = 8.33, so be = 8; a 3000x4000
            // portrait photo gives 4000 / 800 = 5.
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {
            be = (int) (originalHeight / hh);
        }
        if (be <= 0) be = 1;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;
        // ARGB_8888 keeps four bytes per pixel in the decoded bitmap.
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return compressImage(bitmap);
    }

    /** 质量压缩到 100KB 以内 */
    public static Bitmap compressImage(Bitmap image) {
        return compressImage2(image, 100);
    }

    /** 质量压缩（JPEG）到 size KB 以内，每次降 10，最低 10 */
    public static Bitmap compressImage2(Bitmap image, int size) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Size is compared in whole KB by integer division, so 100.9 KB passes a limit of 100.
        // Example: 350 KB at quality 100, 180 KB at 90 and 95 KB at 80 stops after two passes.
        while (baos.toByteArray().length / 1024 > size && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The result is decoded again, so it has the original pixel size and the quality loss of
        // the chosen step, but not its byte size; that is set only when the bitmap is encoded
        // again.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /** JPEG 质量 100 后 Base64（DEFAULT，含换行）；bitmap 为 null 时返回 null */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
}
