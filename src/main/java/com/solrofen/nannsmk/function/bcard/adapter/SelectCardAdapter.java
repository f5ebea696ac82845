/*
 * Binds card-face entries into grid cells: it highlights a cell whose select flag is 0, sets the
 * card name and loads the card picture into an image sized from the screen width. The flag given
 * at construction decides whether the name also carries the fee.
 */
package com.solrofen.nannsmk.function.bcard.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.bcard.bean.CardMessageRespon;
import com.solrofen.nannsmk.utils.ImgeLoader;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.CommAdapter;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RViewHolder;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class SelectCardAdapter extends CommAdapter<CardMessageRespon.ListBean> {
    private Context mContext;
    private String flag;
    public SelectCardAdapter(Context context, int layoutId,String flag){
        super(context, layoutId);
        this.mContext = context;
        this.flag = flag;
    }

    @Override
    protected void convert(RViewHolder holder, int position, CardMessageRespon.ListBean bean, List<CardMessageRespon.ListBean> items) {
        ImageView img_card = holder.getView(R.id.img);
        RelativeLayout rl = holder.getView(R.id.rl);
        // Select flag 0 gets the highlighted background; any other value clears it, which also
        // resets a recycled cell.
        if(bean.getSelect_flag().equals("0")) {
            rl.setBackground(mContext.getResources().getDrawable(R.drawable.charge_but));
        }else{
            rl.setBackground(null);
        }
        if(flag.equals("1")) {
            // Flag 1 appends the fee, formatted by changeMoney with 2 as its second argument and
            // followed by the yuan suffix; any other flag shows the name alone.
            holder.setText(R.id.card_name,bean.getCardface_name()+ "  " + StringUtils.changeMoney(String.valueOf(bean.getFee()),2)+"元");
        }else{
            holder.setText(R.id.card_name,bean.getCardface_name());
        }
        // Sizes come from the screen width, with the height 100dp less than the width, both halved
        // for the grid's two columns.
        ViewGroup.LayoutParams params = img_card.getLayoutParams();
        // For example, on a 1080-pixel-wide screen where 100dp is 300px, the image is 540 wide and
        // (1080 - 300) / 2 = 390 high.
        params.width = ScreenUtils.getScreenWidth() / 2;
        params.height = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(100)) / 2;
        img_card.setLayoutParams(params);
        ImgeLoader.uilloadimage(mContext).displayImage(bean.getPic_url(), img_card, ImgeLoader.getDefaultOptions(1));
    }
}
