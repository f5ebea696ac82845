/*
 * Fragment where the user types a redemption code. The code is sent through ChargeModel, which
 * reports back to ChargeOnScuess or ChargeOnFail. The context captured in onAttach is handed to
 * the model in init and later used to open ChargeScuessActivity, so onAttach must run before init.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseFragment;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.ticket.model.ChargeModel;
import com.solrofen.nannsmk.function.ticket.view.ChangeTicketView;

/**
 * FileName: TicketExChangeFragment
 * Description: ticket_function
 */


public class TicketExChangeFragment extends BaseFragment implements ChangeTicketView {
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.but)
    Button but;
    /**
     * Set in onAttach and used for the model and for navigation.
     */
    private Context mcontext;
    ChargeModel modle;

    /**
     * The arguments bundle is empty, so the fragment reads no arguments.
     */
    public static TicketExChangeFragment newInstance() {

        Bundle args = new Bundle();

        TicketExChangeFragment fragment = new TicketExChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_exchange;
    }

    @Override
    protected void init() {
        modle=new ChargeModel(mcontext,this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @OnClick(R.id.but)
    public void onViewClicked() {
        // The input is trimmed, so a code of only spaces counts as empty: it shows a prompt and
        // sends no request.
        String chCode = code.getText().toString().trim();
        if (chCode.equals("")) {
            showToast("请输入兑换码");
            return;
        }
        modle.chargeTicket(chCode);
    }

    @Override
    public void ChargeOnScuess(BaseResponly responly) {
        // Success opens the result screen without finishing the host, so Back returns here.
        startActivity(new Intent(mcontext,ChargeScuessActivity.class));
    }

    @Override
    public void ChargeOnFail(String msg) {
        showToast(msg);
    }


}
