/*
 * Scans for BLE devices, lists those whose name contains a fixed substring, and connects to the
 * one tapped. A MAC with no stored record is paired first; one with a record is connected
 * directly. After a successful pair or connect, the status listener sends two APDU commands and
 * stores an id cut from the second reply under "seid". It then asks DeviceListModel for the card's
 * application list, whose reply reaches queryApply. queryApply opens InstallResultActivity or
 * InstallActivity depending on the status of one fixed AID. The click handler, scan callback and
 * status listener share the devices, mac and sesid fields.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.ListAdapter;
import com.solrofen.nannsmk.aircard.model.ApplyListBean;
import com.solrofen.nannsmk.aircard.model.DeviceListBean;
import com.solrofen.nannsmk.aircard.model.DeviceListModel;
import com.solrofen.nannsmk.aircard.view.DeviceListView;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.evvaLin.bluetoothlesdk.DeviceInfo;
import com.evvaLin.bluetoothlesdk.DeviceStatusListener;
import com.evvaLin.bluetoothlesdk.PlkBleDeviceInfo;
import com.evvaLin.bluetoothlesdk.PlkBleScanCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DeviceListActivity extends BaseTypeActivity implements DeviceListView {


    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.tx)
    TextView tx;

    /**
     * Filled only when a scan finishes; list positions from the adapter index straight into it, so
     * the two must stay in the same order.
     */
    List<DeviceListBean> devices;
    DeviceInfo device;
    DeviceListModel model;
    /**
     * mac is the last tapped device and doubles as the SharedPreferences key that marks it paired;
     * sesid holds the card id from the latest successful read.
     */
    String mac,sesid;
    ApplyListBean bean;
    @BindView(R.id.img)
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blelist);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        tx.setText("正在扫描蓝牙设备，请耐心等待...");
        //下面这个 加载GIf图片用的
        ImageOptions options = new ImageOptions.Builder().setIgnoreGif(true).setImageScaleType(ImageView.ScaleType.FIT_CENTER).setSize(102, 200).build();
        x.image().bind(img, "assets://load.gif", options);
        model = new DeviceListModel(this, this);
        setTitle("蓝牙读卡");
        // The provider lives on MyApplication, so this listener receives status for any pair or
        // connect it performs, including ones finishing after this screen is gone.
        MyApplication.bleServiceProvider.registDeviceStatusListener(listener);
        MyApplication.bleServiceProvider.scanBleDevice(scancallback);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showLoadDialog(DeviceListActivity.this, "连接蓝牙...");
                device = new DeviceInfo();
                mac = devices.get(i).getMac();
                device.setDeviceMac(mac);
                // A device that is already connected is dropped first, so the new pair or connect
                // starts from a disconnected state.
                boolean deviceState = MyApplication.bleServiceProvider.queryDeviceState();
                if (deviceState) {
                    MyApplication.bleServiceProvider.disconnectDevice();
                }
                // Pairing success stores the MAC under its own key. An empty value, from the
                // default or from clearing after a failed card read, means pair again; otherwise
                // connect. Both use a timeout argument of 20 * 1000 = 20000.
                String s = (String) SharePerenceUtils.get(DeviceListActivity.this, mac, "");
                if (s.equals("")) {
                    MyApplication.bleServiceProvider.pair(device, 20 * 1000);
                } else {
                    MyApplication.bleServiceProvider.connectDevice(device, 20 * 1000);
                }
            }
        });
    }

    PlkBleScanCallback scancallback = new PlkBleScanCallback() {
        @Override
        public void onScannedFinish(ArrayList<PlkBleDeviceInfo> list) {
            tx.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            // Rebuilt on every finished scan. Unnamed devices are skipped before the substring
            // test; for example, results named "", "abc" and one containing the substring produce
            // a single entry.
            devices = new ArrayList<DeviceListBean>();
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getDevice().getName())) {
                    String substring = list.get(i).getDevice().getName();
                    if (substring.contains("FFanCard")) {
                        DeviceListBean bean = new DeviceListBean();
                        bean.setName(list.get(i).getDevice().getName());
                        bean.setMac(list.get(i).getDevice().getAddress());
                        devices.add(bean);
                    }
                }
            }
            if (devices.size() != 0) {
                ListAdapter adapter = new ListAdapter(devices, DeviceListActivity.this);
                DeviceListActivity.this.list.setAdapter(adapter);
            } else {
                showToast(DeviceListActivity.this, "未搜索到蓝牙设备，请重试！");
                finish();
            }
        }

        @Override
        public void onScannedFailed(String s) {
            // A failed scan only toasts; the searching text and animation stay visible and no
            // adapter is set.
            closeLoadDialog();
            showToast(DeviceListActivity.this, s);
        }

        @Override
        public void onScannedWithDevice(PlkBleDeviceInfo plkBleDeviceInfo) {

        }
    };
    DeviceStatusListener listener = new DeviceStatusListener() {
        @Override
        public void connStatus(int i, String s) {
            // Status can arrive after the screen is destroyed because the provider is app-wide;
            // returning early avoids touching dialogs and toasts of a dead activity.
            if (isDestroyed()) {
                return;
            }
            closeLoadDialog();
            // Codes 0 to 3 are handled as the inline notes say; any other code only closes the
            // loading dialog.
            if (i == 0) {// connect success
                showToast(DeviceListActivity.this, s);
                //连接
                try {
                    //选择主安全域
                    byte[] aid = StringUtil.hexStringToByteArray("00A4040008A000000003000000");
                    byte[] response = MyApplication.bleServiceProvider.transiveAPDU(aid);
                    Log.e("主安全域", StringUtil.byteArrayToHexString(response));
                    // The reply counts as successful when its hex form contains "9000" anywhere,
                    // not only at the end.
                    if (response != null && (StringUtil.byteArrayToHexString(response).indexOf("9000")) >= 0) {
                        //获取seid
                        byte[] seid = StringUtil.hexStringToByteArray("80500000080102030405060708");
                        byte[] seidbyte = MyApplication.bleServiceProvider.transiveAPDU(seid);
                        if (seidbyte != null && (StringUtil.byteArrayToHexString(seidbyte).indexOf("9000")) >= 0) {
                            // substring(4, 20) skips the first 4 hex characters (2 bytes) and
                            // keeps the next 16 (8 bytes). A reply shorter than 20 characters
                            // throws StringIndexOutOfBoundsException, which the catch below
                            // handles.
                            sesid = StringUtil.byteArrayToHexString(seidbyte).substring(4, 20);
                            SharePerenceUtils.put(DeviceListActivity.this, "seid", sesid);
                            Log.e("sesid", sesid);
                            // The reply arrives in queryApply.
                            model.getApplyList();//查询应用信息
                        } else {
                            MyApplication.bleServiceProvider.disconnectDevice();
                            closeLoadDialog();
                            //获取seid失败
                            showToast(DeviceListActivity.this, "卡信息获取失败，请重新连接");
                            Log.e("sesid", "seid获取失败");

                        }
                        // Runs after the seid step whichever way it went, before any reply from
                        // the apply list request.
                        MyApplication.bleServiceProvider.closeSEChannel();//关闭安全芯片通道
                    } else {//选择失败
                        MyApplication.bleServiceProvider.disconnectDevice();
                        closeLoadDialog();
                        showToast(DeviceListActivity.this, "卡信息获取失败，请重新连接");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    closeLoadDialog();
                    // Clearing the stored record makes the next tap on this device pair again
                    // instead of connecting directly.
                    SharePerenceUtils.put(DeviceListActivity.this, mac, "");
                    MyApplication.bleServiceProvider.disconnectDevice();
                    showToast(DeviceListActivity.this, "卡信息获取失败，请重新连接");
                }
            } else if (i == 1) { // connect failed
                MyApplication.bleServiceProvider.disconnectDevice();
                showToast(DeviceListActivity.this, "连接失败");
            } else if (i == 2) {// disconnect
                MyApplication.bleServiceProvider.disconnectDevice();
                showToast(DeviceListActivity.this, "连接已断开");
            } else if (i == 3) {// connect timeout
                MyApplication.bleServiceProvider.disconnectDevice();
                showToast(DeviceListActivity.this, "连接超时");
            }
        }

        @Override
        public void pairStatus(int i, String s) {
            if (isDestroyed()) {
                return;
            }

            if (i == 0) {// pair success
                closeLoadDialog();
                // Recorded before the card read, so later taps connect directly; the catch below
                // empties it again if the read throws.
                SharePerenceUtils.put(DeviceListActivity.this, mac, mac);
                try {
                    //选择主安全域
                    byte[] aid = StringUtil.hexStringToByteArray("00A4040008A000000003000000");
                    byte[] response = MyApplication.bleServiceProvider.transiveAPDU(aid);
                    Log.e("主安全域", StringUtil.byteArrayToHexString(response));
                    if (response != null && (StringUtil.byteArrayToHexString(response).indexOf("9000")) >= 0) {
                        //获取seid
                        byte[] seid = StringUtil.hexStringToByteArray("80500000080102030405060708");
                        byte[] seidbyte = MyApplication.bleServiceProvider.transiveAPDU(seid);
                        if (seidbyte != null && (StringUtil.byteArrayToHexString(seidbyte).indexOf("9000")) >= 0) {
                            sesid = StringUtil.byteArrayToHexString(seidbyte).substring(4, 20);
                            SharePerenceUtils.put(DeviceListActivity.this, "seid", sesid);
                            Log.e("sesid", sesid);
                            model.getApplyList();//查询应用信息
                        } else {
                            closeLoadDialog();
                            MyApplication.bleServiceProvider.disconnectDevice();
                            //获取seid失败
                            showToast(DeviceListActivity.this, "卡信息获取失败，请重新连接");
                            Log.e("sesid", "seid获取失败");

                        }
                        MyApplication.bleServiceProvider.closeSEChannel();//关闭安全芯片通道
                    } else {//选择失败
                        closeLoadDialog();
                        MyApplication.bleServiceProvider.disconnectDevice();
                        showToast(DeviceListActivity.this, "卡信息获取失败，请重新连接");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SharePerenceUtils.put(DeviceListActivity.this, mac, "");
                    MyApplication.bleServiceProvider.disconnectDevice();
                    showToast(DeviceListActivity.this, "卡信息获取失败，请重新连接");
                }
                showToast(DeviceListActivity.this, "配对成功");
            } else if (i == 2) {
                closeLoadDialog();
                showToast(DeviceListActivity.this, "配对超时");
            } else {
                closeLoadDialog();
                showToast(DeviceListActivity.this, "配对失败");
            }
        }
    };

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void queryApply(String json) {
        // Only the entry whose AID equals the fixed string is acted on. Status "1" opens
        // InstallResultActivity and "0" opens InstallActivity, each with that AID, and this screen
        // finishes. Any other status, or no matching entry, leaves the screen open.
        bean = FastJsonUtils.jsonString2Bean(json, ApplyListBean.class);
        for (int i = 0; i < bean.getAppInfoList().getAppList().size(); i++) {
            if (bean.getAppInfoList().getAppList().get(i).getAppAid().equals("315041592E5359532E4444463031")) {
                String status = bean.getAppInfoList().getAppList().get(i).getAppStatus();
                // appStatus :   0-未安装 1-已安装
                if (status.equals("1")) {
                    Intent intent = new Intent(this, InstallResultActivity.class);
                    intent.putExtra("aid", bean.getAppInfoList().getAppList().get(i).getAppAid());
                    startActivity(intent);
                    finish();
                } else if (status.equals("0")) {
                    Intent intent = new Intent(this, InstallActivity.class);
                    intent.putExtra("aid", bean.getAppInfoList().getAppList().get(i).getAppAid());
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setIntent() {

    }
}
