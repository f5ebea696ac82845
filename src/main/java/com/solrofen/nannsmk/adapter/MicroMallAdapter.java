/*
 * Lists mall products with their name, a price prefixed by "￥", and a sales count, reusing row
 * views through a ViewHolder tag. proid holds product codes, and judgeExit reports whether a row's
 * product code is among them. addShopCar posts a "CP18" request for one unit of a product with the
 * encrypted phone number, and the handler toasts the reply on success.
 */
package com.solrofen.nannsmk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.MicroMallBean;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroMallAdapter extends BaseAdapter {

    private Context context;
    private List<MicroMallBean> list;
    /**
     * Product codes compared against each row's getCode in judgeExit; the array must be non-null
     * because its length is read.
     */
    private String[] proid;

    public MicroMallAdapter(Context context,
                            List<MicroMallBean> list, String[] proid) {
        this.context = context;
        this.list = list;
        this.proid = proid;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows; getItem and getView still read the list directly.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_allcard, null);
            holder.tx_diyname = (TextView) convertView
                    .findViewById(R.id.tx_diyname);
            holder.tx_diyprice = (TextView) convertView
                    .findViewById(R.id.tx_diyprice);
            holder.tx_salecount = (TextView) convertView
                    .findViewById(R.id.tx_salecount);
            holder.img_front = (ImageView) convertView
                    .findViewById(R.id.img_front);
            holder.img_addshopcar = (ImageView) convertView
                    .findViewById(R.id.img_addshopcar);
            holder.img_addshopcar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            // Runs only when a row view is first inflated, not when a view is reused.
            judgeExit(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.tx_diyname.setText(list.get(position).getProjectName());
        // For example, a price of "12.5" shows as "￥12.5".
        holder.tx_diyprice.setText("￥" + list.get(position).getProjectPrice());
        holder.tx_salecount.setText(list.get(position).getProjectCount());

        return convertView;
    }

    public class ViewHolder {
        public TextView tx_diyname;
        public TextView tx_diyprice;
        public TextView tx_salecount;
        public ImageView img_front;
        public ImageView img_addshopcar;
    }

    /**
     * Sends product code, fixed quantity "1" and SM2-encrypted phone as one JSON string under
     * "data", with request code 2. JSON errors are only printed.
     */
    private void addShopCar(String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("tag", "CP18");
            json.put("proCode", code);
            json.put("proNum", "1");
            json.put(
                    "mobilephone",
                    UnionCipher.encryptDataBySM2(
                            SharePerenceUntil.getPhone(context),
                            AppConsts.Pbk));
            String data = json.toString();
            XUtilsHelper registerHttp = new XUtilsHelper(AppConsts.url, handler);
            registerHttp.addRequestParams("data", data);
            registerHttp.sendPost(2, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 判断购物车里面是否已经存在
    private boolean judgeExit(int index) {
        // Linear scan that returns true at the first match; an empty array gives false. For
        // example, with proid {"A","B"} and code "B", the method returns true at i = 1. A null
        // element in proid would throw.
        Log.e("idiididiidididiididiididididiidididiidididi", proid.length
                + "");
        if (proid.length != 0) {
            for (int i = 0; i < proid.length; i++) {
                if (proid[i].equals(list.get(index).getCode())) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Switches on msg.what against XUtilsHelper.SUCCESS and shows the reply text; every other
     * message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XUtilsHelper.SUCCESS:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG)
                            .show();

                    break;
                default:
                    break;
            }
        }
    };

}
