/*
 * Fills the card-information screen from the launching Intent. With flag "0" it reads a
 * QueryCardInfBean extra, shows the masked name, the enabled-feature text, the sex and the photo,
 * which is Base64-decoded and given rounded corners by getRoundedCornerBitmap. With flag "1" it
 * hides one panel and shows the other. All widgets come from QueryCardInfInterView and are cast to
 * their concrete types.
 */
package com.solrofen.nannsmk.activity.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.view.QueryCardInfInterView;
import com.solrofen.nannsmk.beans.QueryCardInfBean;
import com.solrofen.nannsmk.utils.StringUtil;

import java.util.List;

public class QueryCardInfPresenter {
    private QueryCardInfInterView codeView;
    private Context context;

    private ListView lv;
    /**
     * Holds the bean's list after show runs with flag "0".
     */
    private List list;
    private LinearLayout sexll;
    private QueryCardInfBean cardInfBean;
    public QueryCardInfPresenter(Context context, QueryCardInfInterView codeView){
        this.codeView=codeView;
        this.context=context;
    }

    public void show(){
        cardInfBean=new QueryCardInfBean();
        String flag=((Activity)context).getIntent().getStringExtra("flag");
        // The Intent must carry "flag", or equals throws NullPointerException; values other than
        // "0" and "1" leave the screen unchanged.
        if (flag.equals("0")){
            cardInfBean=(QueryCardInfBean) ((Activity)context).getIntent().getSerializableExtra("CardInfBean");
            //姓名
            ((TextView)codeView.getNameTxt()).setText(StringUtil.Desensit(cardInfBean.getName(),0,0));
            //开通类型
            ((TextView)codeView.getPrefTxt()).setText("此卡已开通"+cardInfBean.getPref_msg()+"功能");
            ((TextView)codeView.getPref2Txt()).setText("此卡已开通"+cardInfBean.getPref_msg()+"功能");
            list = cardInfBean.getList();

            // Sexes other than "男" or "女" hide the whole sex row.
            if(cardInfBean.getSex().equals("男")){
                ((TextView)codeView.getSexTxt()).setText("男");
                ((ImageView)codeView.getSexImg()).setBackgroundResource(R.drawable.male_2x);
            }else if(cardInfBean.getSex().equals("女")){
                ((TextView)codeView.getSexTxt()).setText("女");
                ((ImageView)codeView.getSexImg()).setBackgroundResource(R.drawable.female);
            }else {
                ((LinearLayout)codeView.getSexll()).setVisibility(View.GONE);
            }
            // BitmapFactory returns null for bytes that are not an image, and
            // getRoundedCornerBitmap then fails on getWidth, so photo_data must hold encoded image
            // data.
            byte[] decodedBytes= Base64.decode(cardInfBean.getPhoto_data(), Base64.DEFAULT);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            //根据Bitmap对象创建ImageBitmap对象
            Bitmap imageBitmap = getRoundedCornerBitmap(decodedBitmap,12);
            ((ImageView)codeView.getPhotoImg()).setImageBitmap(imageBitmap);
        }else if(flag.equals("1")){
            ((LinearLayout)codeView.getBack1()).setVisibility(View.GONE);
            ((LinearLayout)codeView.getBack2()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws an opaque rounded rectangle on a transparent ARGB_8888 canvas of the source's size,
     * then draws the source with SRC_IN so only pixels inside the rectangle remain. Example:
     * roundPx 12 on a 200x250 photo gives a 200x250 result with 12-pixel corner radii.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        //创建一个和原始图片一样大小的圆角BITMAP
        Bitmap roundConcerImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        //创建带有圆角bitmap的画布
        Canvas canvas = new Canvas(roundConcerImage);
        //创建画笔
        Paint paint = new Paint();
        //创建矩形区域
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so the corners outside the shape stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        // Only this color's full alpha matters, because SRC_IN keeps source pixels where the
        // destination is opaque.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectf, roundPx, roundPx, paint);
        //drawRoundRect 方法第二个和第三个参数连个因子，数值越高角越圆
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect for source and destination copies the image 1:1 without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundConcerImage;
    }

    class ViewHolder {
        TextView youdaiTxt;
    }
}
