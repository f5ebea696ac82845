/*
 * Shows the screen for cancelling the electronic citizen card. init puts the stored card number in
 * the label, draws a fixed QR string with the app logo in its centre, and creates the model that
 * the dialogs call. Pressing the open button opens a confirmation dialog, and its confirm action
 * calls the model's keboard2. The model answers through the WriteCardView callbacks:
 * verifyPwdOnScuess picks a dialog or a toast from the result code, and WritrCardOnScuess records
 * the new card state and returns to the home screen. The static createImage2 and getScaleLogo
 * build the QR bitmap and size its logo.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.buscode.bean.PwdBean;
import com.solrofen.nannsmk.buscode.model.WriteOffCardModel;
import com.solrofen.nannsmk.buscode.view.WriteCardView;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.CommonDialog;

import java.util.Hashtable;

public class WriteOffCardActivity extends BaseActivity implements WriteCardView {
    @BindView(R.id.open_but)
    Button openBut;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.card_no)
    TextView cardNo;
    @BindView(R.id.code_img)
    ImageView codeImg;
    /**
     * Created only at the end of init, with this activity as both context and view. Both dialogs
     * call keboard2 on it, so they must not be shown before init has run.
     */
    WriteOffCardModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writeoff_card;
    }

    @Override
    protected void init() {
        // The stored card number defaults to "". The label keeps its layout text unless a number
        // was saved.
        String elert_card = (String) SharePerenceUtils.get(this, "elert_card", "");
        Resources r = this.getResources();
        Bitmap icon_bitmap = BitmapFactory.decodeResource(r, R.drawable.logo_60_2);
        // For a square logo, a 450×450 code caps the logo at 450 / 5 = 90 pixels per side in
        // getScaleLogo, and createImage2 centres it at offset (450 − 90) / 2 = 180.
        int QR_WIDTH = 450, QR_HEIGHT = 450;
        // The encoded text is the fixed string passed here, not elert_card, so the image does not
        // change with the stored card.
        Bitmap bitmap = createImage2("231312312313123131313131313131313131313131313131313", QR_WIDTH, QR_HEIGHT, icon_bitmap);
        codeImg.setImageBitmap(bitmap);
        if (!elert_card.equals("")) {
            cardNo.setText("普通卡：" + elert_card);
        }
        model = new WriteOffCardModel(this, this);
    }

    /**
     * All three notice dialogs share this field so the anonymous listeners can dismiss whichever
     * dialog was built last. Each branch assigns it before calling show.
     */
    Dialog dialog4;

    @Override
    public void verifyPwdOnScuess(PwdBean entity) {
        // Result "0" reopens the cancel confirmation. "809009" offers the password screen or
        // another try, showing the remaining count from the response. "809033" and "809034" show
        // the same one-button frozen-account notice. Any other code shows the response message as
        // a toast.
        if (entity.getResult().equals("0")) {
            showDialog();
        } else if (entity.getResult().equals("809009")) {
            dialog4 = DialogUtils.getNoticeDialog(this, "支付密码错误,还能输入" + entity.getLeave_input_count() + "次",
                    "忘记密码",
                    "重新输入",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(WriteOffCardActivity.this, PassWordCtrlActivity.class);
                            startActivity(intent);
                            dialog4.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retrying repeats the same keboard2 call that the confirm button in
                            // showDialog makes.
                            model.keboard2();
                            dialog4.dismiss();
                        }
                    });
            dialog4.show();
        } else if (entity.getResult().equals("809033")) {
            dialog4 = DialogUtils.getNoticeDialog(this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                    "确定",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog4.dismiss();
                        }
                    }, null);
            dialog4.show();
        } else if (entity.getResult().equals("809034")) {
            dialog4 = DialogUtils.getNoticeDialog(this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                    "确定",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog4.dismiss();
                        }
                    }, null);
            dialog4.show();
        } else {
            showToast(entity.getMsg());
        }
    }

    @Override
    public void verifyPwdOnFailure(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void WritrCardOnScuess(BaseResponly baseResponly) {
        showToast(baseResponly.getMsg());
        // The state is written before MainActivity starts, and finish removes this screen so back
        // does not return here.
        SharePerenceUtils.put(this, "card_state", "1");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void WriteCardOnFailure(String errorMsg) {
        showToast(errorMsg);
    }


    public void showDialog() {
        // The labels run against the method names. The positive button reads "取消" (cancel) and
        // only dismisses, while the negative button reads "确定" (confirm) and calls the model.
        final CommonDialog dialog = new CommonDialog(this, "是否注销电子市民卡？", "一旦注销即无法使用南宁市民卡·电子 卡所有功能，请确认是否注销？");
        dialog.setPositiveText("取消");
        dialog.setNegativeText("确定");
        dialog.setSumbitClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                model.keboard2();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.back, R.id.open_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_but:
                showDialog();
                break;
            case R.id.back:
                this.finish();
                break;
        }
    }

    /**
     * Returns null for empty content or when encoding throws WriterException. Otherwise it returns
     * a QR_WIDTH×QR_HEIGHT ARGB bitmap with the scaled logo drawn over the centre of the code.
     */
    public static Bitmap createImage2(String content, int QR_WIDTH, int QR_HEIGHT, Bitmap icon_bitmap) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            icon_bitmap = getScaleLogo(icon_bitmap, QR_WIDTH, QR_HEIGHT);
            int icon_bitmap_w;
            int icon_bitmap_h;
            // Without a logo, the width and height stay 0, so the logo test below never matches
            // and every pixel comes from the matrix.
            int StartX = QR_WIDTH / 2;
            int StartY = QR_HEIGHT / 2;
            if (icon_bitmap != null) {
                icon_bitmap_w = icon_bitmap.getWidth();
                icon_bitmap_h = icon_bitmap.getHeight();
                // Centring example: a 90×90 logo in a 450 square starts at (450 − 90) / 2 = 180
                // and covers x and y from 180 to 269.
                StartX = (QR_WIDTH - icon_bitmap_w) / 2;
                StartY = (QR_HEIGHT - icon_bitmap_h) / 2;
            } else {
                icon_bitmap_w = 0;
                icon_bitmap_h = 0;
            }
            //配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest QR error-correction level, which lets scanners recover the
            // modules hidden under the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.QC_MODE_BYTE,0);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            //生成二维码矩阵信息
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            //记录二维码中像素，并将像素点变为图片的像素点
            //双层循环，按照二维码矩阵的高度和宽度，一次创建图像
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    //判断是否为Logo位图的像素，防止将图标清除掉
                    if (x >= StartX && x < StartX + icon_bitmap_w && y >= StartY && y < StartY + icon_bitmap_h) {
                        // The offsets from StartX and StartY stay inside the logo because the test
                        // above bounds x and y to its width and height.
                        int pixel = icon_bitmap.getPixel(x - StartX, y - StartY);
                        // Only fully transparent logo pixels (value 0) let the QR module beneath
                        // show through. Partly transparent pixels are kept as they are.
                        if (pixel == Color.TRANSPARENT) {
                            if (bitMatrix.get(x, y)) {
                                pixel = Color.BLACK;
                            } else {
                                pixel = Color.WHITE;
                            }
                        }
                        //如果png的icon有透明部分，则识别二维码时透明部分会变黑色
                        //因此判断如果Logo图片的上某点像素透明，则抹去该位置的二维码黑块
                        pixels[y * QR_WIDTH + x] = pixel;
                    } else {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * QR_WIDTH + x] = Color.BLACK;
                        } else {
                            pixels[y * QR_WIDTH + x] = Color.WHITE;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Scales the logo so neither side exceeds 1/size of the code, keeping its aspect ratio. For
     * 450×450 and size 5 the cap is 90: a 60×60 logo is enlarged by 1.5 to 90×90, and a 120×60
     * logo shrinks by min(0.75, 1.5) = 0.75 to 90×45. Returns null for a null logo.
     */
    private static Bitmap getScaleLogo(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return null;
        }
        int size = 5;//Logo最大为二维码宽高的1/size
        Matrix matrix = new Matrix();
        float scaleFactor = Math.min(w * 1.0f / size / bitmap.getWidth(), h * 1.0f / size / bitmap.getHeight());
        matrix.postScale(scaleFactor, scaleFactor);
        // createBitmap with the matrix yields a new bitmap at the scaled size, with filtering on
        // for smoother resampling.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return result;
    }
}
