/*
 * School search screen. Each non-empty change to the search text sends a query, and each
 * successful reply replaces the list's adapter and click handler. The intent's "flag" picks the
 * mode. With 2, a first search runs with "query_name", and tapping a school opens
 * StudentMessageActivity with its name and id. With any other value, tapping returns the name and
 * id to the caller with result code 3. In both modes the screen then closes.
 */
package com.solrofen.nannsmk.function.schoolcard.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.activity.PreferentialFunctionActivity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.schoolcard.adapter.SchoolAdapter;
import com.solrofen.nannsmk.function.schoolcard.bean.SchoolBean;
import com.solrofen.nannsmk.function.schoolcard.model.SelectSchoolModel;
import com.solrofen.nannsmk.function.schoolcard.view.SelectSchoolView;

public class SchoolSelectActivity extends BaseActivity implements SelectSchoolView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.list)
    ListView list;
    SelectSchoolModel model;
    /**
     * Read once from the intent in init; it defaults to 0 when the extra is absent.
     */
    int flag;
    String query_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectschool;
    }

    @Override
    protected void init() {
        // Opens the search field expanded instead of as an icon.
        searchView.setIconified(false);
        model = new SelectSchoolModel(this, this);
        list.setTextFilterEnabled(true);
        query_name = getIntent().getStringExtra("query_name");
        flag=getIntent().getIntExtra("flag",0);
        // Only mode 2 searches on open; other modes wait for typed text.
        if (flag==2){
            model.query(query_name);
        }


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; searching already
                // happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!TextUtils.isEmpty(newText)) {
                    model.query(newText);
                } else {
                    // Clearing the text sends no query, so the last results stay on screen.
                    list.clearTextFilter();
                }
                return false;
            }
        });

    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public void querySchoolOnScuess(final SchoolBean bean) {
        // A new adapter is built for each reply, which drops the previous results.
        SchoolAdapter adapter = new SchoolAdapter(SchoolSelectActivity.this, bean.getList());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the same bean list the adapter shows, so the tapped row and the
                // read entry match.
                String sch_id=bean.getList().get(position).getSch_id();
                String sch_name=bean.getList().get(position).getSch_name();
               if (flag==2){
                   Intent intent1=new Intent(SchoolSelectActivity.this,StudentMessageActivity.class);
                   intent1.putExtra("sch_name",sch_name);
                   intent1.putExtra("sch_id",sch_id);
                   startActivity(intent1);
                   finish();
               }else {
                   Intent intent = new Intent(SchoolSelectActivity.this, PreferentialFunctionActivity.class);
                   intent.putExtra("sch_name", sch_name);
                   intent.putExtra("sch_id", sch_id);
                   // Result code 3 with "sch_name" and "sch_id" extras is what the calling screen
                   // receives.
                   setResult(3, intent);
                   finish();
               }
            }
        });
    }

    @Override
    public void querySchoolOnFail(String Msg) {

    }
}
