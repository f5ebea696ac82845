/*
 * Binds a list of AuthQueryResponly.ListBean items to rows of R.layout.item_auth. Each row shows
 * the bean's name, its attribute text as bullet lines, and an image loaded from its img_url
 * through ImgeLoader. Rows are recycled through a ViewHolder kept in the row view's tag, so
 * findViewById runs only when a new row is inflated. The list is kept by reference, so the
 * caller's later changes to it appear on the next redraw.
 */
package com.solrofen.nannsmk.function.auth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.auth.bean.AuthQueryResponly;
import com.solrofen.nannsmk.utils.ImgeLoader;

import java.util.List;

public class AuthStyleAdapter extends BaseAdapter {

    private List<AuthQueryResponly.ListBean> list;
    private Context mContext;

    public AuthStyleAdapter(Context mContext, List<AuthQueryResponly.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the bean; callers that want the bean must index
        // the list they passed in.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hodler;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder is built and stored in the tag.
        if (convertView == null) {
            hodler = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_auth, null);
            hodler.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            hodler.notice = (TextView) convertView.findViewById(R.id.notice);
            hodler.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        hodler.tv_item.setText(list.get(position).getName());
        // An empty attribute clears the notice. A recycled row may still show another item's
        // bullets, so the notice must always be reset.
        if(list.get(position).getAttribute().equals("")){
            hodler.notice.setText("");
        }else{
            // Attributes are "|"-separated; show each as a bullet line
            String[] array = list.get(position).getAttribute().split("\\|");
            String bullets="";
            if (array.length>0){
                for (int i = 0; i <array.length ; i++) {
                    // Each part gets a bullet and a trailing newline, so "a|b" becomes "•a\n•b\n",
                    // with a newline after the last line too.
                    bullets+="\u2022"+array[i]+"\n";
                }
                hodler.notice.setText(bullets);
            }
        }
        // The image is requested on every bind, including for recycled rows, with default options
        // 1.
        ImgeLoader.uilloadimage(mContext).displayImage(list.get(position).getImg_url(), hodler.iv_item, ImgeLoader.getDefaultOptions(1));
        return convertView;
    }

    /**
     * Caches the three child views of one inflated row.
     */
    class ViewHolder {
        public TextView tv_item;
        public TextView notice;
        public ImageView iv_item;
    }
}
