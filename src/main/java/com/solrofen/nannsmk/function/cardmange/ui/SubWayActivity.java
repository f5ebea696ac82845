/*
 * Shows a cardholder's masked name and a list of records, taken from the SubWayResponly passed in
 * the starting intent under "bean". init fills the views straight from that extra, and
 * queryCardOnScuess redraws them the same way when the model calls back. Desensit masks the name:
 * two-character names hide the first character, three-character names hide the middle one, and
 * names of any other length are shown unchanged.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.cardmange.adapter.SubWayAdapter;
import com.solrofen.nannsmk.function.cardmange.bean.SubWayResponly;
import com.solrofen.nannsmk.function.cardmange.model.SubWayModel;
import com.solrofen.nannsmk.function.cardmange.view.SubWayView;
import com.solrofen.nannsmk.wedget.ToolBar;

public class SubWayActivity extends BaseActivity implements SubWayView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.tx_information)
    TextView txInformation;
    @BindView(R.id.list)
    RecyclerView list;
    SubWayResponly bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subway;
    }

    @Override
    protected void init() {
        toolBar.setTitle("卡片信息查询");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The model gets this activity as its view for the query callbacks; no reference to the
        // model is kept here.
        new SubWayModel(this, this);
        // The "bean" extra must be present, because its name is read right away.
        bean = (SubWayResponly) getIntent().getSerializableExtra("bean");
        // Example: "AB" becomes "*B" through Desensit(…, 0, 1), and "ABC" becomes "A*C" through
        // Desensit(…, 1, 2).
        if(bean.getName().length()==2){
            txInformation.setText(Desensit(bean.getName(), 0, 1));
        }else if(bean.getName().length()==3) {
            txInformation.setText(Desensit(bean.getName(), 1, 2));
        }else {
            txInformation.setText(bean.getName());
        }
        SubWayAdapter adapter = new SubWayAdapter(bean.getList());
        list.setAdapter(adapter);
    }

    @Override
    public void queryCardOnScuess(SubWayResponly responly) {
        if(responly.getName().length()==2){
            txInformation.setText(Desensit(responly.getName(), 0, 1));
        }else if(responly.getName().length()==3) {
            txInformation.setText(Desensit(responly.getName(), 1, 2));
        }else {
            txInformation.setText(responly.getName());
        }
        SubWayAdapter adapter = new SubWayAdapter(responly.getList());
        list.setAdapter(adapter);
    }

    @Override
    public void queryCardOnFailure(String msg) {
        showToast(msg);
    }

    /**
     * Replaces the characters from startPos up to, but not including, endPos with a single "*".
     * When the two positions are equal, the character at endPos is replaced instead. Empty input
     * logs an error and returns "". Example: ("ABCD", 1, 3) gives "A*D".
     */
    public static String Desensit(String str, int startPos, int endPos) {
        int strLen = str.length();
        String tempStr = "";
        if (strLen == 0) {
            Log.e("com.solrofen.framework", "字符串不能为空");
            return "";
        } else if (startPos == endPos) {
            // Trace for ("ABC", 1, 1): i=0 keeps 'A', i=1 equals endPos and becomes '*', and i=2
            // keeps 'C', giving "A*C".
            for (int i = 0; i < str.toCharArray().length; i++) {
                if (endPos != i) {
                    tempStr = tempStr + str.toCharArray()[i];
                } else {
                    tempStr = tempStr + "*";
                }
            }
        } else {
            // substring throws StringIndexOutOfBoundsException if either position falls outside
            // the string or startPos is greater than endPos.
            tempStr = str.substring(0, startPos) + "*" + str.substring(endPos);
        }
        return tempStr;
    }

}
