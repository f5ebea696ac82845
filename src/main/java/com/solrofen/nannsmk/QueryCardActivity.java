/*
 * Lets the user query card details by entering a 12-character card number or an 18-character ID
 * number. onResume, onPause and onNewIntent are forwarded to QueryCardPresenter as
 * initialNfcDevice, pause and onNewIntent. The presenter gets this activity as its view, and
 * getCard and getCardText expose the input field to it.
 */
package com.solrofen.nannsmk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrofen.nannsmk.activity.presenter.QueryCardPresenter;
import com.solrofen.nannsmk.activity.view.QueryCardInterView;
import com.solrofen.nannsmk.utils.DialogUtils;

public class QueryCardActivity extends BaseTypeActivity implements QueryCardInterView {

    QueryCardPresenter qcter;

    private TextView queryTxt;
    private EditText cardnumberEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_card);
        init();
        initlayout();
        // Created after init, so qcter is set before any click reaches the listener and before
        // onResume uses it.
        qcter = new QueryCardPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        qcter.initialNfcDevice();
    }
    @Override
    protected void onPause() {
        super.onPause();
        qcter.pause();
    }


    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        TextView title = (TextView) this.findViewById(R.id.top_action_title);
        title.setText("卡片信息查询");
        cardnumberEdit = (EditText) this.findViewById( R.id.et_user_card);



        queryTxt = (TextView) this.findViewById(R.id.query_txt);

        queryTxt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // With no network, the click does nothing further here.
                if (!DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    return;
                }
                String numstr=cardnumberEdit.getText().toString().trim();
                // Length is checked on the trimmed text. A 12-character entry calls query(), an
                // 18-character entry calls queryCard, and 11 or 13 characters show the error
                // toast.
                if(numstr.equals("")){
                    showToast(QueryCardActivity.this,"请填写正确的身份证号或市民卡号");
                }else {
                    // 12位为市民卡号，18位为身份证号
                    if(numstr.length()==12){
                        // No argument is passed in this case; the presenter can reach the same
                        // trimmed text through getCard.
                        qcter.query();
                    }else if(numstr.length()==18) {
                        qcter.queryCard(numstr);
                    }else {
                        showToast(QueryCardActivity.this,"请填写正确的身份证号或市民卡号");
                    }
                }
            }
        });
    }
    @Override
    public void setback() {
        this.finish();
    }

    @Override
    public String getCard() {
        return cardnumberEdit.getText().toString().trim();
    }

    /**
     * Returns the EditText itself, typed as Object, so the caller has to cast it.
     */
    @Override
    public Object getCardText() {
        return cardnumberEdit;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to this activity while it is running are passed on to the presenter.
        qcter.onNewIntent(intent);
    }

}
