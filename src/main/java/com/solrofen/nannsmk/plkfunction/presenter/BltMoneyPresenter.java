/*
 * Reads a card through the connected Bluetooth reader, shows its number and balance, collects up
 * to ten stored transaction records, and asks the server whether an unfinished top-up must be
 * completed first. The constructor starts the chain: getCardMoney sends card commands in a fixed
 * order, then calls order() for the records and http1 for the server query, whose reply arrives
 * later on the handler. The handler sets txn_flag and may build dialog1, and both decide what
 * charge() does afterwards. The card fields, list and txn_flag are shared between these steps, so
 * charge() and getorder() act on whatever the last read and the last reply left behind.
 */
package com.solrofen.nannsmk.plkfunction.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.NFCOrderBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.nfc.NFCOrderActivity;
import com.solrofen.nannsmk.plkfunction.activity.BltBd1Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge2Activity;
import com.solrofen.nannsmk.plkfunction.view.BltMoneyInterView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.plk.bluetoothlesdk.PlkException;
import com.union.app.util.UnionCipher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 卡片余额控制类
 */
public class BltMoneyPresenter extends BaseModel {

    private BltMoneyInterView codeView;
    private Context context;
    /**
     * Filled only by order(), which appends, so a second getCardMoney call adds the same records
     * again; it is passed to the order detail and charge screens.
     */
    List<NFCOrderBean> list;
    /**
     * Four hex characters cut from the balance response, sent unchanged in the server query.
     */
    private String curr_count;//卡自增
    private String term_no;//终端编号
    private String card_no;//卡号

    /**
     * Holds the balance in cents as a decimal string, e.g. "1234", not the yuan text shown on
     * screen.
     */
    private String crd_bef;//卡余额
    private String result;//返回码
    private String msg1;//描述
    private String txn_amt;//状态值为充值失败时所需充值金额
    private String txn_dt;//补登时间
    /**
     * Only a server reply with result "0" changes it, and charge() compares it to "1".
     */
    private String txn_flag = "2";//充值状态flag(1代表存在一笔需补登的金额，状态为不能进行充值操作，2为进行充值操作)
    private String card_type;//卡种

    /**
     * Built in the handler only when a pending amount is reported; otherwise it stays null, and
     * charge() then does nothing when txn_flag is "1".
     */
    private Dialog dialog1;

    /**
     * term_no starts from AppConsts.TermNo and goes into the balance command; a server reply may
     * replace it later. Reading starts at once, so codeView must already return its text views.
     */
    public BltMoneyPresenter(Context context, BltMoneyInterView codeView) {
        super();
        this.codeView = codeView;
        this.context = context;
        this.list = new ArrayList<>();
        this.term_no = AppConsts.TermNo;
        getCardMoney();//获取卡片余额交易
    }

    //获取卡片余额交易
    public void getCardMoney() {
        // A Plkflag of 1 marks a connected reader; any other value stops before any card command
        // is sent.
        if (MyApplication.Plkflag != 1) {
            Toast.makeText(context, "请先连接家庭充值宝", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            MyApplication.plkBleService.resetDevice();//模拟插入
            MyApplication.plkBleService.transmitDataSync("00A40000023F00");//选择MF路径
            String info = MyApplication.plkBleService.transmitDataSync("00B0850030");//读取卡片信息
            // A response counts as successful when it contains "9000" anywhere. The card number is
            // the 24 hex characters at offsets 68 to 91, converted by StringUtil.ASCIItoStringHex.
            if (info != null && info.indexOf("9000") >=0) {
                card_no = StringUtil.ASCIItoStringHex(info.substring(68, 92));
                // A non-numeric card number throws NumberFormatException, which ends the read like
                // a PlkException.
                Long.parseLong(card_no);//卡号必须为数字
                codeView.getCardNoTxt().setText(card_no);//设置显示卡号
            } else {
                Toast.makeText(context, "读取卡片信息失败，请重新贴卡再试。", Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
                return;
            }

            MyApplication.plkBleService.transmitDataSync("00A40000023F01");//选择3F01目录
            String zidong = MyApplication.plkBleService.transmitDataSync("0020000003123456");//校验密码
            // Without "9000" in this reply the screen closes, and the balance is never read.
            if (zidong.indexOf("9000") < 0) {
                Toast.makeText(context, "读取卡片信息失败，请重新贴卡再试。", Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
                return;
            }

            //读取余额
            int moneycheck = Integer.parseInt("100");
            // With moneycheck 100 the hex text is "64", which padLeft widens to 8 characters
            // before it is joined with the command prefix and term_no.
            String strmoneycheck = Integer.toHexString(moneycheck);
            strmoneycheck = StringUtil.padLeft(strmoneycheck, 8);
            String strmoneychecku = "805000020B01" + strmoneycheck + term_no;
            String resmoney = MyApplication.plkBleService.transmitDataSync(strmoneychecku);

            if (resmoney != null && resmoney.indexOf("9000") >= 0) {
                // The first 8 hex characters are the balance in cents, e.g. "000004D2" gives 1234,
                // shown as "12.34元".
                int blane = Integer.parseInt(resmoney.substring(0, 8), 16);
                // 卡内金额单位为分，显示时转换为元
                String yuan = blane / 100.0 + "";
                double yu1 = Double.parseDouble(yuan);
                // Rounding to two places hides the binary error of the double, so 5 cents prints
                // as 0.05.
                BigDecimal rounded = new BigDecimal(yu1).setScale(2, RoundingMode.HALF_UP);
                String blance = rounded + "元";
                codeView.getYueTxt().setText(blance);//设置显示卡余额
                crd_bef = blane + "";
                // The 4 characters after the balance are the counter later sent to the server as
                // curr_count.
                curr_count = resmoney.substring(8, 12);//卡自增交易次数

                // order() resets the reader and reselects the directory, so it must run after the
                // balance is read; http1 needs the card_no and curr_count set above.
                order();//获取订单交易信息
                http1(blane);//查询该卡是否存在待补登金额

            }
        } catch (PlkException | NumberFormatException e) {
            Toast.makeText(context, "读取卡片信息失败，请重新贴卡再试。", Toast.LENGTH_SHORT).show();
            ((Activity) context).finish();
        }


    }

    //查询补登状态
    private void http1(int blane) {
        // If building or sending the request throws, nothing is shown and txn_flag keeps its
        // current value, so charge() is not blocked.
        try {
            JSONObject info = new JSONObject();
            info.put("trcode", "CC18");
            info.put("channel", "02");
            // login_name, card_no and card_bal are encrypted with SM2 under AppConsts.Pbk;
            // card_bal is the balance in cents.
            info.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            info.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            info.put("card_bal", UnionCipher.encryptDataBySM2(blane + "", AppConsts.Pbk));
            info.put("curr_count", curr_count);
            info.put("ses_id", SharePerenceUntil.getSesId(context));
            info.put("app_version_no", AppUtils.getAppVersionName());

            // The signature is computed before key and sign are added, so those two fields are not
            // among the signed ones.
            JSONObject sgin = UsualUtils.getSign(info, AppConsts.key);
            String nonce = sgin.getString("key");  //随机数
            String sign = sgin.getString("sign"); //签名
            info.put("key", nonce);
            info.put("sign", sign);

            // The reply arrives later on handler; 1 is the number also checked in msg.arg1 there.
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(info);
            xUtilsHelper.sendPost(1, context);

        } catch (Exception e) {

        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the presenter and can
     * update views and show dialogs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject json;

            // Acts only when arg1 is 1 and what is SUCCESS; every other message is ignored.
            if (msg.arg1 == 1) {
                switch (msg.what) {
                    case XUtilsHelper.SUCCESS: {
                        try {
                            json = new JSONObject(msg.obj.toString());
                            result = json.getString("result");
                            msg1 = json.getString("msg");
                            if (result.equals("0")) {
                                txn_amt = json.getString("load_amt");
                                // term_no is replaced by the server value, so a later getCardMoney
                                // on this presenter uses it in the balance command.
                                term_no = json.getString("term_no");
                                txn_dt = json.getString("txn_dt");
                                txn_flag = json.getString("txn_flag");
                                card_type = json.getString("card_type");
                                SharePerenceUtils.put(context, "card_type", card_type);
                                codeView.getCardTypeTxt().setText(card_type);//设置显示卡种
                                // A dialog is built only for a non-empty, non-zero amount with
                                // flag "1"; with flag "1" and amount "0", charge() neither opens
                                // the charge screen nor shows a dialog.
                                if (!TextUtils.isEmpty(txn_amt) && !txn_amt.equals("0") && txn_flag.equals("1")){
                                    dialog1 = DialogUtils.notiDialog(context, "温馨提示", "您有一笔补登金额在补登过程中出现异常，请完成补登后再进行充值", "取消", "前往补登", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();//取消
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();//前往补登
                                            //补登页面
                                            Intent intent = new Intent(context, BltBd1Activity.class);
                                            // The pending amount, its time and the card data go to
                                            // the completion screen, and this screen closes.
                                            intent.putExtra("card_no", card_no);
                                            intent.putExtra("cardmoney", crd_bef);
                                            intent.putExtra("txn_amt",txn_amt);
                                            intent.putExtra("txn_dt",txn_dt);
                                            intent.putExtra("txn_flag",txn_flag);
                                            intent.putExtra("card_type",card_type);
                                            context.startActivity(intent);
                                            ((Activity) context).finish();
                                        }
                                    });
                                }
                            } else if(result.equals("999996")) {
                                // For 999996 the login prompt is shown and the card fields stay as
                                // they were.
                                loginDialog(context);
                            } else if (result.equals("809106")){
                                // 809106 still carries a card type, which is stored and shown;
                                // txn_flag stays unchanged.
                                card_type = json.getString("card_type");
                                SharePerenceUtils.put(context, "card_type", card_type);
                                codeView.getCardTypeTxt().setText(card_type);//设置显示卡种
                            }

                        } catch (JSONException e) {
                            // A reply missing any key read above lands here and clears the stored
                            // card type; fields assigned before the missing key keep their new
                            // values.
                            SharePerenceUtils.put(context, "card_type", "");
                            e.printStackTrace();
                        }
                    }
                    // The SUCCESS case falls through to here, which only breaks.
                    default:
                        break;
                }
            }
        }
    };

    //读取卡片交易记录
    public void order() {
        // It resets the reader and selects 3F01 itself, so it does not rely on the card state
        // getCardMoney left.
        if (MyApplication.Plkflag == 1) {
            try {
                MyApplication.plkBleService.resetDevice();//复位恢复初始状态
                MyApplication.plkBleService.transmitDataSync("00A40000023F00");//选择MF路径
                MyApplication.plkBleService.transmitDataSync("00A40000023F01");//选择3F01目录

                // Reads records 1 to 10 and stops at the first missing or all-zero one, so list
                // holds the records before the first gap.
                for (int a = 1; a <= 10; a++) {
                    // Record 10 has its own literal command, because appending 10 to "00B20" would
                    // give "00B2010C400", one character too long, while 1 to 9 give "00B201C400"
                    // to "00B209C400".
                    if (a == 10) {
                        String stroor = MyApplication.plkBleService.transmitDataSync("00B20AC400");
                        // 6A83 is the ISO 7816 status for a record that does not exist; the whole
                        // reply must equal it, not just contain it.
                        if(stroor.equals("6A83")){
                            break;
                        }else if (stroor.indexOf("9000") < 0) {
                            Toast.makeText(context, "请重新贴卡", Toast.LENGTH_SHORT).show();
                            ((Activity) context).finish();
                        } else if (stroor.indexOf("0000000000000000000000000000000000000000000000") >= 0) {
                            continue;
                        } else {

                            // Characters 10 to 17 are the amount in cents as hex, e.g. "000003E8"
                            // is 1000, stored as "10.0".
                            double blane = Integer.parseInt(stroor.substring(10, 18), 16) / 100.0;//单位转换为元
                            // Codes without a mapping below are shown as the raw two characters.
                            String erro = stroor.substring(18, 20);//交易类型
                            String errotype = "";
                            if (erro.equals("02")) {//充值
                                errotype = "充值";
                            } else if (erro.equals("06")) {//消费
                                errotype = "消费";
                            } else if (erro.equals("09")) {//消费
                                errotype = "消费";
                            } else {
                                errotype = erro;
                            }

                            //交易时间
                            String year = stroor.substring(32, 46);//String转换成Date
                            SimpleDateFormat formatter0 = new SimpleDateFormat("yyyyMMddHHmmss");
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date times1 = null;
                            try {
                                times1 = formatter0.parse(year);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            year = times1 != null ? formatter.format(times1) : year;

                            //显示交易结果
                            NFCOrderBean nfcOrderBean = new NFCOrderBean();
                            nfcOrderBean.setOrderType(errotype);
                            nfcOrderBean.setOrderMoney(blane + "");
                            nfcOrderBean.setOrderDate(year);
                            list.add(nfcOrderBean);
                        }
                        // Reached after every branch for record 10 except continue, which ends the
                        // loop just the same since a then exceeds 10.
                        break;
                    } else {
                        if (a < 10) {
                            String zidong = "00B20" + a + "C400";
                            String stroor = MyApplication.plkBleService.transmitDataSync(zidong);
                            if(stroor.equals("6A83")){
                                break;
                            }else if (stroor.indexOf("9000") < 0) {
                                Toast.makeText(context, "请重新贴卡", Toast.LENGTH_SHORT).show();
                                ((Activity) context).finish();
                                break;
                            } else if (stroor.indexOf("0000000000000000000000000000000000000000000000") >= 0) {
                                // An empty record ends reading, so records after a gap are never
                                // read.
                                break;
                            }


                            // Same record layout as record 10 above.
                            double blane = Integer.parseInt(stroor.substring(10, 18), 16) / 100.0;//单位转换为元
                            String erro = stroor.substring(18, 20);//交易类型
                            String errotype = "";
                            if (erro.equals("02")) {//充值
                                errotype = "充值";
                            } else if (erro.equals("06")) {//消费
                                errotype = "消费";
                            } else if (erro.equals("09")) {//消费
                                errotype = "消费";
                            } else {
                                errotype = erro;
                            }

                            //交易时间
                            String year = stroor.substring(32, 46);//日期
                            SimpleDateFormat formatter0 = new SimpleDateFormat("yyyyMMddHHmmss");
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date times1 = null;
                            try {
                                times1 = formatter0.parse(year);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            year = times1 != null ? formatter.format(times1) : year;

                            //显示交易结果
                            NFCOrderBean nfcOrderBean = new NFCOrderBean();
                            nfcOrderBean.setOrderType(errotype);
                            nfcOrderBean.setOrderMoney(blane + "");
                            nfcOrderBean.setOrderDate(year);
                            list.add(nfcOrderBean);
                        }
                    }
                }
            } catch (PlkException e) {
                // A reader error shows its message and closes the screen; records read so far stay
                // in list.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
            }
        } else {
            Toast.makeText(context, "请先连接家庭充值宝", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    //点击订单详情
    public void getorder() {
        // Passes list as it is now; if order() has not run or the card had no records, the list is
        // empty.
        Intent intent = new Intent(context, NFCOrderActivity.class);
        // The cast holds because list is always the ArrayList made in the constructor.
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }

    //点击充值事件
    public void charge() {
        // txn_flag defaults to "2", so charging is allowed until a server reply sets it to "1".
        // The else branch shows dialog1 only if it was built in the handler.
        if (!txn_flag.equals("1")){
            //卡片查询无异常，跳转至充值页面
            Intent intent = new Intent(context, BltCharge2Activity.class);
            // The charge screen gets crd_bef in cents, not the displayed yuan text.
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("card_no", card_no);//传递卡号
            intent.putExtra("cardmoney", crd_bef);//传递卡余额
            context.startActivity(intent);
        }else if (dialog1 != null){
            //卡片查询有异常，提示用户前往补登交易
            dialog1.show();
        }
    }


}
