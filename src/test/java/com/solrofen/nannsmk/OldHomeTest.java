/*
 * Checks the screens reached from the success page's back-to-main button and the top function
 * grid. Each test opens that success page, leaves it through back_main and then works the next
 * activity or an adapter directly. The server-side State is seeded first where a screen reads user
 * data.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solrofen.nannsmk.adapter.GeneralGridAdapter;
import com.solrofen.nannsmk.beans.FunctionBean;
import com.solrofen.nannsmk.limited.activity.ScuessActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import server.State;

/** The old home, reached from the annual review's success page: the merchants the server holds, the user's tab. */
public class OldHomeTest extends AppCase {

    @Test
    public void backToMainOpensTheOldHomeWithItsMerchants() {
        Activity done = open(ScuessActivity.class);
        click(done, R.id.back_main);
        Activity home = next(done);
        assertTrue(home instanceof com.solrofen.nannsmk.activity.MainActivity);
        click(home, R.id.id_indicator_two); // the merchants tab
        // The poll repeats until the merchant list's text holds a merchant the server returns,
        // because the list fills only after its request answers.
        waitFor("the merchants list", () -> texts(home.findViewById(R.id.mch_list)).contains("民族书城"));
    }

    @Test
    public void theMyTabShowsAVerifiedUsersName() throws Exception {
        State.User u = HomeTest.signedIn();
        // With verify set to 1 and name 张明, the tab is expected to show the masked form *明, with
        // every character but the last replaced by an asterisk.
        u.p.put("verify", "1").put("name", "张明").put("acc_id", "6688" + u.id);
        Activity done = open(ScuessActivity.class);
        click(done, R.id.back_main);
        Activity home = next(done);
        click(home, R.id.id_indicator_three); // 我的
        waitFor("U046", () -> ((TextView) home.findViewById(R.id.myinfo_tx_name)).getText().toString().equals("*明"));
    }

    @Test
    public void theTopGridShowsAnEighthFunctionByItsName() {
        List<FunctionBean> funcs = new ArrayList<>();
        // Eight functions indexed 0 to 7, so the eighth sits at position 7 and its label is 功能7.
        for (int i = 0; i < 8; i++) {
            FunctionBean f = new FunctionBean();
            f.setFun_code("f" + i);
            f.setFunctname("功能" + i);
            funcs.add(f);
        }
        GeneralGridAdapter top = new GeneralGridAdapter(open(ScuessActivity.class), funcs, 1); // as C013's top_list
        // getView is called with no convert view and no parent, so the adapter has to inflate the
        // item itself.
        assertEquals("功能7", ((TextView) top.getView(7, null, null).findViewById(R.id.tv_item)).getText().toString());
    }
}
