/*
 * Entry screen for the Bluetooth card feature. Its one button first checks that the phone has a
 * Bluetooth adapter and that it is switched on. It then drops any current card connection through
 * the shared MyApplication.bleServiceProvider and opens DeviceListActivity. When Bluetooth is off,
 * the button instead shows a dialog whose confirm button opens the system Bluetooth settings.
 * onDestroy disconnects the device as well.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;

public class AirCardMainActivity extends BaseTypeActivity {


    @BindView(R.id.link_buoolth)
    Button linkBuoolth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aircardmian);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("蓝牙异形卡应用中心");

    }

    @Override
    public void setIntent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setback() {
        finish();
    }

    @OnClick(R.id.link_buoolth)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.link_buoolth:
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // getDefaultAdapter returns null when the phone has no Bluetooth hardware; the
                // click is then ignored with no message.
                if (bluetoothAdapter == null) {
                    return;
                }
                if (!bluetoothAdapter.isEnabled()) {
                    // Returns after showing the dialog, so nothing here waits for Bluetooth to
                    // come on; the user must press the button again afterwards.
                    gotoOpenBluetooth();
                    return;
                }
                // Disconnecting before opening the device list means that screen starts without a
                // card still attached from an earlier connection.
                MyApplication.bleServiceProvider.disconnectDevice();
                startActivity(new Intent(AirCardMainActivity.this,DeviceListActivity.class));

                break;

        }
    }


    public void gotoOpenBluetooth() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("        该功能需要开启蓝牙功能，请前往手机设置中开启蓝牙功能。");
        builder.setTitle("提示");

        // Confirm closes the dialog and then opens the system Bluetooth settings screen; cancel
        // only closes the dialog.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        };
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确定", listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so any card left connected is released when this screen is
        // destroyed, not only before a new scan.
        MyApplication.bleServiceProvider.disconnectDevice();
    }
}
