package com.solrofen.nannsmk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solrofen.nannsmk.limited.activity.ScuessActivity;

import org.junit.Test;

/** J44: the old home, reached from the annual review's success page, lists the merchants the server holds. */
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
}
