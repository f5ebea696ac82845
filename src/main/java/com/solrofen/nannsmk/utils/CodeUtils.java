/*
 * Renders text as a QR code bitmap of w by h pixels, with an optional logo placed in its centre.
 * createImage2 first asks getScaleLogo to shrink the logo, then encodes the text with ZXing at the
 * highest error-correction level. It copies the module matrix into an ARGB pixel array, where
 * opaque logo pixels replace the code and fully transparent ones fall through to black or white
 * modules. Empty text or an encoding failure yields null.
 */
package com.solrofen.nannsmk.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class CodeUtils {

    public static Bitmap createImage2(String text, int w, int h, Bitmap logoBitmap) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        try {
            Bitmap scaleLogo = getScaleLogo(logoBitmap, w, h);

            // Without a logo, scaleWidth and scaleHeight stay 0, so the logo test in the loop
            // never matches and these centre offsets are never used.
            int offsetX = w / 2;
            int offsetY = h / 2;

            int scaleWidth = 0;
            int scaleHeight = 0;

            if (scaleLogo != null) {
                scaleWidth = scaleLogo.getWidth();
                scaleHeight = scaleLogo.getHeight();
                // Centres the logo. For a 500 by 500 image and a 100 by 100 scaled logo, the logo
                // covers pixels 200 through 299 on each axis.
                offsetX = (w - scaleWidth) / 2;
                offsetY = (h - scaleHeight) / 2;
            }

            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the code readable while the centre is covered by the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.QC_MODE_BYTE, 0);

            // The loop below reads this matrix at every output pixel, so it relies on the writer
            // returning at least w by h modules.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w,h,hints);


            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (x >= offsetX && x < offsetX + scaleWidth
                            && y >= offsetY && y < offsetY + scaleHeight) {
                        int pixel = scaleLogo.getPixel(x - offsetX, y - offsetY);
                        // Only fully transparent pixels (value 0) let the code show through;
                        // semi-transparent logo pixels are copied as they are.
                        if (pixel == Color.TRANSPARENT) {
                            if (matrix.get(x, y)) {
                                pixel = Color.BLACK;
                            } else {
                                pixel = Color.WHITE;
                            }
                        }
                        pixels[y * w + x] = pixel;
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * w + x] = Color.BLACK;
                        } else
                            pixels[y * w + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static Bitmap getScaleLogo(Bitmap logoBitmap, int w, int h) {
        if (logoBitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();

        // Keeps the aspect ratio and fits the logo in a fifth of each side. A 300 by 150 logo in a
        // 500 by 500 code gives min(100/300, 100/150) = 1/3, which yields 100 by 50.
        float scaleFactor = Math.min(w * 1.0f / 5 / logoBitmap.getWidth(), h
                * 1.0f / 5 / logoBitmap.getHeight());
        matrix.postScale(scaleFactor, scaleFactor);

        Bitmap result = Bitmap.createBitmap(logoBitmap, 0, 0,
                logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, true);

        return result;
    }
}
