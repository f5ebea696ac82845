/*
 * Each test signs in through HomeTest, opens MainActivity with flagpage "1", switches to the user
 * tab and taps one item. It then either checks the WebActivity intent that the tap starts, or
 * opens WebActivity with that intent and drives its page through the LifeTest and HomeTest
 * helpers. server.State shows what the test server received.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.home.MainActivity;

import java.net.URLEncoder;

import org.junit.Test;

import server.State;

/** Recommending the app to a friend and giving feedback, from the user tab, and their pages. */
public class UserTabTest extends AppCase {

    /**
     * tap returns the first started intent that targets WebActivity. The one-element array lets
     * the lambda keep the intent it read. getNextStartedActivity removes each intent it returns,
     * so any intents for other screens are dropped while polling.
     */
    private Intent tap(int id) throws Exception {
        HomeTest.signedIn();
        MainActivity home = open(MainActivity.class, new Intent().putExtra("flagpage", "1"));
        click(home, R.id.tv_user);
        click(home, id);
        Intent[] started = new Intent[1];
        waitFor("the next screen", () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null
                && WebActivity.class.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    @Test
    public void recommendingOpensTheSharePageTheServerNamed() throws Exception {
        Intent share = tap(R.id.tv_recommend_friend);
        assertEquals("37", share.getStringExtra("flag"));
        // The share URL is checked against the test server's base address.
        assertEquals(server.Server.base() + "/h5/share.html", share.getStringExtra("share_url"));
        assertEquals("市民卡APP", share.getStringExtra("share_title"));
    }

    @Test
    public void theSharePageOpensTheShareBoard() throws Exception {
        WebActivity web = open(WebActivity.class, tap(R.id.tv_recommend_friend));
        assertTrue(HomeTest.page(LifeTest.loaded(web), null).contains("app.getAppFuncCode('share')"));
        ((WebActivity) LifeTest.bridge(web)).getAppFuncCode("share"); // the page's 分享给好友
        // The third entry in the share board's list must be WEIXIN.
        assertEquals("WEIXIN", ((AlertDialog) dialog()).getListView().getAdapter().getItem(2));
    }

    @Test
    public void aFeedbackSentFromTheOpinionPageIsStored() throws Exception {
        WebActivity web = open(WebActivity.class, tap(R.id.tv_user_opinion));
        assertTrue(HomeTest.page(LifeTest.loaded(web), null).contains("<textarea name=\"advice\""));
        // The advice is URL-encoded as UTF-8 so the Chinese text survives the form body, and
        // other_conway is sent empty.
        String form = "ses_id=" + ((WebActivity) LifeTest.bridge(web)).getUserSes_id() // the form's onsubmit
                + "&advice=" + URLEncoder.encode("希望增加夜班公交", "UTF-8") + "&other_conway=";
        assertTrue(HomeTest.page(LifeTest.loaded(web), form).contains("感谢您的反馈"));
        // The stored feedback must carry the advice text and the id of the first user in
        // server.State.
        assertEquals("希望增加夜班公交", State.feedback.get(0).getString("advice"));
        assertEquals(State.users.get(0).id, State.feedback.get(0).getString("user_id"));
    }

    @Test
    public void feedbackOpensTheOpinionPage() throws Exception {
        Intent opinion = tap(R.id.tv_user_opinion);
        assertEquals("28", opinion.getStringExtra("flag"));
        assertEquals(AppConsts.opinion, opinion.getStringExtra("url"));
    }

    @Test
    public void myGuaranteeOpensThePageOfItsAdPosition() throws Exception {
        // verified() is used here instead of signedIn(), and tapping the guarantee item goes
        // straight to a WebActivity.
        HomeTest.verified();
        MainActivity home = open(MainActivity.class, new Intent().putExtra("flagpage", "1"));
        click(home, R.id.tv_user);
        click(home, R.id.tv_my_guarantee); // WebActivity flag 15: OP01 position 20
        WebActivity page = (WebActivity) next(home);
        android.webkit.WebView web = LifeTest.web(page);
        // The WebView's URL is not set at once, so the test polls until the shadow reports a
        // loaded URL before comparing.
        waitFor("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server.Server.base() + "/h5/ad_20001.html", shadowOf(web).getLastLoadedUrl());
    }
}
