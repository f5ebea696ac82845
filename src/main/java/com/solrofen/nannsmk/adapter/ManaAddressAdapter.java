/*
 * Shows the user's shipping addresses with name, phone, region, street, postcode and a default
 * marker, plus edit and delete buttons. Edit opens AddAddressActivity with the address and flag 1.
 * Delete stores the position in ManageAddressActivity.deletePos, shows a loading dialog and posts
 * a "U016" request through XUtilsHelper. The handler then toasts the reply, asks the activity to
 * refresh and dismisses the dialog. Delete and its reply cast the context to
 * ManageAddressActivity, so the adapter must be used from that activity for those paths.
 */
package com.solrofen.nannsmk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.activity.AddAddressActivity;
import com.solrofen.nannsmk.activity.ManageAddressActivity;
import com.solrofen.nannsmk.beans.AddressBean;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ManaAddressAdapter extends BaseAdapter {

    private Context context;
    private List<AddressBean> list;
    /**
     * Rebuilt each time a row view is first inflated, so it refers to the most recently created
     * dialog. Delete shows it and the handler dismisses it.
     */
    private Dialog loadDialog;

    public ManaAddressAdapter(List<AddressBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Created here, once per newly inflated row, not once per delete click.
            loadDialog = DialogUtils
                    .showLoadingDialog(context,
                            R.string.pull_to_refresh_refreshing_label);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_manager_address, null);
            holder.receiptTxt = (TextView) convertView.findViewById(R.id.add_name);
            holder.phoneTxt = (TextView) convertView.findViewById(R.id.add_phone);
            holder.addressTxt = (TextView) convertView.findViewById(R.id.add_address);
            holder.detailTxt = (TextView) convertView.findViewById(R.id.add_detail);
            holder.EditBtn = (Button) convertView.findViewById(R.id.add_item_add);
            Drawable img_off = context.getResources().getDrawable(R.drawable.addressedit);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
            // a fixed 50×50 pixel box.
            img_off.setBounds(0, 0, 50, 50);
            holder.EditBtn.setCompoundDrawables(img_off, null, null, null);
            holder.delBtn = (Button) convertView.findViewById(R.id.add_item_del);
            Drawable img_off1 = context.getResources().getDrawable(R.drawable.addressdel);
            img_off1.setBounds(0, 0, 50, 50);
            holder.delBtn.setCompoundDrawables(img_off1, null, null, null);
            holder.defaultImg = (ImageView) convertView.findViewById(R.id.img_default);
            holder.mailTxt = (TextView) convertView.findViewById(R.id.add_mailcode);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.receiptTxt.setText(list.get(position).getReceiptName());
        holder.phoneTxt.setText(list.get(position).getMobilephone());
        // The three parts are joined with no separator; for example, "A", "B" and "C" show as
        // "ABC".
        holder.addressTxt.setText(list.get(position).getProvince() + list.get(position).getCity() + list.get(position).getCountry());
        holder.detailTxt.setText(list.get(position).getAddress());
        holder.mailTxt.setText(list.get(position).getPostcode());
        // "0" shows iv_regis and "1" shows iv_regis_off. Any other value leaves the previous image
        // on a reused view, and a null value throws.
        if (list.get(position).getIsdefault().equals("0")) {
            holder.defaultImg.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_regis));
        } else if (list.get(position).getIsdefault().equals("1")) {
            holder.defaultImg.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_regis_off));
        }

        // Copied to a final local so the anonymous listener can capture it.
        final ViewHolder holder2 = holder;
        holder.defaultImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the image and a toast change; the bean keeps its value, so the next bind
                // restores the image from getIsdefault.
                if (list.get(position).getIsdefault().equals("0")) {
                    Toast.makeText(context, "111", Toast.LENGTH_SHORT).show();
                    holder2.defaultImg.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_regis_off));
                } else if (list.get(position).getIsdefault().equals("1")) {
                    Toast.makeText(context, "222", Toast.LENGTH_SHORT).show();
                    holder2.defaultImg.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_regis));
                }
            }
        });

        holder.EditBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                // The bean is passed by the Serializable cast, so AddressBean must implement
                // Serializable for this cast to succeed.
                intent.putExtra("address", (Serializable) list.get(position));
                intent.putExtra("flag", 1);
                context.startActivity(intent);
            }
        });

        holder.delBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position was captured when this row was bound. It is stored on the activity
                // before the request so the activity knows which entry is being removed.
                loadDialog.show();
                ((ManageAddressActivity) context).deletePos = position;
                http2(position);
            }

        });

        return convertView;
    }

    public class ViewHolder {
        TextView receiptTxt;
        TextView phoneTxt;
        TextView addressTxt;
        TextView detailTxt;
        TextView defaultTxt;
        Button EditBtn;
        Button delBtn;
        ImageView defaultImg;
        TextView mailTxt;
    }

    /**
     * Builds the delete request from the address id and the SM2-encrypted phone number. Any
     * exception is caught with no further action.
     */
    private void http2(int position) {
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", "U016");
            json.put("address_id", list.get(position).getId());
            json.put("mobile",
                    UnionCipher.encryptDataBySM2(
                            SharePerenceUntil.getPhone(context), AppConsts.Pbk));
            String data = json.toString();
            XUtilsHelper registerHttp = new XUtilsHelper(AppConsts.url, handler);
            registerHttp.addRequestParams("data", data);
            // The handler below acts on msg.arg1 equal to 1, the same value passed here.
            registerHttp.sendPost(1, context);
        } catch (Exception e) {

        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the adapter and
     * runs its callbacks there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    ((ManageAddressActivity) context).refresh();
                    loadDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };
}
