/*
 * Connects the phone to a Bluetooth device that relays commands to a card, using the shared
 * MyApplication.plkBleService, and runs card reads and server requests for a screen behind
 * Blt1InterView. Scan results reach mHandler through the PlkBleScanCallback methods. mHandler
 * filters the devices, connects the one the user picks and sets MyApplication.Plkflag, which every
 * card action checks first. chargeMoney and getCardMoney set flag and read the card number and
 * balance. quancunApply then sends more card commands, and http1 posts a signed request whose
 * reply reaches handler, which uses flag to choose the next screen. order reads up to ten card
 * records into a list for NFCOrderActivity.
 */
package com.solrofen.nannsmk.plkfunction.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.Adbean;
import com.solrofen.nannsmk.beans.NFCOrderBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.nfc.NFCOrderActivity;
import com.solrofen.nannsmk.plkfunction.activity.BltBd1Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge1Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltCharge2Activity;
import com.solrofen.nannsmk.plkfunction.activity.BltMoneyActivity;
import com.solrofen.nannsmk.plkfunction.view.Blt1InterView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.MyProgressDialog;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.plk.bluetoothlesdk.PlkBleConnectCallback;
import com.plk.bluetoothlesdk.PlkBleDeviceInfo;
import com.plk.bluetoothlesdk.PlkBleScanCallback;
import com.plk.bluetoothlesdk.PlkException;
import com.union.app.util.UnionCipher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own scan callback: ScannDevice passes this to scanBleDevice, so the three
 * PlkBleScanCallback methods below receive the scan outcome. The fields carry state from one step
 * to the next, so calls on one instance share card_no, crd_bef, curr_count and flag.
 */
public class Blt1Presenter extends BaseModel implements PlkBleScanCallback {
    public Context context;
    private Blt1InterView codeview;
    /**
     * After mHandler filters it, holds only devices whose names contain PLK_BLE_, in the same
     * order as the names shown to the user.
     */
    private List<PlkBleDeviceInfo> deviceInfoList;    //搜索到的设备集合
    /**
     * Static, so one progress dialog is shared by all instances; each scan replaces it, and
     * mHandler dismisses and finishes it when a result arrives.
     */
    private static MyProgressDialog progressBar;
    protected static final String EXTRAS_DEVICE_SELECTED_INDEX = "select_device_index";
    protected static final String EXTRAS_DEVICE_NAME = "select_device_name";
    /**
     * Card number decoded from the card's reply by chargeMoney or getCardMoney; saved to
     * preferences, sent encrypted by http1 and passed on to BltBd1Activity.
     */
    private String card_no;
    /**
     * Filled from the load_amt field of the CC18 reply in handler; a non-empty value other than
     * "0" sends handler toward BltBd1Activity or the warning dialog.
     */
    private String txn_amt;
    private String txn_dt;
    private String txn_flag;
    private String card_type;
    /**
     * Copied from AppConsts.TermNo when the presenter is built, and appended unchanged to the
     * command that quancunApply builds.
     */
    private String term_no;
    /**
     * Loading dialog, created on the first showLoadDialog call and reused afterwards. The card
     * methods and handler call isShowing() or dismiss() on it, so showLoadDialog has to have run
     * before those paths.
     */
    Dialog dialog;
    private String result;
    private String msg1;
    /**
     * Set to "1" by chargeMoney and "2" by getCardMoney; handler reads it on the CC18 reply to
     * choose between the BltCharge2Activity path and the BltBd1Activity path.
     */
    private String flag;
    /**
     * Ad list built from the OP01 reply in handler case 2; rebuilt on each successful reply.
     */
    private List<Adbean> list2;
    /**
     * Four hex characters, 8 to 11, taken from the reply to the command built in quancunApply and
     * sent unchanged in the CC18 request.
     */
    private String curr_count;
    /**
     * Card balance in the card's smallest unit as a decimal string, e.g. "1234" when the card
     * reports 0x4D2.
     */
    private String crd_bef;
    /**
     * Warning dialog shown by handler; held in a field so its button listeners can dismiss it.
     */
    Dialog dialog1;
    private String TAG = "plkbletest";
    private String plkname;
    /**
     * Records read by order; rebuilt on each call and handed to NFCOrderActivity.
     */
    List<NFCOrderBean> list;
    /**
     * Balance divided by 100 and rounded half-up to two places, e.g. 1234 becomes 12.34.
     */
    BigDecimal bd;

    /**
     * Takes the terminal number, then prompts the user to turn Bluetooth on when an adapter exists
     * but is off; a phone with no adapter skips the prompt. The ad-list request is sent in every
     * case, whatever the Bluetooth state.
     */
    public Blt1Presenter(Context context, Blt1InterView codeview) {
        this.context = context;
        this.codeview = codeview;
        term_no = AppConsts.TermNo;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && (!mBluetoothAdapter.isEnabled())) {
            gotoOpenBluetooth();
        }
        Querypot();
    }

    /**
     * 查询广告列表
     */
    private void Querypot() {
        // Builds the OP01 ad-list request; its reply is parsed by handler under case 2. Any
        // exception here is swallowed, so no request is sent and nothing is shown.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "OP01");
            jsonObject.put("channel", "02");
            // The login name is encrypted by UnionCipher.encryptDataBySM2 under AppConsts.Pbk
            // before it is sent.
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ad_item_type", "17");
            jsonObject.put("sys_type", "1");
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            // The signature covers only the fields already in the object, so key and sign are
            // added afterwards; a field put after this call would fall outside the signature.
            JSONObject jsonObject2 = UsualUtils.getSign(jsonObject, AppConsts.key);
            String key = jsonObject2.getString("key");
            String sign = jsonObject2.getString("sign");
            jsonObject.put("key", key);
            jsonObject.put("sign", sign);
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(jsonObject);
            // The 2 pairs with case 2 of handler's arg1 switch, where the ad list is parsed.
            helper.sendPost(2, context);
        } catch (Exception e) {

        }
    }

    /**
     * 去打开手机的蓝牙
     */
    public void gotoOpenBluetooth() {
        // Shows a two-button prompt; confirming opens the system Bluetooth settings screen.
        // Nothing here waits for or checks that Bluetooth was turned on afterwards.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("        该功能需要开启蓝牙功能，请前往手机设置中开启蓝牙功能。");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Wraps what and obj into a Message and queues it, so work triggered by callbacks from the
     * Bluetooth service runs on the handler's own thread.
     */
    public static void postMessage(Handler handler, int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 打开网页页面
     */
    public void Querypot2() {
        // Opens WebActivity, passing "11" under the key flag.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("flag", "11");
        context.startActivity(intent);
    }

    /*
    扫描附近的家庭充值宝
     */
    public void ScannDevice() {
        // When MyApplication.Plkflag is 1 a link already exists, so only a toast is shown and no
        // scan starts.
        if (MyApplication.Plkflag == 1) {
            showToast(context, "您已连接家庭充值宝");
        } else {
            // The progress dialog also gets mHandler, so it can post to the same handler as the
            // scan callbacks.
            progressBar = new MyProgressDialog(context, "请稍候", "正在搜索附近的家庭充值宝...", 0, mHandler);
            progressBar.show();
            // this is the callback; the outcome comes back through onScannedFinish or
            // onScannedFailed.
            MyApplication.plkBleService.scanBleDevice(this);
        }

    }

    // 处理扫描结果：0 为扫描完成，其余（101 除外）为扫描失败信息
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Message 101 leaves the progress dialog open; every other message ends the wait for
            // the scan.
            if (msg.what != 101 && progressBar != null) {
                progressBar.dismss();
            }
            switch (msg.what) {
                case 0:
                    // Raw cast of the ArrayList posted by onScannedFinish.
                    deviceInfoList = (ArrayList<PlkBleDeviceInfo>) msg.obj;
                    List<String> deviceNames = new ArrayList<String>();
                    // Entries without a name, or whose name lacks PLK_BLE_, are removed in place.
                    // The i-- after each removal makes the next pass look at the element that slid
                    // into slot i. For [no name, "PLK_BLE_01"], the first is removed at i = 0, i
                    // comes back to 0, and the second is kept.
                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        if (deviceInfoList.get(i).getDevice().getName() == null) {
                            deviceInfoList.remove(i);
                            i--;
                        } else {
                            // indexOf finds the prefix anywhere in the name, so a name such as
                            // "X_PLK_BLE_1" also passes.
                            int a = deviceInfoList.get(i).getDevice().getName().indexOf("PLK_BLE_");
                            if (a >= 0) {
                                deviceNames.add(deviceInfoList.get(i).getDevice().getName());
                            } else {
                                deviceInfoList.remove(i);
                                i--;
                            }
                        }

                    }
                    // With no matching names, a toast is shown instead of the list dialog.
                    if (deviceNames.size() > 0) {
                        final String[] item = deviceNames
                                .toArray(new String[deviceNames.size()]);
                        new AlertDialog.Builder(context)
                                .setTitle("扫描到的家庭充值宝")
                                .setIcon(R.drawable.ic_launcher)
                                .setItems(item, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        final int which) {
                                        // 通过service连接选中的蓝牙设备
                                        try {
                                            // which is the tapped row's index in the names list,
                                            // passed straight to connectDevice.
                                            MyApplication.plkBleService.connectDevice(which, new PlkBleConnectCallback() {
                                                @Override
                                                public void onConnectSuccess() {
                                                    showToast(context, "连接成功");
                                                    // Plkflag = 1 is what lets chargeMoney,
                                                    // getCardMoney, queryMoney and order go ahead.
                                                    MyApplication.Plkflag = 1;
                                                    codeview.linkBoolthOnScuess(deviceNames.get(which));
                                                }

                                                @Override
                                                public void onConnectFailed(String platformMessage) {
                                                    showToast(context, "连接失败");
                                                    MyApplication.Plkflag = 0;
                                                }

                                                @Override
                                                public void onConnectLost() {
                                                    showToast(context, "失去连接");
                                                    // Clearing the flag makes the card actions ask for a
                                                    // connection again. An ordered broadcast, also
                                                    // delivered to stopped packages, announces the loss
                                                    // before the view is told.
                                                    MyApplication.Plkflag = 0;
                                                    Intent intent = new Intent();
                                                    intent.setAction("com.example.corn");
                                                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                                    context.sendOrderedBroadcast(intent, null);
                                                    codeview.linkBooltehOnFailure();
                                                }
                                            });
                                        } catch (PlkException e) {
                                            // A PlkException from connectDevice is printed and its
                                            // message shown in a long toast.
                                            e.printStackTrace();
                                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }).show();
                    } else {
                        showToast(context, "附近没有可用的家庭充值宝");
                    }

                    break;
                case 101:
                    break;
                default:
                    // Scan failures posted as 255 land here, with the platform message as the
                    // toast text.
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }
            if (msg.what != 101) {
                // Runs after every message except 101, failures included.
                progressBar.setFinishAndNoNeedReport();
            }
        }
    };

    @Override
    public void onScannedFinish(ArrayList<PlkBleDeviceInfo> deviceInfoList) {
        // Posts the device list as message 0, so the filtering and the picker dialog run on
        // mHandler's thread.
        postMessage(mHandler, 0, deviceInfoList);
    }

    @Override
    public void onScannedFailed(String platformMessage) {
        // 255 has no case of its own, so mHandler shows it through its default branch.
        postMessage(mHandler, 255, platformMessage);
    }

    /**
     * Devices reported one by one during the scan are ignored; only the final list is used.
     */
    @Override
    public void onScannedWithDevice(PlkBleDeviceInfo deviceInfo) {
    }

    /*
    断开蓝牙连接
     */
    public void disneectBluth() throws PlkException {
        // Only asks the service to disconnect; Plkflag is left unchanged here, and in this class
        // it is cleared only by onConnectFailed or onConnectLost.
        MyApplication.plkBleService.disConnect();
    }

    /**
     * desc:显示加载提示框
     */
    @Override
    public void showLoadDialog(Context c, String msg) {
        // One dialog per instance. The first call builds it from progress_dialog_layout and starts
        // the rotation; later calls only replace the text and show it again if it is hidden. The
        // Context c is used only for that first build.
        if (dialog == null) {
            dialog = new Dialog(c, R.style.loadingDialog);
            dialog.setContentView(R.layout.progress_dialog_layout);
            TextView msgTV = (TextView) dialog.findViewById(R.id.msgTV);
            msgTV.setText(msg);
            ImageView loadingImg = (ImageView) dialog.findViewById(R.id.loadingImg);
            Animation loadingAni = AnimationUtils.loadAnimation(c, R.anim.loading_rotate);
            loadingImg.startAnimation(loadingAni);
            // Not cancelable, so the back key can't close it; only the code's own dismiss calls
            // hide it.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            dialog.setCancelable(false);
            TextView msgTV = (TextView) dialog.findViewById(R.id.msgTV);
            msgTV.setText(msg);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /*
    补登申请
     */
    public void getCardMoney() {
        // Set before the connection check, so a later CC18 reply takes handler's flag "2"
        // branches, which open BltBd1Activity or show a message instead of the top-up screen.
        flag = "2";
        if (MyApplication.Plkflag == 1) {
            showLoadDialog(context, "读取卡片信息中，请勿移动卡片");
            try {
                // Each call is synchronous. A reply counts as success only if it contains 9000
                // somewhere; otherwise the loading dialog closes and a retry toast is shown.
                MyApplication.plkBleService.resetDevice();
                MyApplication.plkBleService.transmitDataSync("00A40000023F00");
                String s = MyApplication.plkBleService.transmitDataSync("00B0850030");
                if (s != null && s.indexOf("9000") >= 0) {
                    // Characters 68 to 91 of the reply, 24 hex digits, go through
                    // StringUtil.ASCIItoStringHex to give the card number.
                    card_no = StringUtil.ASCIItoStringHex(s.substring(68, 92));
                    SharePerenceUntil.setPlkCard(context, card_no);
                    MyApplication.plkBleService.transmitDataSync("00A40000023F01");
                    String d = MyApplication.plkBleService.transmitDataSync("805C000204");
                    if (d != null && d.indexOf("9000") >= 0) {
                        // The first eight hex digits are the balance in the smallest unit, e.g.
                        // "000004D2" gives 1234, so crd_bef is "1234".
                        int money = Integer.parseInt(d.substring(0, 8), 16);
                        crd_bef = money + "";
                        // Building from a double and then calling setScale(2, HALF_UP) keeps
                        // exactly two decimal places, e.g. 1234 becomes 12.34 rather than the
                        // double's longer binary expansion.
                        double d1 = Double.parseDouble(money / 100.0 + "");
                        bd = new BigDecimal(d1);
                        bd = bd.setScale(2, RoundingMode.HALF_UP);
                        // The loading dialog stays up; quancunApply or the server reply dismisses
                        // it.
                        quancunApply(money);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showToast(context, "读取卡片信息失败，请重新贴卡再试");
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showToast(context, "读取卡片信息失败，请重新贴卡再试");
                }
            } catch (PlkException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Only the "请放上卡片！" message opens BltCharge1Activity, with flag "2"; any other
                // PlkException just closes the dialog without a message.
                if (e.getMessage().equals("请放上卡片！")) {
                    Intent intent2 = new Intent(context, BltCharge1Activity.class);
                    intent2.putExtra("flag", "2");
                    context.startActivity(intent2);
                }
            }
        } else {
            showToast(context, "请先连接家庭充值宝");
        }

    }

    /*
    读取圈存信息并进行补登申请
     */
    private void quancunApply(int money) {
        // Runs after a balance read has succeeded. It resends the two selection commands used by
        // that read, then sends the further commands in order, and each checked reply must contain
        // 9000 before the next step. A failure at any step closes the loading dialog and shows the
        // same retry toast.
        try {
            MyApplication.plkBleService.transmitDataSync("00A40000023F00");
            MyApplication.plkBleService.transmitDataSync("00A40000023F01");
            String d1 = MyApplication.plkBleService.transmitDataSync("00B095001E");
            if (d1 != null && d1.indexOf("9000") >= 0) {
                MyApplication.plkBleService.transmitDataSync("0020000003123456");
                String d2 = MyApplication.plkBleService.transmitDataSync("00B0950A0A");
                if (d2 != null && d2.indexOf("9000") >= 0) {
                    // The amount 100 becomes the hex "64", which StringUtil.padLeft pads to eight
                    // characters; term_no is appended to complete the command.
                    String amount = "100";
                    int am = Integer.parseInt(amount);
                    String str = Integer.toHexString(am);
                    String ops = "805000020B01" + StringUtil.padLeft(str, 8) + term_no;
                    String d3 = MyApplication.plkBleService.transmitDataSync(ops);
                    if (d3 != null && d3.indexOf("9000") >= 0) {
                        // Characters 8 to 11 of the reply are kept as curr_count for the CC18
                        // request.
                        curr_count = d3.substring(8, 12);
                        // The balance read earlier is passed on, so the server receives the same
                        // value that is stored in crd_bef.
                        http1(money);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showToast(context, "读取卡片信息失败，请重新贴卡再试");
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showToast(context, "读取卡片信息失败，请重新贴卡再试");
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showToast(context, "读取卡片信息失败，请重新贴卡再试");
            }
        } catch (PlkException e) {
            e.printStackTrace();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            showToast(context, "读取卡片信息失败，请重新贴卡再试");

        }
    }

    /*
    未补登查询
     */
    public void queryMoney() {
        // Only resets the device as a check and, if that succeeds, opens BltMoneyActivity; flag is
        // left untouched because no CC18 request follows.
        if (MyApplication.Plkflag == 1) {
            try {
                MyApplication.plkBleService.resetDevice();
                Intent intent2 = new Intent(context, BltMoneyActivity.class);
                context.startActivity(intent2);
            } catch (PlkException e) {
                e.printStackTrace();
                // A missing card opens BltCharge1Activity with flag "4".
                if (e.getMessage().equals("请放上卡片！")) {
                    Intent intent2 = new Intent(context, BltCharge1Activity.class);
                    intent2.putExtra("flag", "4");
                    context.startActivity(intent2);
                }
            }

        } else {
            showToast(context, "请先连接家庭充值宝");
        }

    }

    /*
    充值前读取卡片信息
     */
    public void chargeMoney() {
        // Same card read as getCardMoney. The differences are flag "1", which routes the CC18
        // reply to the top-up screens, and the flag "1" passed to BltCharge1Activity when no card
        // is present.
        flag = "1";
        if (MyApplication.Plkflag == 1) {
            showLoadDialog(context, "读取卡片信息中，请勿移动卡片");
            try {
                MyApplication.plkBleService.resetDevice();
                MyApplication.plkBleService.transmitDataSync("00A40000023F00");
                String s = MyApplication.plkBleService.transmitDataSync("00B0850030");
                if (s != null && s.indexOf("9000") >= 0) {
                    card_no = StringUtil.ASCIItoStringHex(s.substring(68, 92));
                    SharePerenceUntil.setPlkCard(context, card_no);
                    MyApplication.plkBleService.transmitDataSync("00A40000023F01");
                    String d = MyApplication.plkBleService.transmitDataSync("805C000204");
                    if (d != null && d.indexOf("9000") >= 0) {
                        int money = Integer.parseInt(d.substring(0, 8), 16);
                        crd_bef = money + "";
                        double d1 = Double.parseDouble(money / 100.0 + "");
                        bd = new BigDecimal(d1);
                        bd = bd.setScale(2, RoundingMode.HALF_UP);
                        quancunApply(money);

                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showToast(context, "读取卡片信息失败，请重新贴卡再试");
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showToast(context, "读取卡片信息失败，请重新贴卡再试");
                }
            } catch (PlkException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (e.getMessage().equals("请放上卡片！")) {
                    Intent intent2 = new Intent(context, BltCharge1Activity.class);
                    intent2.putExtra("flag", "1");
                    context.startActivity(intent2);
                }
            }
        } else {
            showToast(context, "请先连接家庭充值宝");
        }

    }

    /*
    补登申请
     */
    private void http1(int money) {
        // Builds the CC18 request. Login name, card number and balance are encrypted with
        // UnionCipher.encryptDataBySM2, and curr_count goes in plain text; handler reads the reply
        // under case 1.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC18");
            jsonObject.put("channel", "02");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            jsonObject.put("card_bal", UnionCipher.encryptDataBySM2(money + "", AppConsts.Pbk));
            jsonObject.put("curr_count", curr_count);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            // Signed over the fields already present, so key and sign are added last.
            JSONObject jsonObject2 = UsualUtils.getSign(jsonObject, AppConsts.key);
            String key = jsonObject2.getString("key");
            String sign = jsonObject2.getString("sign");
            jsonObject.put("key", key);
            jsonObject.put("sign", sign);
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(jsonObject);
            // The 1 pairs with case 1 of handler's arg1 switch.
            helper.sendPost(1, context);
        } catch (Exception e) {
            // Any exception while building or sending, JSON or encryption, ends the flow here.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            showToast(context, "读取卡片信息失败，请重新贴卡再试");
        }
    }

    /*
    读取卡片交易记录
     */
    public void order() {
        // A new list on each call, so records from an earlier read never carry over.
        list = new ArrayList<>();
        if (MyApplication.Plkflag == 1) {
            showLoadDialog(context, "读取卡片信息中，请勿移动卡片");
            try {
                MyApplication.plkBleService.resetDevice();
                MyApplication.plkBleService.transmitDataSync("00A40000023F00");
                MyApplication.plkBleService.transmitDataSync("00A40000023F01");
                // Reads records 1 to 10 in order. It stops at the first reply equal to 6A83,
                // containing a run of 46 zeros, or lacking 9000.
                for (int i = 1; i < 11; i++) {
                    String cmd;
                    if (i == 10) {
                        // The tenth record can't use a one-digit decimal number, so its command
                        // spells the number as A.
                        cmd = "00B20AC400";
                        String record = MyApplication.plkBleService.transmitDataSync(cmd);
                        // "6A83" (no record 10) ends the list quietly, as for records 1 to 9.
                        if (record.equals("6A83")) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            break;
                        } else if (record != null && record.indexOf("9000") >= 0) {
                            if (record.indexOf("0000000000000000000000000000000000000000000000") >= 0) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                break;
                            } else {
                                // Characters 10 to 17 are a hex amount in the smallest unit, e.g.
                                // "000003E8" gives 1000 and then 10.0.
                                double money = Integer.parseInt(record.substring(10, 18), 16) / 100.0;
                                // Codes 02, 06 and 09 become labels; any other code is kept as its
                                // raw two characters.
                                String oprtn_code = record.substring(18, 20);
                                if (oprtn_code.equals("02")) {
                                    oprtn_code = "充值";
                                } else if (oprtn_code.equals("06")) {
                                    oprtn_code = "消费";
                                } else if (oprtn_code.equals("09")) {
                                    oprtn_code = "消费";
                                }
                                // Characters 32 to 45 hold the time as yyyyMMddHHmmss; if parsing
                                // fails, the raw text is shown instead.
                                String dateStr = record.substring(32, 46);
                                SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMddHHmmss");
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = null;//将字符串转换为date类型
                                try {
                                    date = sf1.parse(dateStr);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String time = date != null ? sf.format(date) : dateStr;
                                NFCOrderBean nfcOrderBean = new NFCOrderBean();
                                nfcOrderBean.setOrderType(oprtn_code);
                                nfcOrderBean.setOrderMoney(money + "");
                                nfcOrderBean.setOrderDate(time);
                                list.add(nfcOrderBean);
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            showToast(context, "读取卡片信息失败，请重新贴卡再试");
                            break;
                        }
                    } else if(i<10){
                        // For i from 1 to 9 the decimal digit goes straight into the command, e.g.
                        // i = 3 gives 00B203C400.
                        String recordNo = i + "";
                        cmd = "00B20" + recordNo + "C400";
                        String record = MyApplication.plkBleService.transmitDataSync(cmd);
                        if (record.equals("6A83")) {
                            break;
                        } else if (record != null && record.indexOf("9000") >= 0) {
                            // A long run of zeros marks an empty record, so reading stops there.
                            if (record.indexOf("0000000000000000000000000000000000000000000000") >= 0) {
                                break;
                            } else {
                                double money = Integer.parseInt(record.substring(10, 18), 16) / 100.0;
                                String oprtn_code = record.substring(18, 20);
                                if (oprtn_code.equals("02")) {
                                    oprtn_code = "充值";
                                } else if (oprtn_code.equals("06")) {
                                    oprtn_code = "消费";
                                } else if (oprtn_code.equals("09")) {
                                    oprtn_code = "消费";
                                }
                                String dateStr = record.substring(32, 46);
                                SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMddHHmmss");
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = null;//将字符串转换为date类型
                                try {
                                    date = sf1.parse(dateStr);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String time = date != null ? sf.format(date) : dateStr;
                                NFCOrderBean nfcOrderBean = new NFCOrderBean();
                                nfcOrderBean.setOrderType(oprtn_code);
                                nfcOrderBean.setOrderMoney(money + "");
                                nfcOrderBean.setOrderDate(time);
                                list.add(nfcOrderBean);
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            showToast(context, "读取卡片信息失败，请重新贴卡再试");
                            break;
                        }
                    }

                }
                // Reached after every exit from the loop, failure branches included, so the list
                // screen opens with the records collected so far, possibly none.
                Intent intent2 = new Intent(context, NFCOrderActivity.class);
                // ArrayList is Serializable, so the cast lets the whole list travel as one extra.
                intent2.putExtra("list", (Serializable) list);
                context.startActivity(intent2);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (PlkException e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A missing card opens BltCharge1Activity with flag "3" for this action.
                if (e.getMessage().equals("请放上卡片！")) {
                    Intent intent2 = new Intent(context, BltCharge1Activity.class);
                    intent2.putExtra("flag", "3");
                    context.startActivity(intent2);
                }
            }
        } else {
            showToast(context, "请先连接家庭充值宝");
        }
    }

    /**
     * Dispatches first on arg1, the tag given to sendPost, then on what, XUtilsHelper.FAILURE or
     * SUCCESS; any other tag or code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            // The loading dialog from the card read is closed before the outcome
                            // is handled.
                            dialog.dismiss();
                            showToast(context, "与服务器连接超时，请稍后再试。");
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                dialog.dismiss();
                                JSONObject re = new JSONObject(msg.obj.toString());
                                // result and msg must be present; a missing key throws
                                // JSONException, which shows the retry toast.
                                result = re.getString("result");
                                msg1 = re.getString("msg");
                                if (result.equals("0")) {
                                    txn_amt = re.getString("load_amt");
                                    txn_dt = re.getString("txn_dt");
                                    txn_flag = re.getString("txn_flag");
                                    card_type = re.getString("card_type");
                                    // card_type is saved to preferences under "card_type" before
                                    // any screen opens.
                                    SharePerenceUtils.put(context, "card_type", card_type);
                                    // A non-empty amount other than "0" means the server reported
                                    // an amount; what follows depends on flag and txn_flag.
                                    if (!TextUtils.isEmpty(txn_amt) && !txn_amt.equals("0")) {
                                        if (flag.equals("2")) {//未补登查询
                                            Intent i = new Intent(context, BltBd1Activity.class);
                                            i.putExtra("card_no", card_no);
                                            i.putExtra("cardmoney", crd_bef);
                                            i.putExtra("txn_amt", txn_amt);
                                            i.putExtra("txn_dt", txn_dt);
                                            i.putExtra("txn_flag", txn_flag);
                                            i.putExtra("card_type", card_type);
                                            context.startActivity(i);
                                        } else {
                                            // On the top-up path, txn_flag "1" stops the top-up.
                                            // The dialog's second button opens BltBd1Activity with
                                            // the same extras; the first only closes the dialog.
                                            if (txn_flag.equals("1")) {//有补登
                                                dialog1 = DialogUtils
                                                        .notiDialog(
                                                                context,
                                                                "温馨提示",
                                                                "您有一笔补登金额在补登过程中出现异常，请完成补登后再进行充值",
                                                                "取消", "前往补登",
                                                                new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog1.dismiss();
                                                                    }
                                                                }, new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog1.dismiss();
                                                                        Intent i = new Intent(context, BltBd1Activity.class);
                                                                        i.putExtra("card_no", card_no);
                                                                        i.putExtra("cardmoney", crd_bef);
                                                                        i.putExtra("txn_amt", txn_amt);
                                                                        i.putExtra("txn_dt", txn_dt);
                                                                        i.putExtra("txn_flag", txn_flag);
                                                                        i.putExtra("card_type", card_type);
                                                                        context.startActivity(i);

                                                                    }
                                                                });
                                                dialog1.show();

                                            } else {//无补登
                                                // Any txn_flag other than "1" goes straight to
                                                // BltCharge2Activity.
                                                Intent intent2 = new Intent(context, BltCharge2Activity.class);
                                                context.startActivity(intent2);
                                            }
                                        }
                                    } else {
                                        if (flag.equals("2")) {//未补登查询
                                            showToast(context, "暂无待补登金额");
                                        } else {
                                            // With no amount on the top-up path, the flow
                                            // continues to BltCharge2Activity.
                                            Intent intent2 = new Intent(context, BltCharge2Activity.class);
                                            context.startActivity(intent2);
                                        }

                                    }
                                } else {
                                    // On the top-up path, 809106 still lets the top-up continue,
                                    // taking card_type from this reply; on flag "2" the server's
                                    // message is shown.
                                    if (result.equals("809106")) {
                                        if (flag.equals("2")) {//未补登查询
                                            showToast(context, msg1);
                                        } else {
                                            card_type = re.getString("card_type");
                                            SharePerenceUtils.put(context, "card_type", card_type);
                                            Intent intent2 = new Intent(context, BltCharge2Activity.class);
                                            context.startActivity(intent2);
                                        }
                                    } else if (result.equals("139028")) {
                                        showToast(context, "卡片状态异常,无法进行卡片补登操作");
                                    } else if (result.equals("999996")) {
                                        // 999996 calls loginDialog.
                                        loginDialog(context);
                                    } else {
                                        showToast(context, msg1);

                                    }
                                }
                            } catch (JSONException e) {
                                showToast(context, "请重新进行蓝牙补登操作");
                                e.printStackTrace();
                            }
                            break;

                    }
                    break;
                // OP01 ad-list reply; no loading dialog was shown for it, so none is dismissed.
                case 2:
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            showToast(context, "与服务器连接超时，请稍后再试。");
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                result = jsonObject.getString("result");
                                msg1 = jsonObject.getString("msg");
                                if (result.equals("0")) {
                                    list2 = new ArrayList<Adbean>();
                                    // Every listed key must be present in each entry. A missing
                                    // one throws JSONException, which is only printed, leaving
                                    // list2 with the entries parsed before it.
                                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        Adbean ad = new Adbean();
                                        ad.setAd_url(jsonObject2.getString("ad_url"));
                                        ad.setFile_url(jsonObject2.getString("file_url"));
                                        ad.setIntro(jsonObject2.getString("intro"));
                                        ad.setItem_type(jsonObject2.getString("item_type"));
                                        ad.setOrd_no(jsonObject2.getString("ord_no"));
                                        ad.setShare_flag(jsonObject2.getString("share_flag"));
                                        ad.setShare_icon_url(jsonObject2.getString("share_icon_url"));
                                        ad.setShare_intro(jsonObject2.getString("share_intro"));
                                        ad.setShare_title(jsonObject2.getString("share_title"));
                                        ad.setThumb_height(jsonObject2.getString("thumb_height"));
                                        ad.setThumb_url(jsonObject2.getString("thumb_url"));
                                        ad.setThumb_width(jsonObject2.getString("thumb_width"));
                                        ad.setTitle(jsonObject2.getString("title"));
                                        ad.setAd_id(jsonObject2.getString("ad_id"));
                                        ad.setShare_url(jsonObject2.getString("share_url"));
                                        list2.add(ad);
                                    }

                                } else {
                                    // A nonzero result shows the server's msg text and leaves
                                    // list2 as it was.
                                    showToast(context, msg1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                    }
                    break;

            }
        }
    };

}
