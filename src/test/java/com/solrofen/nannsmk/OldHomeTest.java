package com.solrofen.nannsmk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solrofen.nannsmk.limited.activity.ScuessActivity;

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
        waitFor("the merchants list", () -> texts(home.findViewById(R.id.mch_list)).contains("民族书城"));
    }

    @Test
    public void theMyTabShowsAVerifiedUsersName() throws Exception {
        State.User u = HomeTest.signedIn();
        u.p.put("verify", "1").put("name", "张明").put("acc_id", "6688" + u.id);
        Activity done = open(ScuessActivity.class);
        click(done, R.id.back_main);
        Activity home = next(done);
        click(home, R.id.id_indicator_three); // 我的
        waitFor("U046", () -> ((TextView) home.findViewById(R.id.myinfo_tx_name)).getText().toString().equals("*明"));
    }
}
