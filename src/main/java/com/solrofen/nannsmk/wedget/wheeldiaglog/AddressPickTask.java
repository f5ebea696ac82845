/*
 * Province, city and district picker. doInBackground records up to three initial names and parses
 * city.json from the assets off the main thread. onPostExecute then builds three NumberPicker
 * wheels side by side and shows them in an AlertDialog. cities() and areas() read the live values
 * of the province and city wheels, so the wheels are filled in order: province, city, district.
 * Changing the province refills the city and district wheels from their first item, and changing
 * the city refills only the district wheel. A failed or empty parse calls onAddressInitFailed
 * instead and shows no dialog.
 */
package com.solrofen.nannsmk.wedget.wheeldiaglog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/**
 * 省市区选择：后台读取 assets/city.json（[{"name":省,"city":[{"name":市,"area":[区...]}]}]），
 * 再弹出省、市、区三列滚轮。execute(省, 市, 区) 给出初始选中项（按名称前缀匹配，如 "南宁" 选中 "南宁市"）。
 * 隐藏区一列或所选市没有区时，回调的 county 为 null。
 */
public class AddressPickTask extends AsyncTask<String, Void, JSONArray> {

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    /**
     * hideProvince only hides the first wheel. Its selection, either the initial match or the
     * first province, still decides which cities are listed and is still passed to the callback.
     */
    private boolean hideProvince, hideCounty;
    private Callback callback;
    private String[] initial = {"", "", ""};
    private JSONArray provinces;
    private final NumberPicker[] wheels = new NumberPicker[3];

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected JSONArray doInBackground(String... names) {
        // Names beyond the third are ignored and nulls become empty strings, which fill treats as
        // no preference.
        for (int i = 0; i < names.length && i < 3; i++) {
            initial[i] = names[i] == null ? "" : names[i];
        }
        try (InputStream in = activity.getAssets().open("city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The text is decoded only after the whole file is buffered, so a multibyte character
            // split across two 4096-byte reads stays intact.
            return new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        provinces = result;
        // A null result stands for any exception during open, read or parse.
        if (result == null || result.length() == 0) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(activity);
            // Wrapping is off, so scrolling stops at the first and last names instead of cycling
            // round.
            wheels[i].setWrapSelectorWheel(false);
            // Keeps the picker's inner text field from taking focus, so the names cannot be typed
            // over.
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Width 0 with weight 1 gives each visible wheel an equal share, and a GONE wheel
            // takes no space.
            layout.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        // The order matters: cities() reads wheel 0's value and areas() reads wheel 1's, so each
        // wheel must hold its selection before the next one is filled.
        fill(0, provinces, initial[0]);
        fill(1, cities(), initial[1]);
        fill(2, areas(), initial[2]);
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(1, cities(), "");
                fill(2, areas(), "");
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(2, areas(), "");
            }
        });
        new AlertDialog.Builder(activity).setTitle("选择地区").setView(layout).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback == null) {
                            return;
                        }
                        // A city without districts leaves the district wheel showing one blank
                        // entry, so the district count, not the wheel value, decides when county
                        // is null.
                        String county = areas().length() == 0 || hideCounty ? null : name(areas(), wheels[2].getValue());
                        callback.onAddressPicked(new Province(name(provinces, wheels[0].getValue())),
                                new City(name(cities(), wheels[1].getValue())), county == null ? null : new County(county));
                    }
                }).show();
    }

    private JSONArray cities() {
        // The index comes from the province wheel, whose range fill set to the array's length, so
        // the object at that index exists.
        JSONArray a = provinces.optJSONObject(wheels[0].getValue()).optJSONArray("city");
        return a == null ? new JSONArray() : a;
    }

    private JSONArray areas() {
        JSONObject city = cities().optJSONObject(wheels[1].getValue());
        JSONArray a = city == null ? null : city.optJSONArray("area");
        return a == null ? new JSONArray() : a;
    }

    private static String name(JSONArray items, int i) {
        Object o = items.opt(i);
        // Province and city entries are objects with a name field, while district entries are
        // plain strings, which String.valueOf returns unchanged.
        return o instanceof JSONObject ? ((JSONObject) o).optString("name") : String.valueOf(o);
    }

    /** 换一列的内容，选中以 prefer 开头的第一项（没有则第一项） */
    private void fill(int wheel, JSONArray items, String prefer) {
        // There is at least one slot so the wheel always has a value. For example, a city with no
        // districts gives names = [""] and the range 0..0.
        String[] names = new String[Math.max(1, items.length())];
        names[0] = "";
        int selected = -1;
        for (int i = 0; i < items.length(); i++) {
            names[i] = name(items, i);
            if (selected < 0 && !prefer.equals("") && names[i].startsWith(prefer)) {
                selected = i;
            }
        }
        NumberPicker w = wheels[wheel];
        // Clearing the old names first lets the range change without the picker indexing into the
        // previous array, which may be shorter.
        w.setDisplayedValues(null);
        w.setMinValue(0);
        w.setMaxValue(names.length - 1);
        w.setDisplayedValues(names);
        // With no prefix match, selected stays at -1 and the wheel falls back to the first item.
        w.setValue(Math.max(selected, 0));
    }
}
