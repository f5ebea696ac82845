/*
 * Shows the ticket usage page in a WebView. init sets up the toolbar and asks QuestionModel for
 * the page of the intent's "type". The model answers through the QuestionView callbacks, which
 * either load the returned URL or toast the error.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.webkit.WebView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.ticket.bean.QuestonResponly;
import com.solrofen.nannsmk.function.ticket.model.QuestionModel;
import com.solrofen.nannsmk.function.ticket.view.QuestionView;
import com.solrofen.nannsmk.wedget.ToolBar;

/**
 * Ticket instructions (TicketIndexActivity "使用说明", extra "type"): QuestionModel asks OP15 for
 * the page of that type, which is shown here.
 */
public class QuestionActivity extends BaseActivity implements QuestionView {
    ToolBar toolBar;
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_question;
    }

    @Override
    protected void init() {
        toolBar = findViewById(R.id.tool_bar);
        webView = findViewById(R.id.webview);
        toolBar.setTitle("使用说明");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        // The model is not kept in a field, so the result comes back only through questionOnScuess
        // or questionOnFail on this activity. A null "type" extra is passed on unchanged.
        new QuestionModel(this, this).getUrl(getIntent().getStringExtra("type"));
    }

    @Override
    public void questionOnScuess(QuestonResponly responly) {
        // Only the URL is taken from the response.
        webView.loadUrl(responly.getUrl());
    }

    @Override
    public void questionOnFail(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, so it is released together with the
        // activity.
        webView.destroy();
    }
}
