/*
 * Lists queried cards in a RecyclerView, each row with an image, a type label, a masked card
 * number and a selection marker. Selection state lives in an int array shared with the caller,
 * where an entry of 1 marks that row selected and any other value does not. Row clicks only report
 * the position through ClickCallBack, and the adapter never writes the array itself. The caller
 * updates the array or swaps it with setSelect_postion, and then refreshes the adapter, since
 * neither step notifies.
 */
package com.solrofen.nannsmk.function.cardmange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.cardmange.bean.QueryCardResponly;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.List;

public class LossCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<QueryCardResponly.ListBean> list;
    private Context mContext;
    /**
     * Must hold at least as many entries as the list, because onBindViewHolder reads it by row
     * position.
     */
    private  int[] Select_postion;
    ClickCallBack callback;
    public LossCardAdapter(List<QueryCardResponly.ListBean> list, int[] select_postion, ClickCallBack callback) {
        this.list = list;
        this.Select_postion = select_postion;
        this.callback = callback;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The Context is kept for Glide in onBindViewHolder, so a holder must be created before
        // any bind.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_loss_card, viewGroup, false);
        TopFunctionViewHodler viewHodler = new TopFunctionViewHodler(view);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TopFunctionViewHodler hodler = (TopFunctionViewHodler) viewHolder;
        Glide.with(mContext)
                .load(list.get(i).getImg_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.mipmap.message_icon_replace)
                .into(hodler.img);
        hodler.remark.setText(list.get(i).getCard_type());
        // A null or empty number shows blank instead of being passed to StringUtils.Desensit.
        if (list.get(i).getCard_no()!=null&&!list.get(i).getCard_no().equals("")){
            hodler.cardno.setText(StringUtils.Desensit(list.get(i).getCard_no(),4,8));
        }else {
            hodler.cardno.setText("");
        }
        // For example, with an array of {0, 1, 0}, only the second row gets the icon_xuanz2x
        // background.
        if (Select_postion[i]==1){
            hodler.selsect.setBackgroundResource(R.mipmap.icon_xuanz2x);
        }else {
            hodler.selsect.setBackgroundResource(R.drawable.no_k_btn2x);
        }
        // A new listener replaces the old one on every bind, and it reports the position i
        // captured at that bind.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               callback.ItemClick(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }


    public int[] getSelect_postion() {
        return Select_postion;
    }

    /**
     * Only the reference changes; rows show the new array after their next bind.
     */
    public void setSelect_postion(int[] select_postion) {
        Select_postion = select_postion;
    }

    public class TopFunctionViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.selsect)
        ImageView selsect;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.cardno)
        TextView cardno;
        @BindView(R.id.balance)
        TextView balance;
        public TopFunctionViewHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }


    }

    public interface ClickCallBack{
        void ItemClick(int position);
    }
}
