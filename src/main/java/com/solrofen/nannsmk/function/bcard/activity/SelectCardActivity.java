/*
 * Shows two non-scrolling two-column card grids and lets the user pick exactly one card across
 * both before moving on. The success callback fills list from getList and list2 from getCardList,
 * clears any earlier choice and sets every card's flag to "1"; load-more just repeats the same
 * request. Tapping a card whose flag is "1" sets it to "0" and every other card in both grids to
 * "1". It also records the choice in card_tye, plus the face id and name for a pick from list.
 * Tapping the card already at "0" opens its picture full screen, and the next button reads
 * card_tye to decide which screen follows.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.activity.SelectTypeActivity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.bcard.adapter.SelectCardAdapter;
import com.solrofen.nannsmk.function.bcard.bean.CardMessageRespon;
import com.solrofen.nannsmk.function.bcard.model.SelectCardModel;
import com.solrofen.nannsmk.function.bcard.view.SelectCardView;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.solrofen.nannsmk.wedget.recycleviewAdapter.RecyclerViewItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class SelectCardActivity extends BaseActivity implements SelectCardView {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.list_card_nromal)
    RecyclerView listCardNromal;
    @BindView(R.id.list_bcard)
    RecyclerView listBcard;
    @BindView(R.id.next_step)
    Button nextStep;
    @BindView(R.id.nestedScrollView)
    ScrollView nestedScrollView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * adapter1 drives the listCardNromal grid over list2, and adapter drives the listBcard grid
     * over list.
     */
    SelectCardAdapter adapter1;
    SelectCardAdapter adapter;
    SelectCardModel model;
    /**
     * The click handlers index these lists with the adapter's position, so they must hold the same
     * items, in the same order, as the adapters were last given.
     */
    List<CardMessageRespon.ListBean> list = new ArrayList<>();
    List<CardMessageRespon.ListBean> list2 = new ArrayList<>();
    /**
     * Together these hold the current choice. card_tye is "" for none, "1" for a pick in list2 and
     * "221" for a pick in list; face id and name are set only by a list pick and are reset to 0
     * and "" on every reload.
     */
    int card_face_id = 0;
    String card_tye = "";
    String card_face_name = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bacrd_apply;
    }

    @Override
    protected void init() {
        toolBar.setTitle("选择市民卡类型");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        initView();
        initView2();
        model = new SelectCardModel(this,this);
        model.http1();
        // Load-more reruns the same request rather than fetching a further page, and
        // queryCardScuess replaces both lists, so each load resets the grids and the user's
        // choice.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                model.http1();
            }
        });
    }

    private void initView2() {
        adapter1 = new SelectCardAdapter(this, R.layout.item_card_select, "0");
        // Both scroll checks return false, so the grid lays out every row and never scrolls by
        // itself; 2 is the column count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        listCardNromal.setLayoutManager(gridLayoutManager);
        listCardNromal.setAdapter(adapter1);
        adapter1.addItemClickListener(new RecyclerViewItemClickListener<CardMessageRespon.ListBean>() {

            @Override
            public void itemClick(CardMessageRespon.ListBean listBean, int position) {
               // Flag "0" marks the chosen card. Tapping it again previews one fixed bundled asset
               // image rather than a per-item picture.
               if (list2.get(position).getSelect_flag().equals("0")){
                   showPic("file:///android_asset/card_big_2x.png");
               }else {
                   // Otherwise this card becomes the only "0" in its grid and every card in the
                   // other grid is reset to "1", so at most one card across both grids is chosen.
                   for (int i=0;i<list2.size();i++){
                       if (position==i){
                           card_tye="1";
                           list2.get(i).setSelect_flag("0");
                       }else{
                           list2.get(i).setSelect_flag("1");
                       }
                   }
                   for (int i=0;i<list.size();i++){
                       list.get(i).setSelect_flag("1");
                   }
                   // Both adapters are refreshed, because a tap here also changes the other grid's
                   // flags.
                   adapter.update(list);
                   adapter1.update(list2);
               }
            }
        });
    }

    private void initView() {
        adapter = new SelectCardAdapter(this, R.layout.item_card_select, "1");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        listBcard.setLayoutManager(gridLayoutManager);
        listBcard.setAdapter(adapter);
        adapter.addItemClickListener(new RecyclerViewItemClickListener<CardMessageRespon.ListBean>() {
            @Override
            public void itemClick(CardMessageRespon.ListBean listBean, int position) {
                // For this grid, the preview uses the tapped item's own pic_url.
                if (list.get(position).getSelect_flag().equals("0")){
                    showPic(list.get(position).getPic_url());
                }else {
                    // For example, with three cards all at "1", tapping position 1 gives flags
                    // "1","0","1". card_tye becomes "221", the face id and name come from the
                    // tapped bean, and every list2 card is set to "1".
                    for (int i=0;i<list.size();i++){
                        if (position==i){
                            card_tye="221";
                            card_face_name=listBean.getCardface_name();
                            card_face_id=listBean.getId();
                            list.get(i).setSelect_flag("0");
                        }else{
                            list.get(i).setSelect_flag("1");
                        }
                    }
                    for (int i=0;i<list2.size();i++){
                        list2.get(i).setSelect_flag("1");
                    }
                    adapter1.update(list2);
                    adapter.update(list);
                }

            }
        });
    }
//查看大图
    private void showPic(String  pic_url) {
        ArrayList<String> imgData = new ArrayList<>();
        imgData.add(pic_url);
        // The viewer starts at index 0 of this one-item list, shows a page number and offers a
        // download into "pictureviewer". It shows a placeholder drawable while loading.
        PictureConfig.Builder builder = new PictureConfig.Builder();
        PictureConfig config = builder
                .setListData(imgData)
                .setPosition(0)
                .setDownloadPath("pictureviewer")
                .setIsShowNumber(true)
                .needDownload(true)
                .setPlacrHolder(R.drawable.icon_mor_list_2x)
                .build();
        ImagePagerActivity.startActivity(this, config);
    }

    @OnClick(R.id.next_step)
    public void onViewClicked() {
        // Empty means no card has been tapped since the cards were last loaded.
        if (card_tye.equals("")){
            showToast("请选择卡片类型");
            return;
        }

        // "1" (a list2 pick) opens SelectTypeActivity with no extras. "221" opens
        // SelectTypeBActivity with the face id as a string and the face name; for example, id 7 is
        // sent as "7".
        if (card_tye.equals("1")){
            startActivity(new Intent(this,SelectTypeActivity.class));
        }else {
            Intent intent=new Intent(this,SelectTypeBActivity.class);
            intent.putExtra("card_face_id",String.valueOf(card_face_id));
            intent.putExtra("card_face_name",card_face_name);
            startActivity(intent);
        }
    }

    @Override
    public void queryCardScuess(CardMessageRespon respon) {
        list=respon.getList();
        list2=respon.getCardList();
        // A fresh load clears the choice before every card is set to "1", so after a reload
        // nothing is chosen and the next button shows a warning until a card is tapped.
        card_tye="";
        card_face_id=0;
        card_face_name="";
        // Flags are set on the response lists before the adapters receive them, and both adapters
        // get new data on every load.
        for (int i = 0;i<respon.getList().size();i++){
            respon.getList().get(i).setSelect_flag("1");
        }
        for (int i = 0;i<respon.getCardList().size();i++){
            respon.getCardList().get(i).setSelect_flag("1");
        }
        adapter.update(respon.getList());
        adapter1.update(respon.getCardList());
        // Ends the load-more state started by the pull; queryCardfail does the same on an error.
        refreshLayout.finishLoadmore();
    }

    @Override
    public void queryCardfail(String flag) {
            // On failure the lists and the current choice stay as they were, and only the given
            // message is shown as a toast.
            refreshLayout.finishLoadmore();
            showToast(flag);
    }
}
