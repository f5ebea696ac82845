/*
 * Picasso Transformation that rounds a loaded bitmap's corners. transform passes the stored radius
 * through PandaUtils.dip2px, draws a rounded rectangle as a mask on a new ARGB_8888 bitmap of the
 * same size, then composites the source over it so that only pixels inside the mask remain. key()
 * includes the radius, so Picasso caches bitmaps rounded with different radii separately.
 */
package com.beltezo.android.panda_with_self_sdk.PandaUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public class PandaCornerTransform implements Transformation {

    private Context mContext;
    /**
     * The default of 5 is always replaced by the constructor argument.
     */
    private int mRadius = 5;

    public PandaCornerTransform(Context context, int size) {
        this.mContext = context;
        this.mRadius = size;
    }

    @Override
    public Bitmap transform(Bitmap soure) {
        try {
            int width = soure.getWidth();
            int height = soure.getHeight();
            int radius = PandaUtils.dip2px(mContext, mRadius);

            Bitmap output = Bitmap.createBitmap(soure.getWidth(), soure.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            final RectF rectF = new RectF(new Rect(0, 0, width, height));

            // The mask is drawn with a default opaque paint; anti-aliasing smooths its curved
            // edges.
            canvas.drawRoundRect(rectF, radius, radius, paint);

            Paint paint2 = new Paint();
            // SRC_ATOP draws source pixels only where the mask already has coverage, which clips
            // the image to the rounded shape.
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            canvas.drawBitmap(soure, 0, 0, paint2);
            // Picasso requires the input to be recycled when a different bitmap is returned.
            soure.recycle();
            return output;
        } catch (Exception ex) {
            // An exception before the recycle call leaves the source unrecycled.
            return null;
        }
    }

    @Override
    public String key() {
        return "PandaCornerTransform" + mRadius;
    }
}
