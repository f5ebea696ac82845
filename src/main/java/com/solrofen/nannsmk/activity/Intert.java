/*
 * Lets the user point the app at another server: the text typed into the intert field is wrapped
 * into a full URL, passed to AppConsts.setUrl, a confirmation toast is shown and the screen
 * closes.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;

public class Intert  extends Activity {
    Button but;
    EditText intert;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intert_set);
        intert= (EditText) findViewById(R.id.intert);
        but= (Button) findViewById(R.id.but);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(!intert.getText().toString().trim().equals("")){
                        AppConsts.setUrl("http://"+intert.getText().toString().trim()+"/json/FrontEndServer");
                        Toast.makeText(getApplicationContext(), "切换地址成功",Toast.LENGTH_LONG).show();
                        finish();
                    }
            }
        });

    }
}
