/*
 * Builds the app's dialogs from layout resources and checks connectivity. Most builders create a
 * Dialog with a custom style, fill the text views and buttons looked up by id, attach the caller's
 * listeners, and return the dialog without showing it. The caller then shows it and dismisses it,
 * typically from those listeners. getMeunDialog differs: it shows an AlertDialog at once and keeps
 * it in the static dialog field until it is dismissed. isNetworkAvailable also shows a toast when
 * no network is reported.
 */
package com.solrofen.nannsmk.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.R;

public final class DialogUtils {
    /**
     * Holds the bottom menu dialog shown by getMeunDialog, and its dismiss listener resets it to
     * null. Because the field is static, it refers to one such dialog at a time across the app.
     */
    public static Dialog dialog;
    public static int dialogType;

    /**
     * The left listener decides everything here. If it is null, neither button gets text or a
     * listener, and both keep their layout defaults. If only the right listener is null, the right
     * button is hidden.
     */
    public static Dialog getNoticeDialog(Context context, String noticeMsg, String leftBtnText, String rightBtnText, View.OnClickListener leftBtnListener, View.OnClickListener rightBtnListener){
        Dialog noticeDialog = new Dialog(context, R.style.noticeDialog);
        noticeDialog.setContentView(R.layout.notice_dialog_layout);

        TextView msgTx = (TextView)noticeDialog.findViewById(R.id.msgText);
        msgTx.setText(noticeMsg);

        Button leftBtn = (Button) noticeDialog.findViewById(R.id.confirmBtn);
        Button rightBtn = (Button)noticeDialog.findViewById(R.id.cancelBtn);

        if(leftBtnListener != null){
            leftBtn.setText(leftBtnText);
            leftBtn.setOnClickListener(leftBtnListener);

            if(rightBtnListener != null){
                rightBtn.setText(rightBtnText);
                rightBtn.setOnClickListener(rightBtnListener);
            }else{
                rightBtn.setVisibility(View.GONE);
            }
        }

        return noticeDialog;
    }
    /**
     * Hides the confirm button whenever msg is null, whatever rightBtnListener is. The cancel
     * button always gets its text and listener.
     */
    public static Dialog notiDialog(Context context, String title,String msg,String rightText,String leftBtnText, View.OnClickListener rightBtnListener, View.OnClickListener leftBtnListener){
        Dialog noticeDialog = new Dialog(context, R.style.noticeDialog);
        noticeDialog.setContentView(R.layout.notice_dialog2);

        TextView tvTitle = (TextView)noticeDialog.findViewById(R.id.dialog_title);
        tvTitle.setText(title);

        TextView msgTx = (TextView)noticeDialog.findViewById(R.id.dialog_context);
        msgTx.setText(msg);

        Button rightBtn = (Button) noticeDialog.findViewById(R.id.confirmBtn);
        Button leftBtn = (Button)noticeDialog.findViewById(R.id.cancelBtn);

        if(msg==null){
            rightBtn.setVisibility(View.GONE);
        }else {
            rightBtn.setText(rightText);
            rightBtn.setOnClickListener(rightBtnListener);
        }
        leftBtn.setText(leftBtnText);
        leftBtn.setOnClickListener(leftBtnListener);

        return noticeDialog;
    }

    /**
     * Single-button variant. The confirm button always gets the given text and listener, even when
     * the listener is null.
     */
    public static Dialog noticeDialog(Context context, String title,String msg,String OKBtnText, View.OnClickListener OKBtnListener){
        Dialog noticeDialog = new Dialog(context, R.style.noticeDialog);
        noticeDialog.setContentView(R.layout.notice_dialog);

        TextView tvTitle = (TextView)noticeDialog.findViewById(R.id.dialog_title);
        tvTitle.setText(title);

        TextView msgTx = (TextView)noticeDialog.findViewById(R.id.dialog_context);
        msgTx.setText(msg);

        Button OKBtn = (Button) noticeDialog.findViewById(R.id.confirmBtn);
        OKBtn.setText(OKBtnText);
        OKBtn.setOnClickListener(OKBtnListener);

        return noticeDialog;
    }
    /**
     * Two-button variant without a title; both buttons are always shown and wired.
     */
    public static Dialog noticeDialog2(Context context, String msg,String rightText,String leftBtnText, View.OnClickListener rightBtnListener, View.OnClickListener leftBtnListener){
        Dialog noticeDialog = new Dialog(context, R.style.noticeDialog);
        noticeDialog.setContentView(R.layout.notice_dialog3);

        TextView msgTx = (TextView)noticeDialog.findViewById(R.id.dialog_context);
        msgTx.setText(msg);

        Button rightBtn = (Button) noticeDialog.findViewById(R.id.confirmBtn);
        Button leftBtn = (Button)noticeDialog.findViewById(R.id.cancelBtn);

        rightBtn.setText(rightText);
        rightBtn.setOnClickListener(rightBtnListener);

        leftBtn.setText(leftBtnText);
        leftBtn.setOnClickListener(leftBtnListener);

        return noticeDialog;
    }

    /**
     * msgId is resolved as a string resource by TextView.setText(int). Because the dialog is not
     * cancelable, the back key does not close it, so the caller must dismiss it.
     */
    public static Dialog showLoadingDialog(Context context, int msgId){
        Dialog loadDialog = new Dialog(context, R.style.loadingDialog);
        loadDialog.setContentView(R.layout.progress_dialog_layout);

        ImageView loadImg = (ImageView) loadDialog.findViewById(R.id.loadingImg);
        loadImg.setBackgroundResource(R.drawable.loading_bg);

        TextView msgTx = (TextView) loadDialog.findViewById(R.id.msgTV);
        msgTx.setText(msgId);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        loadImg.startAnimation(animation);

        loadDialog.setCancelable(false);
        return loadDialog;
    }

    /**
     * Returns true only when an active network exists and reports isAvailable. Otherwise it shows
     * a short toast through the passed context and returns false, and the same happens when no
     * ConnectivityManager is found.
     */
    public static boolean isNetworkAvailable(Context activity)
    {
        Context context = activity.getApplicationContext();
         ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(
                         Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null)
            {
                Toast.makeText(activity, "网络链接异常,请检查网络", Toast.LENGTH_SHORT).show();

                return false;
            }
        else
            {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();

                if (info != null && info.isAvailable())
                    {
                        return true;
                    }
                else
                    {
                        Toast.makeText(activity, "网络链接异常,请检查网络", Toast.LENGTH_SHORT).show();

                        return false;
                    }
            }
    }

    public static Dialog getMeunDialog(Context context, String telphone, View.OnClickListener telListener, View.OnClickListener cancelListener) {
        View contentView;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_question, null);
        dialog = new AlertDialog.Builder(context).create();
        // Clears the static field only if it still points at this dialog, so a newer menu dialog
        // stored after this one is not lost.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // The window content is set after show(), because AlertDialog installs its own layout when
        // it is first shown and would replace content set earlier.
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        TextView tx_telphone = (TextView) contentView.findViewById(R.id.tx_titile);
        tx_telphone.setText("客服电话\n" + telphone);
        ListView queslist=(ListView) contentView.findViewById(R.id.queslist);
        // Hides the question list and shows the call and cancel entries, so the shared layout
        // serves as a phone menu.
        queslist.setVisibility(View.GONE);
        TextView tx_callphone = (TextView) contentView.findViewById(R.id.tx_callphone);
        tx_callphone.setVisibility(View.VISIBLE);
        TextView tx_cancel = (TextView) contentView.findViewById(R.id.tx_cancel);
        tx_cancel.setVisibility(View.VISIBLE);
        tx_callphone.setOnClickListener(telListener);
        tx_cancel.setOnClickListener(cancelListener);
        return dialog;
    }

    /**
     * Like notiDialog, this hides the confirm button when msg is null. It also wires an extra
     * button to insuranceListener, and that button keeps its text from the layout.
     */
    public static Dialog InsureDialog(Context context, String title, String msg, String rightText, String leftBtnText, View.OnClickListener rightBtnListener, View.OnClickListener leftBtnListener,View.OnClickListener insuranceListener){
        Dialog noticeDialog = new Dialog(context, R.style.noticeDialog);
        noticeDialog.setContentView(R.layout.cardchange_dialog);

        TextView tvTitle = (TextView)noticeDialog.findViewById(R.id.dialog_title);
        tvTitle.setText(title);

        TextView msgTx = (TextView)noticeDialog.findViewById(R.id.dialog_context);
        msgTx.setText(msg);

        Button rightBtn = (Button) noticeDialog.findViewById(R.id.confirmBtn);
        Button leftBtn = (Button)noticeDialog.findViewById(R.id.cancelBtn);
        Button insuranceBtn=(Button)noticeDialog.findViewById(R.id.insurance);


        if(msg==null){
            rightBtn.setVisibility(View.GONE);

        }else {
            rightBtn.setText(rightText);
            rightBtn.setOnClickListener(rightBtnListener);

        }
        leftBtn.setText(leftBtnText);
        leftBtn.setOnClickListener(leftBtnListener);
        insuranceBtn.setOnClickListener(insuranceListener);


        return noticeDialog;
    }
}
