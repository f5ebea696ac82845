/*
 * Robolectric tests of the everyday-service screens — phone and data top-up, the water bill,
 * parking, shop pick-up and card hand-over, the web service pages, the social-security card and
 * service points — run against the in-process `server` package. `signedIn` creates a real-name
 * user, sets the PIN and balance of its server-side wallet by reflection, and stores the session
 * and flags in the app's preferences. `payFromWallet` and `enterPin` drive the cashier and PIN-pad
 * dialogs, and the list helpers read or tap rows through each list's adapter. Money is checked on
 * the server with `PayHandlers.balance` in fen: for example, 5000 is 50.00元. `web`, `bridge` and
 * `loaded` are package-visible and `HomeTest` uses them too.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.activity.CountryWebActivity;
import com.solrofen.nannsmk.activity.HotActivity;
import com.solrofen.nannsmk.activity.InsureWebActivity;
import com.solrofen.nannsmk.activity.InvoiceWebActivity;
import com.solrofen.nannsmk.activity.PhoneActivity;
import com.solrofen.nannsmk.activity.ServicePotActivity;
import com.solrofen.nannsmk.activity.ServicePotDetail;
import com.solrofen.nannsmk.activity.SmbPayResultActivity;
import com.solrofen.nannsmk.activity.WaterQueryActivity;
import com.solrofen.nannsmk.activity.WaterRechargeActivity;
import com.solrofen.nannsmk.activity.WateracountActivity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.coupons.activity.SelectCouponsActivity;
import com.solrofen.nannsmk.function.home.activity.MenuQueryActivity;
import com.solrofen.nannsmk.function.lifecharge.ui.PhoneChargeActivity;
import com.solrofen.nannsmk.park.activity.ParkAreaActivity;
import com.solrofen.nannsmk.park.activity.ParkDetailActivity;
import com.solrofen.nannsmk.park.activity.ParkHisActivity;
import com.solrofen.nannsmk.park.activity.ParkListMapActivity;
import com.solrofen.nannsmk.park.activity.ParkManageActivity;
import com.solrofen.nannsmk.park.activity.SearchParkActivity;
import com.solrofen.nannsmk.shop.activity.FindBillActivity;
import com.solrofen.nannsmk.shop.activity.ShopBillActivity;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import server.LifeHandlers;
import server.PayHandlers;
import server.State;
import server.State.User;

/** Phone top-up, water bill, parking, shop pick-up and hand-over, web services, e-social-security card, service points. */
public class LifeTest extends AppCase {

    /**
     * The same PIN is written into the server wallet by `signedIn` and typed on the pad by
     * `enterPin`, so the two must match.
     */
    private static final String PIN = "123456";

    /** A signed-in, real-name user (the seed pick-up orders' customer) with a wallet of balance fen and pay PIN. */
    private User signedIn(long balance) throws Exception {
        // The login name differs from the mobile. The phone top-up history later shows this
        // mobile's last four digits, `8000`.
        User u = State.newUser("zhangming", "13800138000", "Passw0rd");
        // The account id is `"6688"` followed by the user id, so each user created in a run gets
        // its own. `mod_pay_pwd` is set both in the server profile and in the app's preferences at
        // the `SharePerenceUtils.put` call below.
        u.p.put("verify", "1").put("name", "张明").put("cert_no", "450102199001011234").put("acc_id", "6688" + u.id)
                .put("mod_pay_pwd", "1");
        Context app = RuntimeEnvironment.getApplication();
        SharePerenceUntil.setSesId(app, State.login(u));
        SharePerenceUntil.setLoginName(app, u.login);
        SharePerenceUntil.setPhone(app, u.mobile);
        SharePerenceUntil.setVerify(app, "1");
        SharePerenceUntil.setAccId(app, u.p.getString("acc_id"));
        SharePerenceUtils.put(app, "mod_pay_pwd", "1");
        // The PIN must be set before any payment. The balance is in fen, so `signedIn(5000)` gives
        // a wallet of 50.00元.
        wallet(u, "pin", PIN);
        wallet(u, "balance", balance);
        return u;
    }

    /** Sets a field of u's wallet at the server (PayHandlers.Wallet). */
    private static void wallet(User u, String field, Object value) throws Exception {
        // The wallet lookup is a private static method, so it is made accessible and invoked with
        // a null receiver. The field is then set by name: an unknown name throws
        // `NoSuchFieldException`, and the value must fit the field's type. A `long` balance or a
        // boolean `freeOn` is unboxed on set.
        Method wallet = PayHandlers.class.getDeclaredMethod("wallet", User.class);
        wallet.setAccessible(true);
        Object w = wallet.invoke(null, u);
        Field f = w.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(w, value);
    }

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Texts of every row a list's adapter shows. */
    /** The list's own rows, without the loading row a pull-to-refresh list may hold as its header. */
    private static ListAdapter items(AbsListView list) {
        // A pull-to-refresh list wraps its adapter in a `HeaderViewListAdapter`. Unwrapping it
        // gives counts and positions of the real rows only, so position 0 is the first row and not
        // the loading header.
        ListAdapter a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static String rows(AbsListView list) {
        StringBuilder sb = new StringBuilder();
        // This reads every position of `list.getAdapter()` as it stands, header rows included, and
        // returns an empty string when no adapter is set yet. That lets `waitFor` poll it before
        // the first reply.
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // `getView` with a null `convertView` inflates a fresh row, so rows scrolled off
            // screen are read too.
            sb.append(texts(a.getView(i, null, list)));
        }
        return sb.toString();
    }

    /** PayUtils' cashier: the wallet (first channel) is chosen, "pay" opens the PIN pad, the PIN pays (N009). */
    private void payFromWallet() {
        // Waits for the cashier dialog with its pay button, then checks that the preselected
        // channel is the wallet before paying.
        waitFor("WC04", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.pay_btn) != null);
        assertEquals("账户余额", ((TextView) dialog().findViewById(R.id.pay_text)).getText().toString());
        click(dialog().findViewById(R.id.pay_btn));
        enterPin();
    }

    /** The PIN typed on the secure pad of the PIN dialog that is showing. */
    private void enterPin() {
        // Tapping the PIN field opens a second dialog, the secure pad, which `dialog()` then
        // returns. Each digit is pressed by its key label on that pad.
        click(dialog().getWindow().getDecorView().findViewById(R.id.pet_pwd));
        Dialog pad = dialog();
        for (char d : PIN.toCharArray()) {
            click(withText(pad.getWindow().getDecorView(), String.valueOf(d)));
        }
    }

    @Test
    public void phoneIsToppedUpFromTheWalletAndShownInTheHistory() throws Exception {
        // Position 3 is 50元, sold at 49.85元. The 2元 coupon, usable from 30元, lowers this to
        // 47.85元. The wallet goes from 5000 to 5000 - 4785 = 215 fen.
        User u = signedIn(5000);
        PhoneChargeActivity a = open(PhoneChargeActivity.class);
        GridView grid = a.findViewById(R.id.charge_grid);
        waitFor("CP01", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        assertTrue(shown(a).contains("中国移动"));
        // `performItemClick` takes the row, its position and its id; the id is given as the
        // position.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3); // 50元, 售价49.85元
        pickPhoneCoupon(a, a.findViewById(R.id.realtive_coupons));
        assertEquals("47.85元", ((TextView) a.findViewById(R.id.actually_txt)).getText().toString());
        click(a, R.id.phone_charge);
        payFromWallet();
        // The payment is confirmed by the server balance rather than by the screen, which may
        // change before the server has been paid.
        waitFor("N009", () -> PayHandlers.balance(u) == 5000 - 4785);
        Activity result = next(a);
        assertTrue(result instanceof SmbPayResultActivity);
        // The result screen must show both the amount paid and today's date.
        assertTrue(shown(result).contains("47.85元") && shown(result).contains(State.today()));
        click(result, R.id.btn_back2);
        Activity history = next(result);
        assertTrue(history instanceof AChoiceActivity);
        AbsListView list = ((PullToRefreshListView) history.findViewById(R.id.listview)).getRefreshableView();
        waitFor("C014", () -> rows(list).contains("话费50.00元-尾号8000"));
        assertTrue(rows(list).contains("订单完成"));
    }

    @Test
    public void aCouponChosenForOneAmountIsNotSentWithAnother() throws Exception {
        // A coupon picked for 50元 must not carry over when the amount changes to 20元. The wallet
        // must lose the full 19.95元 (1995 fen), not 17.95元.
        User u = signedIn(5000);
        PhoneChargeActivity a = open(PhoneChargeActivity.class);
        GridView grid = a.findViewById(R.id.charge_grid);
        waitFor("CP01", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3); // 50元
        pickPhoneCoupon(a, a.findViewById(R.id.realtive_coupons));
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1); // 20元, 售价19.95元, no coupon shown
        click(a, R.id.phone_charge);
        payFromWallet();
        waitFor("N009", () -> PayHandlers.balance(u) == 5000 - 1995);
    }

    @Test
    public void theOldPhoneScreenShowsTheAmountLeftToPayToTheFen() throws Exception {
        signedIn(0);
        PhoneActivity a = open(PhoneActivity.class);
        // The older screen keeps its grid inside the fragment placed in `phone_fg`, so views are
        // looked up in the fragment's view.
        View tab = a.getFragmentManager().findFragmentById(R.id.phone_fg).getView();
        GridView grid = tab.findViewById(R.id.charge_grid);
        waitFor("CP01", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        // Worked to the fen: 100元 sells at 99.70元, and the 2元 coupon leaves 97.70元.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4); // 100元, 售价99.70元
        pickPhoneCoupon(a, tab.findViewById(R.id.realtive_coupons));
        assertEquals("97.70元", ((TextView) tab.findViewById(R.id.actually_txt)).getText().toString());
    }

    @Test
    public void theOldPhoneScreensDataTabShowsTheCarriersPackages() throws Exception {
        signedIn(0);
        PhoneActivity a = open(PhoneActivity.class);
        // Switches to the data tab. Its grid again has six entries, and the fourth face value is
        // `1G`.
        click(a, R.id.rechargeFlush_ll);
        GridView grid = a.getFragmentManager().findFragmentById(R.id.phone_fg).getView().findViewById(R.id.charge_grid);
        waitFor("CP01", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        assertEquals("1G", ((TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.face_price)).getText().toString());
    }

    /** Taps the top-up screen's coupon row and picks the 2元 phone coupon (满30元减2元) from the list it opens. */
    private void pickPhoneCoupon(Activity a, View row) throws Exception {
        // Robolectric records the coupon screen's start for a result but does not run it. The test
        // opens `SelectCouponsActivity` with that recorded intent, taps the coupon, and hands the
        // result back with `receiveResult`. `settle` then lets the top-up screen apply the coupon.
        click(row);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Activity coupons = open(SelectCouponsActivity.class, pick.intent);
        ListView mine = coupons.findViewById(R.id.cardcoupons_list);
        waitFor("AC06", () -> rows(mine).contains("话费满减券"));
        tapRow(mine, "话费满减券");
        shadowOf(a).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        settle();
    }

    @Test
    public void waterBillIsLookedUpPaidAndItsOrderShown() throws Exception {
        // 86.50元 is 8650 fen, so the 10000 fen wallet ends at 1350.
        User u = signedIn(10000);
        WateracountActivity a = open(WateracountActivity.class);
        type(a, R.id.water_edit, "1000001");
        click(a, R.id.water_query);
        // `peekNextStartedActivity` waits for the start without removing it, so `next(a)` can
        // still take it.
        waitFor("L004", () -> shadowOf(a).peekNextStartedActivity() != null);
        Activity pay = next(a);
        assertTrue(pay instanceof WaterRechargeActivity);
        assertTrue(shown(pay).contains("86.50元"));
        type(pay, R.id.input_money, "86.5");
        click(pay, R.id.btn_waternext);
        payFromWallet();
        waitFor("N009", () -> PayHandlers.balance(u) == 10000 - 8650);
        Activity result = next(pay);
        assertTrue(result instanceof SmbPayResultActivity);
        assertTrue(shown(result).contains("1000001"));
        click(result, R.id.btn_back2);
        Activity orders = next(result);
        AbsListView list = ((PullToRefreshListView) orders.findViewById(R.id.listview)).getRefreshableView();
        waitFor("C014", () -> rows(list).contains("水费-缴费号0001"));
        assertTrue(rows(list).contains("订单完成"));

        // The same account number is looked up again once the bill is paid. It must now lead to
        // `WaterQueryActivity` instead of the payment screen.
        WateracountActivity again = open(WateracountActivity.class); // the bill is settled now
        type(again, R.id.water_edit, "1000001");
        click(again, R.id.water_query);
        waitFor("L004", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(next(again) instanceof WaterQueryActivity);
    }

    @Test
    public void theOfflineNoticeStaysAfterTheScreenComesBack() throws Exception {
        User u = signedIn(0);
        // A second `State.login` for the same user ends the session stored in the app. The next
        // request must bring the offline notice.
        State.login(u); // the account signs in on another device: this session ends
        WateracountActivity a = open(WateracountActivity.class);
        type(a, R.id.water_edit, "1000001");
        click(a, R.id.water_query);
        waitFor("L004", () -> dialog() != null && dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("下线通知"));
        // After the screen is paused and resumed, the offline dialog must still be showing.
        resume(a); // screen off and on again
        assertTrue(dialog().isShowing());
    }

    @Test
    public void emptyOrUnknownNumbersShowTheirMessages() throws Exception {
        signedIn(0);
        // The stored mobile is blanked, so the top-up screen starts with no number and the button
        // must refuse.
        SharePerenceUntil.setPhone(RuntimeEnvironment.getApplication(), "");
        PhoneChargeActivity phone = open(PhoneChargeActivity.class);
        click(phone, R.id.phone_charge);
        assertEquals("输入手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.phone_tx_num, "12000000000"); // no operator serves it (CP01 120018)
        TextView not = phone.findViewById(R.id.phone_tx_add_not);
        waitFor("CP01", () -> "暂不支持该号码充值".equals(not.getText().toString()));
        assertEquals(View.VISIBLE, not.getVisibility());

        WateracountActivity water = open(WateracountActivity.class);
        click(water, R.id.water_query);
        assertEquals("请输入正确的水费账单号", ShadowToast.getTextOfLatestToast());
        type(water, R.id.water_edit, "9999999");
        click(water, R.id.water_query);
        // An account number with no bill must bring the not-found toast rather than a payment
        // screen.
        waitFor("L004", () -> "未查询到该户号，请核对后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The device's last known position (what the Baidu location stand-in reports). */
    private static void locatedAt(double lng, double lat) {
        // Location permissions are granted, and a fresh network fix is fed to the
        // `LocationManager` shadow. The timestamp is set to now so the fix does not count as
        // stale.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLongitude(lng);
        l.setLatitude(lat);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(l);
    }

    /** Taps the list row that shows text. */
    private void tapRow(AbsListView list, String text) {
        // Unlike `HomeTest.find`, a row matches if its text merely contains `text`. The adapter
        // position and id go to `performItemClick`, so with a header-wrapped adapter the position
        // counts the header as the listener expects. It throws when no row matches, and it also
        // serves `GridView`, which is an `AbsListView`.
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, a.getItemId(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void servicePointsAreSearchedAndOneOpened() throws Exception {
        signedIn(0);
        locatedAt(108.3185, 22.8215); // by the 朝阳 outlet
        ServicePotActivity a = open(ServicePotActivity.class, new Intent().putExtra("flag", "0"));
        AbsListView list = ((PullToRefreshListView) a.findViewById(R.id.service_list)).getRefreshableView();
        // Five outlets. `items` leaves out the header, so the count is exact, and the first row
        // must be the outlet nearest the simulated position.
        waitFor("C002", () -> items(list) != null && items(list).getCount() == 5);
        assertTrue(texts(items(list).getView(0, null, list)).contains("市民卡朝阳网点")); // nearest first
        click(a, R.id.rl1); // the area popup fills the screen below the filter rows
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.but_area));
        AbsListView areas = pop.findViewById(R.id.list);
        // The area button and the area list's first row must be laid out with a non-zero height,
        // so the popup is really usable and not collapsed.
        assertTrue(pop.findViewById(R.id.but_area).getHeight() > 0 && areas.getChildCount() > 0 && areas.getChildAt(0).getHeight() > 0);
        tapRow(areas, "江南区");
        // Choosing one area must narrow the list to the single outlet in it.
        waitFor("C002 by area", () -> items(list).getCount() == 1 && rows(list).contains("江南万达充值点"));
        click(a, R.id.linelayout);
        Activity search = next(a);
        assertTrue(search instanceof HotActivity);
        // Typing alone triggers the name search; no button is pressed before the wait.
        type(search, R.id.edit_search, "万达");
        AbsListView found = ((PullToRefreshListView) search.findViewById(R.id.list_search)).getRefreshableView();
        waitFor("C002 by name", () -> found.getAdapter() != null && rows(found).contains("江南万达充值点"));
        tapRow(found, "江南万达充值点");
        Activity detail = next(search);
        assertTrue(detail instanceof ServicePotDetail);
        waitFor("C006", () -> shown(detail).contains("江南万达充值点"));
        assertTrue(shown(detail).contains("江南区星光大道18号") && shown(detail).contains("0771-5551003"));
    }

    @Test
    public void aHotSearchWordOpensItsServicePoint() throws Exception {
        signedIn(0);
        HotActivity search = open(HotActivity.class);
        GridView hot = search.findViewById(R.id.grid_search);
        waitFor("OP04", () -> hot.getAdapter() != null && hot.getAdapter().getCount() == 5);
        // The hot words are cells of a `GridView`, tapped through the same adapter-based `tapRow`.
        tapRow(hot, "民族大道");
        Activity detail = next(search);
        assertTrue(detail instanceof ServicePotDetail);
        waitFor("C006", () -> shown(detail).contains("市民卡服务中心（民族大道）"));
    }

    @Test
    public void anOutletIsPickedForACardsCollection() throws Exception {
        signedIn(0);
        locatedAt(108.3185, 22.8215);
        // In this mode a tapped outlet is returned, not opened. Result code 2 carries its address
        // as the `address` extra.
        ServicePotActivity a = open(ServicePotActivity.class, new Intent().putExtra("flag", "6")); // ApplyPayActivity's 自提网点
        AbsListView list = ((PullToRefreshListView) a.findViewById(R.id.service_list)).getRefreshableView();
        waitFor("C002", () -> items(list) != null && items(list).getCount() == 5);
        tapRow(list, "市民卡朝阳网点");
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("兴宁区朝阳路28号", shadowOf(a).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void pickUpOrdersAreListedAndOneConfirmed() throws Exception {
        signedIn(0);
        FindBillActivity a = open(FindBillActivity.class);
        // Orders are looked up by the customer's login name; the confirm dialog must show that
        // customer's name.
        type(a, R.id.edit_order, "zhangming");
        click(a, R.id.search_btn);
        waitFor("S101", () -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains("张明"));
        click(dialog().findViewById(R.id.cancelBtn)); // 确认
        Activity orders = next(a);
        assertTrue(orders instanceof ShopBillActivity);
        AbsListView list = ((PullToRefreshListView) orders.findViewById(R.id.list)).getRefreshableView();
        assertTrue(rows(list).contains("S2024050001") && rows(list).contains("S2024050002"));
        // Through `items`, row 0 is the first order, not the pull-to-refresh header.
        View row = items(list).getView(0, null, list); // the MALL order waiting to be picked up
        assertTrue(texts(row).contains("待自提"));
        click(row.findViewById(R.id.fs_txt)); // 确认收货
        click(dialog().findViewById(R.id.cancelBtn)); // 确认
        waitFor("S103", () -> rows(list).contains("已自提"));
        assertEquals("订单已确认自提", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOutletsMadeCardIsHandedOver() throws Exception {
        signedIn(0);
        FindBillActivity a = open(FindBillActivity.class);
        // Looked up by order number this time. The order then moves through two confirmed steps,
        // each with its own confirm dialog, and the row's label changes after each one.
        type(a, R.id.edit_order, "S2024050003");
        click(a, R.id.search_btn);
        waitFor("S101", () -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains("李华"));
        click(dialog().findViewById(R.id.cancelBtn)); // 确认
        Activity orders = next(a);
        AbsListView list = ((PullToRefreshListView) orders.findViewById(R.id.list)).getRefreshableView();
        click(items(list).getView(0, null, list).findViewById(R.id.fs_txt)); // 制卡完成
        click(dialog().findViewById(R.id.cancelBtn));
        waitFor("CC44", () -> rows(list).contains("确认收货"));
        click(items(list).getView(0, null, list).findViewById(R.id.fs_txt)); // 确认收货
        click(dialog().findViewById(R.id.cancelBtn));
        waitFor("CC45", () -> rows(list).contains("已完成"));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
    }

    /** The system WebView under the activity's X5 webview. */
    static android.webkit.WebView web(Activity a) {
        // The X5 view wraps a system `android.webkit.WebView`, which `getView()` returns.
        // Robolectric's WebView shadow, with its loaded URL and interfaces, applies only to that
        // inner view.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.webview)).getView();
    }

    /** The object the activity registered as the page's window.app. */
    static Object bridge(Activity a) {
        // Null when no object is registered under `app`, which is how the tests show that a page
        // got no bridge.
        return shadowOf(web(a)).getJavascriptInterface("app");
    }

    static String loaded(Activity a) {
        // Every `loadUrl` counts, including `javascript:` URLs, which `HomeTest` relies on.
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    @Test
    public void webServicePagesCallTheAppsBridge() throws Exception {
        signedIn(0);
        WebActivity mall = open(WebActivity.class, new Intent().putExtra("flag", "20")); // micro_mall
        assertEquals(AppConsts.mall_url, loaded(mall));
        WebActivity app = (WebActivity) bridge(mall);
        assertEquals("2", app.isCertification()); // real name and account
        // `my_order` must open the order list in a new activity.
        app.getAppFuncCode("my_order");
        assertEquals(BillActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());

        InvoiceWebActivity invoice = open(InvoiceWebActivity.class); // ele_invoice
        assertEquals(AppConsts.envoice_url, loaded(invoice));
        ((InvoiceWebActivity) bridge(invoice)).CallPhone("0771-5551001"); // the page's 客服电话
        // `CallPhone` must start the dialer with a `tel:` URI of the given number and must not
        // place the call.
        Intent dial = shadowOf(invoice).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0771-5551001", dial.getDataString());
    }

    @Test
    public void aDownloadedPdfOpensThroughTheFileProvider() throws Exception {
        // No user is signed in; the download needs only the storage permissions granted below.
        WebActivity mall = open(WebActivity.class, new Intent().putExtra("flag", "20")); // micro_mall
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        forgetFileProviderRoots();
        ((WebActivity) bridge(mall)).downloadPdf(server.Server.base() + "/img/guide.pdf"); // the page's downloadPdf
        Intent[] view = new Intent[1];
        // The one-element array lets the lambda keep the intent it pops, because
        // `getNextStartedActivity` removes it.
        waitFor("the PDF viewer", () -> (view[0] = shadowOf(mall).getNextStartedActivity()) != null);
        assertEquals("content", view[0].getData().getScheme()); // a file:// URI throws FileUriExposedException on Android 7+
        // The viewer must be granted read access to the content URI, or it could not open the
        // file.
        assertTrue((view[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void onlyTheServersPagesGetTheBridge() throws Exception {
        // The page comes from the intent and sits on another host. The bridge is added on
        // navigating to the server's page and removed again on leaving it. File URLs may not read
        // other file URLs.
        WebActivity a = open(WebActivity.class, new Intent().putExtra("flag", "28").putExtra("url", "https://www.example.org/a.html"));
        android.webkit.WebView web = web(a);
        assertNull(bridge(a)); // another host's page, from the intent
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppConsts.mall_url);
        assertTrue(bridge(a) instanceof WebActivity); // the server's page it links to
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/b.html");
        assertNull(bridge(a));
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
    }

    @Test
    public void aLinkOffTheServerLeavesTheBridgeBehind() throws Exception {
        CountryWebActivity a = open(CountryWebActivity.class, new Intent().putExtra("flag", "20")); // micro_mall
        android.webkit.WebView web = web(a);
        assertTrue(bridge(a) instanceof CountryWebActivity);
        // `shouldOverrideUrlLoading` returns false, so the WebView itself loads the outside page,
        // but the `app` interface is removed first.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/a.html")); // still opens here
        assertNull(bridge(a));
    }

    @Test
    public void anInsurancePageOfAnotherHostGetsNoBridge() throws Exception {
        InsureWebActivity a = open(InsureWebActivity.class, new Intent().putExtra("url", "https://www.example.org/module/operate/insure/save-server2.html"));
        // This screen's `webview` is the system WebView itself, so it is used directly rather than
        // through `web`.
        android.webkit.WebView web = a.findViewById(R.id.webview);
        assertNull(shadowOf(web).getJavascriptInterface("app"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppConsts.insureurl);
        assertTrue(shadowOf(web).getJavascriptInterface("app") instanceof InsureWebActivity); // the server's page it links to
    }

    @Test
    public void anInvoiceLinkOffTheServerOpensWithoutTheBridge() throws Exception {
        InvoiceWebActivity invoice = open(InvoiceWebActivity.class); // ele_invoice
        android.webkit.WebView web = web(invoice);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/fapiao.html");
        assertEquals("https://www.example.org/fapiao.html", loaded(invoice));
        assertNull(bridge(invoice));
    }

    @Test
    public void theInsuranceAddressCarriesNoSigningKey() throws Exception {
        signedIn(0);
        // Flag `31` is opened on both web screens. Each address must start with the insurance
        // address plus this user's mobile, carry a `sign` parameter, and contain no `key=`.
        for (String url : new String[]{loaded(open(WebActivity.class, new Intent().putExtra("flag", "31"))), // 理财
                loaded(open(CountryWebActivity.class, new Intent().putExtra("flag", "31")))}) {
            assertTrue(url, url.startsWith(AppConsts.insureurl + "mobile=13800138000&") && url.contains("&sign=") && !url.contains("key="));
        }
    }

    /** Taps "电子社保卡" in the home search and takes one choice of the SDK's dialog; returns the sign state SS02 stored. */
    private JSONObject socialCard(User u, int choice) throws Exception {
        // The card is reached through the home search, as a user would reach it. The function
        // opens a dialog of the SDK and no screen of the app.
        Activity search = open(MenuQueryActivity.class);
        type(search, R.id.ev_query, "社保");
        click(search, R.id.tv_cancel);
        waitFor("C027", () -> HomeTest.find(search.findViewById(R.id.rv_menu_query), "电子社保卡") != null);
        JSONObject before = LifeHandlers.socialSign(u);
        HomeTest.tapRow(HomeTest.find(search.findViewById(R.id.rv_menu_query), "电子社保卡"));
        waitFor("SS01", () -> dialog() instanceof AlertDialog && dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("张明"));
        click(((AlertDialog) dialog()).getButton(choice));
        // This compares object identity with `!=`, so it becomes true only once the server returns
        // a different object for the user's sign state, not when the old one changes in place.
        waitFor("SS02", () -> LifeHandlers.socialSign(u) != before);
        return LifeHandlers.socialSign(u);
    }

    @Test
    public void socialSecurityCardIsIssuedAndCancelled() throws Exception {
        User u = signedIn(0);
        JSONObject issued = socialCard(u, AlertDialog.BUTTON_POSITIVE); // 签发
        // Issuing sets state `"0"`, a sign number of `450102` followed by ten digits, and sign
        // level `"1"`. Cancelling sets state `"1"` and an empty sign number.
        assertEquals("0", issued.getString("state"));
        assertTrue(issued.getString("sign_no").matches("450102\\d{10}"));
        assertEquals("1", issued.getString("sign_level"));
        JSONObject cancelled = socialCard(u, AlertDialog.BUTTON_NEGATIVE); // 解除签发
        assertEquals("1", cancelled.getString("state"));
        assertEquals("", cancelled.getString("sign_no"));
    }

    /** Picks a plate character on ChoiceParkActivity, whose result goes back to the plate form. */
    private void choose(Activity add, int field, String text) {
        // The character picker is started from the plate form and run by hand. Its result is
        // passed back with the picker's own intent as the request.
        click(add, field);
        Activity choice = next(add);
        tapRow((GridView) choice.findViewById(R.id.mygrid), text);
        shadowOf(add).receiveResult(choice.getIntent(), shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
    }

    @Test
    public void carParkIsFoundNearAPositionAndAParkingRecordPaid() throws Exception {
        User u = signedIn(10000);
        // The simulated position lies closest to the car park that must head the list.
        locatedAt(108.3190, 22.8200);
        ParkManageActivity manage = open(ParkManageActivity.class);
        click(manage, R.id.map);
        Activity map = next(manage);
        assertTrue(map instanceof ParkListMapActivity);
        click(map, R.id.text_search);
        Activity near = next(map);
        assertTrue(near instanceof ParkAreaActivity);
        AbsListView parks = ((PullToRefreshListView) near.findViewById(R.id.lv)).getRefreshableView();
        waitFor("P010", () -> items(parks) != null && items(parks).getCount() > 3);
        assertTrue(texts(items(parks).getView(0, null, parks)).contains("朝阳广场停车场")); // nearest first

        // a plate bound with parking payment paused; password-free payment is on
        bindPlate(manage); // 桂AB8888
        // With password-free payment switched on in the wallet, the test can check that a paused
        // plate still asks for the PIN when payment is re-enabled.
        wallet(u, "freeOn", true);
        // Creates a parking record for the bound plate. A null return would mean no record to pay,
        // so it is asserted before the screens are used.
        String record = LifeHandlers.carLeft("桂AB8888", "P2", 90);
        assertTrue(record != null);

        ParkManageActivity again = open(ParkManageActivity.class);
        ListView plates = again.findViewById(R.id.lv);
        waitFor("P009", () -> plates.getAdapter() != null && plates.getAdapter().getCount() == 1);
        // The single bound plate is opened. Its button must read `启用支付` because payment for the
        // plate is paused.
        plates.performItemClick(plates.getAdapter().getView(0, null, plates), 0, 0);
        Activity detail = next(again);
        assertTrue(detail instanceof ParkDetailActivity);
        assertEquals("启用支付", ((TextView) detail.findViewById(R.id.btn_cancel)).getText().toString());
        click(detail, R.id.btn_cancel);
        enterPin();
        waitFor("P005", detail::isFinishing);
        // The stay costs 4.00元, so 400 fen leaves the wallet. The history must then show the same
        // 4.00 as paid.
        assertEquals(10000 - 400, PayHandlers.balance(u));
        click(again, R.id.top_text_right); // 缴费记录
        Activity his = next(again);
        assertTrue(his instanceof ParkHisActivity);
        AbsListView records = ((PullToRefreshListView) his.findViewById(R.id.lv)).getRefreshableView();
        waitFor("P007", () -> records.getAdapter() != null && rows(records).contains("缴费成功"));
        assertTrue(rows(records).contains("朝阳广场停车场") && rows(records).contains("4.00"));
    }

    /** Binds the plate 桂AB8888 from the parking screen's add row. */
    private void bindPlate(ParkManageActivity manage) throws Exception {
        click(manage, R.id.ll_addpark);
        Activity add = next(manage);
        choose(add, R.id.parkA, "桂");
        choose(add, R.id.parkB, "A");
        // The letters are typed in lower case, and the bound plate is expected as `桂AB8888`
        // afterwards.
        type(add, R.id.et_park_No, "b8888");
        click(add, R.id.next);
        // The add screen finishes once the server has bound the plate.
        waitFor("P001", add::isFinishing);
    }

    @Test
    public void theParkSearchHistoryOnAnEndedSessionShowsTheOfflineNotice() throws Exception {
        User u = signedIn(0);
        State.login(u); // the account signs in on another device: this session ends
        // Opening the screen is enough: its first request, made with the ended session, must bring
        // the offline notice.
        open(SearchParkActivity.class);
        waitFor("U033", () -> dialog() != null && dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("下线通知"));
    }

    @Test
    public void aDeletedParkingRecordLeavesTheList() throws Exception {
        signedIn(0);
        ParkManageActivity manage = open(ParkManageActivity.class);
        bindPlate(manage); // 桂AB8888
        assertTrue(LifeHandlers.carLeft("桂AB8888", "P2", 90) != null);
        click(manage, R.id.top_text_right); // 缴费记录
        Activity his = next(manage);
        AbsListView records = ((PullToRefreshListView) his.findViewById(R.id.lv)).getRefreshableView();
        waitFor("P007", () -> rows(records).contains("朝阳广场停车场"));
        records.getOnItemLongClickListener().onItemLongClick(records, null, 1, 0); // the only record, below the header
        click(withText(dialog().getWindow().getDecorView(), "删除"));
        // The deletion is confirmed by its toast. `settle` then lets the list refresh before the
        // record's absence is checked.
        waitFor("P008", () -> "删除成功".equals(toast()));
        settle();
        assertFalse(rows(records).contains("朝阳广场停车场"));
    }
}
