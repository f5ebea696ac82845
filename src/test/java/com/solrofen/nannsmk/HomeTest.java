/*
 * Robolectric tests of the home screen's own functions, run against the in-process `server`
 * package. `signedIn` and `verified` create a user in `server.State` and store its session and
 * flags in the app's preferences, so activities opened afterwards act for that user. Each test
 * opens an activity through the `AppCase` helpers, waits for the asynchronous server reply, then
 * checks the shown text or the intent Robolectric recorded as started. `find` and `tapRow` locate
 * list rows by exact text, and `page` calls the server over HTTP the way a web page's script
 * would. `server.HomeHandlers.release` is static and shared by every later test, so the release
 * tests reset it in `finally`.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.function.home.activity.FunctionMenuActivity;
import com.solrofen.nannsmk.function.home.activity.FunctionMenuEditActivity;
import com.solrofen.nannsmk.function.home.activity.MenuQueryActivity;
import com.solrofen.nannsmk.function.home.activity.NewMessageActivity;
import com.solrofen.nannsmk.function.home.activity.PushMessageActivity;
import com.solrofen.nannsmk.function.home.adapter.CommonlyMenuAdapter;
import com.solrofen.nannsmk.utils.SharePerenceUntil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.State;

/** The home's own functions: function search, gated menu items, the favourite menu, the message page. */
public class HomeTest extends AppCase {

    /** A registered user whose session the app holds, as after a sign-in. */
    static State.User signedIn() throws Exception {
        // Login name and mobile are the same number here. `State.login` returns the session id,
        // which is stored as the app's session so its requests carry it.
        State.User u = State.newUser("13800001111", "13800001111", "x");
        SharePerenceUntil.setSesId(RuntimeEnvironment.getApplication(), State.login(u));
        SharePerenceUntil.setLoginName(RuntimeEnvironment.getApplication(), u.login);
        return u;
    }

    /** The signed-in user with real name, wallet and a bound card (张伟's 100100000001), as the app holds it after a sign-in. */
    static State.User verified() throws Exception {
        // Builds on `signedIn`, so a session already exists. The real-name, wallet and card data
        // are then added on the server side, and the matching verify flag and account id on the
        // app side.
        State.User u = signedIn();
        u.p.put("name", "张伟").put("cert_no", "450102199001011231").put("encrypt_cert_no", "450102********1231").put("verify", "1");
        server.PayHandlers.seedWallet(u, "135790", 10000);
        server.CardHandlers.bind(u, server.CardHandlers.known("100100000001"));
        SharePerenceUntil.setVerify(RuntimeEnvironment.getApplication(), "1");
        // `JSONObject.getString` throws if the profile holds no `acc_id`, so this line only passes
        // once the server calls above have put one there; `signedIn` sets none.
        SharePerenceUntil.setAccId(RuntimeEnvironment.getApplication(), u.p.getString("acc_id"));
        return u;
    }

    /** The shown view holding exactly this text. */
    static View find(View v, String text) {
        // Depth-first search in child order that returns the first match or null. A `TextView`
        // matches only if its whole text equals `text` and `isShown()` is true. `isShown()` also
        // requires every ancestor to be visible, so hidden copies of the same label are skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A page of the stand-in server as a web screen gets it (form null) or as its script posts the form. */
    static String page(String url, String form) throws Exception {
        // With `form` null this is a plain GET. With a form, `setDoOutput(true)` turns the request
        // into a POST, and the UTF-8 bytes of the form become its body.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // `HttpURLConnection.getInputStream` throws an `IOException` for a 4xx or 5xx status, so a
        // page the server refuses fails the test instead of returning an error body.
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Taps a list row: the row is the child of the RecyclerView that holds the text. */
    static void tapRow(View text) {
        // Climbs until the direct parent is the `RecyclerView`, so the click lands on the item
        // view rather than on the inner text. The text must sit inside a `RecyclerView`; otherwise
        // the climb runs off the top of the tree and throws.
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void searchListsWhatTheServerMatched() {
        // The query must bring back matching functions and leave out a function that does not
        // match, so the list reflects the server's matching and not a fixed menu.
        Activity search = open(MenuQueryActivity.class);
        type(search, R.id.ev_query, "充值");
        click(search, R.id.tv_cancel); // "搜索" while text is entered
        // Waits for one known match before reading the list text once for both assertions.
        waitFor("search results", () -> texts(search.findViewById(R.id.rv_menu_query)).contains("话费充值"));
        String shown = texts(search.findViewById(R.id.rv_menu_query));
        assertTrue(shown, shown.contains("账户充值"));
        assertFalse(shown, shown.contains("水费缴纳"));
    }

    /** Every function of the catalogue: its name, and the screen FunctionJumpUtils opens for a user with all it asks. */
    private static final String[][] CATALOGUE = {
            {"我的卡片", "activity.CitizenCardActivity"}, {"余额查询", "cardbalance.activity.CardBanlanceActivity"},
            {"卡片挂失", "function.cardmange.ui.LossCardActivity"}, {"乘车码", "buscode.activity.OpenBusCodeActivity"},
            {"账户充值", "function.account.ui.RechargeCardActivity"}, {"账户余额", "function.account.ui.BalanceBaoActivity"},
            {"话费充值", "function.lifecharge.ui.PhoneChargeActivity"}, {"水费缴纳", "activity.WateracountActivity"},
            {"我的订单", "bill.activity.BillActivity"}, {"我的卡券", "coupons.activity.CardcouponsListActivity"},
            {"服务网点", "activity.ServicePotActivity"}, {"电子发票", "activity.InvoiceWebActivity"},
            {"积分商城", "activity.WebActivity"}, {"NFC充值", "nfc.NFCActivity"}, {"NFC补登", "nfc.NFCActivity"},
            {"蓝牙充值", "plkfunction.activity.Blt1Activity"}, {"蓝牙异形卡", "aircard.activity.AirCardMainActivity"},
            {"卡片信息查询", "QueryCardActivity"}, {"地铁流水查询", "QueryCardActivity"},
            {"卡片预充值", "function.cardmange.ui.CardRechargeActivity"}, {"自行车功能转移", "function.cardmange.ui.BikeChangeActivity"},
            {"学生卡办理", "function.schoolcard.ui.StudentNoActivity"}, {"市民卡申领", "function.bcard.activity.SelectCardActivity"},
            {"申领进度查询", "function.bcard.activity.CardTypeActivity"}, {"优待功能年审", "limited.activity.LimitedMainActivity"},
            {"年审进度查询", "limited.activity.LimitedListActivity"}, {"电子市民卡", "buscode.activity.SetBusCodeActivity"},
            {"联机刷卡", "function.linkaccount.ui.OpenLinkAccountActivity"}, {"停车缴费", "park.activity.ParkManageActivity"},
            {"申请贷款", "activity.WebActivity"}, {"票务商城", "function.ticket.ui.TicketIndexActivity"},
            {"卡券兑换", "coupons.activity.CouponExchangeActivity"}, {"网点发货", "shop.activity.FindBillActivity"},
            {"微商城", "activity.WebActivity"}, {"众筹", "activity.WebActivity"}, {"云购", "function.home.activity.AuthServiceActivity"},
            {"快递柜", "activity.WebActivity"}, {"志愿者时间银行", "activity.InvoiceWebActivity"},
            {"寻找主人", "activity.InvoiceWebActivity"}, {"宠物领养", "activity.InvoiceWebActivity"},
            {"电子社保卡", null}}; // the social-security SDK signs in a dialog, no screen of the app

    /**
     * For each catalogue row, the test types the name, searches, taps the row and compares the
     * next started activity with the package prefix plus the listed suffix. For example, `余额查询`
     * must start `com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity`. A null suffix
     * expects no activity at all. One search screen serves the whole loop.
     */
    @Test
    public void theHomeSearchOpensEveryFunctionOfTheCatalogue() throws Exception {
        // A verified user with a bound card, so functions that check sign-in or real name open
        // their own screens rather than a sign-in or setup screen.
        verified();
        MainActivity home = open(MainActivity.class, new Intent().putExtra("flagpage", "1"));
        // Searching starts only after the home has stored a non-empty `time_bank` preference, so
        // that load is finished before the first tap.
        waitFor("U046", () -> !"".equals(com.solrofen.nannsmk.utils.SharePerenceUtils.get(home, "time_bank", "")));
        click(home, R.id.search_button);
        Activity search = next(home);
        for (String[] f : CATALOGUE) {
            type(search, R.id.ev_query, f[0]);
            click(search, R.id.tv_cancel);
            waitFor(f[0], () -> find(search.findViewById(R.id.rv_menu_query), f[0]) != null);
            tapRow(find(search.findViewById(R.id.rv_menu_query), f[0]));
            settle();
            // `getNextStartedActivity` removes the intent it returns, so each loop pass sees only
            // the start caused by its own tap. It returns null when nothing was started.
            Intent started = shadowOf(search).getNextStartedActivity();
            assertEquals(f[0], f[1] == null ? null : "com.solrofen.nannsmk." + f[1],
                    started == null ? null : started.getComponent().getClassName());
        }
    }

    @Test
    public void aGatedItemSendsASignedOutUserToLogin() {
        // No user is signed in in this test, so a function that needs a session must divert to the
        // sign-in screen.
        MainActivity home = open(MainActivity.class, new Intent().putExtra("flagpage", "1"));
        waitFor("home menu", () -> find(home.getWindow().getDecorView(), "我的卡片") != null);
        tapRow(find(home.getWindow().getDecorView(), "我的卡片"));
        settle();
        Intent started = shadowOf(home).getNextStartedActivity();
        // If nothing was started, `started` is null and the test fails on the dereference.
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anEditedFavouriteMenuIsShownAfterARestart() throws Exception {
        // The favourite edit is saved to the server for this signed-in user. A fresh
        // `MainActivity` then plays the part of the restarted app.
        signedIn();
        Activity edit = open(FunctionMenuEditActivity.class);
        RecyclerView common = edit.findViewById(R.id.rv_commonly_menu);
        waitFor("the favourite menu", () -> texts(common).contains("水费缴纳"));
        tapRow(find(common, "水费缴纳")); // takes it out of the favourites
        settle();
        assertFalse(texts(common).contains("水费缴纳"));
        click(edit, R.id.tv_complete);
        // The edit screen finishes once the save has gone through. Opening the home any earlier
        // could load the old menu.
        waitFor("the save", edit::isFinishing);

        MainActivity home = open(MainActivity.class, new Intent().putExtra("flagpage", "1"));
        // Waits for a favourite that is still present, so the menu has loaded. Without this wait,
        // the absence checked on the next line would hold on an empty list too.
        waitFor("home menu", () -> find(home.findViewById(R.id.rv_home), "话费充值") != null);
        assertEquals(null, find(home.findViewById(R.id.rv_home), "水费缴纳"));
    }

    @Test
    public void aFunctionTappedInTheFullMenuOpensItsScreen() throws Exception {
        signedIn();
        Activity menu = open(FunctionMenuActivity.class);
        RecyclerView common = menu.findViewById(R.id.rv_commonly_menu);
        // At least four entries are needed before position 3 can be read.
        waitFor("the favourite strip", () -> common.getAdapter().getItemCount() > 3);
        assertEquals("我的订单", ((CommonlyMenuAdapter) common.getAdapter()).getList().get(3).getFunc_name()); // icons only
        // `findViewHolderForAdapterPosition` returns null for a position that is not laid out, so
        // the strip is scrolled and settled first.
        common.scrollToPosition(3);
        settle();
        click(common.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(BillActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The second half checks the paged function list below the favourite strip. `find` skips
        // the pages that are not shown.
        View pages = menu.findViewById(R.id.view_pager);
        waitFor("the first scope page", () -> find(pages, "余额查询") != null);
        tapRow(find(pages, "余额查询"));
        settle();
        assertEquals(CardBanlanceActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomePublishesTheServersLauncherShortcuts() {
        open(MainActivity.class, new Intent().putExtra("flagpage", "1"));
        android.content.pm.ShortcutManager shortcuts = RuntimeEnvironment.getApplication()
                .getSystemService(android.content.pm.ShortcutManager.class);
        // Waits until exactly four dynamic shortcuts are published, then checks the id of the
        // first.
        waitFor("shortcuts", () -> shortcuts.getDynamicShortcuts().size() == 4);
        assertEquals("busQR_code", shortcuts.getDynamicShortcuts().get(0).getId());
    }

    @Test
    public void theMessagePageListsTheUsersMessagesAndReadsThemAll() throws Exception {
        // Two messages are seeded for this user; together with the platform notice the badge
        // should read 3.
        State.User u = signedIn();
        State.message(u, "卡片挂失", "您的市民卡已挂失。");
        State.message(u, "绑定市民卡", "您已绑定市民卡。");
        MainActivity home = open(MainActivity.class, new Intent().putExtra("flagpage", "1"));
        TextView badge = home.findViewById(R.id.message_count);
        waitFor("the badge", () -> badge.isShown() && badge.getText().toString().equals("3")); // and the platform notice
        click(home, R.id.message);
        Activity messages = next(home);
        // `loaded` is the last URL the message page's WebView was asked to load.
        assertEquals(AppConsts.message_url, LifeTest.loaded(messages));
        // The registered bridge object is the activity itself, so its session id is read there and
        // sent in the same form the page's script posts.
        String form = "ses_id=" + ((PushMessageActivity) LifeTest.bridge(messages)).getUserSes_id(); // what the page's script posts
        // An empty `read` value lists the messages; both must still be marked unread.
        String shown = page(AppConsts.message_url, form + "&read=");
        assertTrue(shown, shown.contains("卡片挂失（未读）") && shown.contains("绑定市民卡（未读）"));
        // The button does not call the server itself: it loads a `javascript:` URL into the page,
        // as the next assertion shows. The test then posts what that script would post.
        click(withText(messages.getWindow().getDecorView(), "一键已读"));
        assertEquals("javascript:readAllMessage();", LifeTest.loaded(messages));
        shown = page(AppConsts.message_url, form + "&read=all"); // readAllMessage()
        assertTrue(shown, shown.contains("卡片挂失（已读）") && shown.contains("绑定市民卡（已读）"));
        // Finishing the message page and resuming the home makes the home refresh its count. With
        // every message read, the badge hides.
        messages.finish();
        resume(home);
        waitFor("the badge to go", () -> !badge.isShown());
    }

    @Test
    public void aMessageLinkToAnOutsidePageOpensInTheBrowser() throws Exception {
        signedIn();
        Activity messages = open(PushMessageActivity.class);
        android.webkit.WebView web = LifeTest.web(messages);
        // The link is handed to the page's `WebViewClient` as a navigation would be. An address
        // outside the server must go to an `ACTION_VIEW` intent for the browser.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/news.html");
        Intent started = shadowOf(messages).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started == null ? null : started.getAction());
        assertEquals("https://www.example.org/news.html", started.getDataString());
        assertEquals(AppConsts.message_url, LifeTest.loaded(messages)); // not loaded beside the app's bridge
    }

    @Test
    public void aMessageAskingForTheMallOpensTheMallPage() throws Exception {
        signedIn();
        Activity messages = open(PushMessageActivity.class);
        ((PushMessageActivity) LifeTest.bridge(messages)).getAppFuncCode("micro_mall");
        // `next(messages)` is the activity that `getAppFuncCode` started; its page must be the
        // mall address.
        assertEquals(AppConsts.mall_url, LifeTest.loaded(next(messages)));
    }

    @Test
    public void anOutsidePageANewMessageLinksToGetsNoBridge() throws Exception {
        signedIn();
        Activity messages = open(NewMessageActivity.class);
        android.webkit.WebView web = LifeTest.web(messages);
        // Unlike `PushMessageActivity`, this screen loads the outside address in its own WebView,
        // but with no `app` interface registered.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/news.html");
        assertEquals("https://www.example.org/news.html", LifeTest.loaded(messages)); // still opens here
        assertEquals(null, LifeTest.bridge(messages));
    }

    @Test
    public void aForcedNewReleaseIsOffered() {
        // The static release reply is read by the home on start. Only the last element differs
        // from the optional-release test: `"0"` here and `"1"` there. The `finally` clears it so
        // later tests get no release.
        server.HomeHandlers.release = new String[]{"9.9.9", "2", server.Server.base() + "/h5/app.apk", "修复已知问题", "0"};
        try {
            open(MainActivity.class, new Intent().putExtra("flagpage", "1"));
            // The offer counts as shown once a dialog is showing and contains the release notes
            // text.
            waitFor("the update dialog", () -> dialog() != null && dialog().isShowing()
                    && texts(dialog().getWindow().getDecorView()).contains("修复已知问题"));
        } finally {
            server.HomeHandlers.release = null;
        }
    }

    @Test
    public void anOptionalNewReleaseIsOfferedAndItsDownloadStarts() {
        server.HomeHandlers.release = new String[]{"9.9.9", "2", server.Server.base() + "/h5/app.apk", "修复已知问题", "1"};
        try {
            // Storage permissions are granted first, so tapping update goes straight to the
            // download instead of a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            open(MainActivity.class, new Intent().putExtra("flagpage", "1"));
            waitFor("the update dialog", () -> dialog() != null && dialog().isShowing()
                    && texts(dialog().getWindow().getDecorView()).contains("修复已知问题"));
            click(dialog().findViewById(R.id.cancelBtn)); // "马上更新"
            // After the tap, `dialog()` is the download dialog, which must hold a horizontal
            // progress bar.
            assertTrue("no download progress", dialog().findViewById(R.id.progress_horizontal) != null);
        } finally {
            server.HomeHandlers.release = null;
        }
    }
}
