/*
 * Drives the pay PIN, security questions, fingerprint switch, wallet top-up, bills, order payment,
 * balance records, coupons and WeChat pay entry through their activities against the test server.
 * Most tests start from signedIn, which seeds a server user and copies the same session into
 * shared preferences. Screens are then opened or followed with next, and the test waits on server
 * answers with waitFor. Money moves by PayHandlers are checked in fen, and the screens show them
 * in yuan. pin, rows and tapRow drive PIN pads and lists by their visible text, so a change to
 * those labels breaks the tests.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.activity.ChargeOrderDetailActivity;
import com.solrofen.nannsmk.activity.GetCodeActivity;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.activity.PayPassWordActivity;
import com.solrofen.nannsmk.activity.QuestionActivity;
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.activity.SmbPayResultActivity;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.coupons.activity.CouponExchangeActivity;
import com.solrofen.nannsmk.coupons.activity.CouponsDetailActivity;
import com.solrofen.nannsmk.function.ticket.ui.TickerMarkPayResultActivity;
import com.solrofen.nannsmk.function.account.ui.BalanceBaoActivity;
import com.solrofen.nannsmk.function.account.ui.RechargeCardActivity;
import com.solrofen.nannsmk.iebalance.activity.BalRecoderActivity;
import com.solrofen.nannsmk.setpasswordpay.activity.SafeCenterActivity;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.unionpay.UPPayCancelActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import server.PayHandlers;
import server.Server;
import server.State;
import server.State.User;

/** Pay PIN, wallet top-up and records, bills and order payment, coupons. */
public class PayTest extends AppCase {

    /**
     * Six digits, one tap per pad key. Both PayHandlers.seedWallet and the PIN dialogs use it, so
     * the PIN set on the server and the PIN typed on screen agree.
     */
    private static final String PIN = "123456";

    /** A signed-in user with real name and a wallet account, as the app keeps them after login; pin null = no pay PIN yet. */
    private User signedIn(String pin) throws Exception {
        // The user exists only in the server's State. The calls that follow copy its session into
        // the app's preferences, so screens open as signed in without passing through login.
        User u = State.newUser("payer", "13800000013", "Passw0rd");
        String cert = "450102199001011231";
        u.p.put("verify", "1").put("name", "张伟").put("cert_no", cert).put("acc_id", "6688" + u.id);
        Context app = RuntimeEnvironment.getApplication();
        // With a null pin, no wallet is seeded and mod_pay_pwd stays unset, so the user starts
        // with no pay PIN, as the set-PIN test needs.
        if (pin != null) {
            PayHandlers.seedWallet(u, pin, 0);
            SharePerenceUtils.put(app, "mod_pay_pwd", "1");
        }
        // State.login returns the session id the server will accept. Storing it is what makes
        // later requests pass as this user.
        SharePerenceUntil.setSesId(app, State.login(u));
        SharePerenceUntil.setLoginName(app, u.mobile);
        SharePerenceUntil.setPhone(app, u.mobile);
        SharePerenceUntil.setVerify(app, "1");
        SharePerenceUntil.setAccId(app, u.p.getString("acc_id"));
        SharePerenceUntil.setCertNO(app, cert);
        return u;
    }

    /** Taps field to open its PIN pad and presses the digit keys, then "完成" if the pad is still open. */
    private void pin(View field, String digits) {
        click(field);
        Dialog pad = dialog();
        // Each digit is found by the key's own text on the pad's window, so a pad with relabelled
        // or shuffled keys still works.
        for (char d : digits.toCharArray()) {
            withText(pad.getWindow().getDecorView(), String.valueOf(d)).performClick();
        }
        // Some pads close by themselves after the last digit. Pressing 完成 only while the pad still
        // shows keeps this from looking for a button that is gone.
        if (pad.isShowing()) {
            withText(pad.getWindow().getDecorView(), "完成").performClick();
        }
        settle();
    }

    /** Texts of every row a list's adapter shows. */
    private static String rows(AbsListView list) {
        StringBuilder sb = new StringBuilder();
        ListAdapter a = list.getAdapter();
        // A null adapter gives an empty string instead of throwing, so waitFor conditions built on
        // rows stay false until the list's data arrives.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Each row is inflated fresh from the adapter, so rows scrolled out of view are
            // counted as well as visible ones.
            sb.append(texts(a.getView(i, null, list)));
        }
        return sb.toString();
    }

    /** Taps the list row that shows text. */
    private void tapRow(AbsListView list, String text) {
        ListAdapter a = list.getAdapter();
        // The first row whose text contains the argument is clicked. If no row matches, the
        // AssertionError below fails the test.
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

    /** The user's pull-up at the list's end: the stand-in list reads no gesture, so its listener is called. */
    private static void pullUp(PullToRefreshBase<?> list) throws Exception {
        // No touch gesture is simulated. The two-way refresh listener the screen registered is
        // read from the private field and called directly, and a screen without such a listener
        // fails here on the cast or call.
        Field f = PullToRefreshBase.class.getDeclaredField("onRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(list)).onPullUpToRefresh(list);
    }

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void setThePayPinThenChangeItWithTheOldOneAfterAWrongOne() throws Exception {
        User u = signedIn(null);
        SafeCenterActivity safe = open(SafeCenterActivity.class);
        click(safe, R.id.set_pwd);
        RgisterActivity set = (RgisterActivity) next(safe);
        pin(set.findViewById(R.id.et_pass), PIN);
        pin(set.findViewById(R.id.et_pass2), PIN);
        click(set, R.id.commit_btn);
        waitFor("N015", set::isFinishing);
        // checkPin giving null is the success result that every PIN check in this class relies on.
        assertNull(PayHandlers.checkPin(u, PIN));

        PassWordCtrlActivity ctrl = open(PassWordCtrlActivity.class);
        click(ctrl, R.id.changePwd_rl);
        GetCodeActivity code = (GetCodeActivity) next(ctrl);
        click(code, R.id.getcode_auth);
        // The SMS code is taken from the server's State under the mobile-plus-type key once the
        // request has been answered, then typed in as the user would.
        waitFor("SMS1", () -> State.codes.containsKey(u.mobile + "|07"));
        type(code, R.id.et_user_pwd, State.codes.get(u.mobile + "|07")[0]);
        click(code, R.id.getcode_next);
        waitFor("SMS2", () -> shadowOf(code).peekNextStartedActivity() != null);
        PayPassWordActivity change = (PayPassWordActivity) next(code);
        // 111111 is not the current PIN. The first attempt must therefore raise the server's
        // wrong-PIN dialog, which counts the tries left, before the real PIN is entered.
        pin(change.findViewById(R.id.et_pay_pass_old), "111111");
        pin(change.findViewById(R.id.et_pay_pass), "654321");
        pin(change.findViewById(R.id.et_pay_pass2), "654321");
        click(change, R.id.btn_confirm);
        waitFor("N004 wrong PIN", () -> texts(dialog().getWindow().getDecorView()).contains("支付密码错误,还能输入4次"));
        // The retry button closes the error dialog. Without it the next pin call would tap a field
        // that sits behind the dialog.
        click(withText(dialog().getWindow().getDecorView(), "重新输入"));
        pin(change.findViewById(R.id.et_pay_pass_old), PIN);
        pin(change.findViewById(R.id.et_pay_pass), "654321");
        pin(change.findViewById(R.id.et_pay_pass2), "654321");
        click(change, R.id.btn_confirm);
        waitFor("N004", change::isFinishing);
        assertEquals("支付密码修改成功", toast());
        // A null result for the new PIN proves the server stored 654321 and not just the client.
        assertNull(PayHandlers.checkPin(u, "654321"));
    }

    /** Taps a question row, then picks question q in the dialog it opens (once U010's list has come). */
    private void pickQuestion(Activity a, int row, String q) {
        // The click sits inside the polled condition, so it is repeated on every poll until a
        // dialog holding the question list is showing.
        waitFor("U010", () -> {
            click(a, row);
            return dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.queslist) != null;
        });
        tapRow((AbsListView) dialog().findViewById(R.id.queslist), q);
    }

    @Test
    public void securityQuestionsAreSetFromTheSecurityCentre() throws Exception {
        User u = signedIn(null);
        SafeCenterActivity safe = open(SafeCenterActivity.class);
        assertEquals("未设置", text(safe, R.id.question_set));
        click(safe, R.id.question_rl);
        QuestionActivity q = (QuestionActivity) next(safe);
        pickQuestion(q, R.id.question1_rl, "您母亲的姓名是？");
        pickQuestion(q, R.id.question2_rl, "您的出生地是？");
        pickQuestion(q, R.id.question3_rl, "您最喜欢的颜色是？");
        assertEquals("您的出生地是？", text(q, R.id.question2_tx));
        type(q, R.id.edit_question1, "李梅");
        type(q, R.id.edit_question2, "南宁");
        type(q, R.id.edit_question3, "蓝色");
        click(q, R.id.btn_question_save);
        waitFor("U011", q::isFinishing);
        assertEquals("安全问题设置成功", toast());
        // safe_flag on the server user is the only proof that the save reached the backend and did
        // not just close the screen.
        assertEquals("1", u.p.optString("safe_flag"));
        // The security centre reads its label again only on resume. Without this call it would
        // still show 未设置.
        resume(safe);
        assertEquals("已设置", text(safe, R.id.question_set));
    }

    @Test
    public void fingerprintSwitchAfterAnOfflineOpenAsksForItsStateAgain() throws Exception {
        signedIn(PIN);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the screen has opened offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SafeCenterActivity safe = open(SafeCenterActivity.class); // P018 cannot go out
        // Connectivity comes back before the tap, so the tap's own request can reach the server
        // and store finger_flag.
        shadowOf(cm).setActiveNetworkInfo(online);
        click(safe, R.id.finger_switch);
        waitFor("P018", () -> "1".equals(SharePerenceUtils.get(safe, "finger_flag", "")));
    }

    /** From the wallet screen to the UnionPay plugin of a 50-yuan top-up. */
    private IntentForResult topUpByUnionPay(RechargeCardActivity recharge) {
        // btn_rd_3 is the preset for the 50-yuan amount this helper stands for.
        click(recharge, R.id.btn_rd_3);
        click(recharge, R.id.btn_vipRecharge);
        waitFor("C016 + WC04", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.pay_way) != null);
        click(dialog().findViewById(R.id.pay_way));
        tapRow((AbsListView) dialog().findViewById(R.id.pay_list), "银联支付");
        click(dialog().findViewById(R.id.pay_btn));
        // The plugin is started for a result only after the server answers, so the test polls for
        // it instead of reading it at once.
        waitFor("WC01", () -> shadowOf(recharge).peekNextStartedActivityForResult() != null);
        IntentForResult plugin = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals(UPPayCancelActivity.class.getName(), plugin.intent.getComponent().getClassName());
        return plugin;
    }

    @Test
    public void aPaidTopUpPaysAnOrderFromTheWalletAndBothShowInBillsAndRecords() throws Exception {
        User u = signedIn(PIN);
        String preCharge = PayHandlers.newOrder(u, "CHG", "3", 2000, "卡片预充值");
        PayHandlers.order(preCharge).f.put("account_no", "3102000012345678");
        BalanceBaoActivity wallet = open(BalanceBaoActivity.class);
        waitFor("U019", () -> text(wallet, R.id.tx_query_balance_my).equals("0.00"));
        click(wallet, R.id.dcb_vip_recharge);
        RechargeCardActivity recharge = (RechargeCardActivity) next(wallet);
        IntentForResult plugin = topUpByUnionPay(recharge);
        // The UnionPay plugin set to paid: the provider's notice reaches the backend, the plugin answers success.
        assertTrue(PayHandlers.notifyPaid(plugin.intent.getStringExtra("tn")));
        shadowOf(recharge).receiveResult(plugin.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        SmbPayResultActivity done = (SmbPayResultActivity) next(recharge);
        assertTrue(shown(done), shown(done).contains("50.00元") && shown(done).contains("账户充值"));
        // Amounts are in fen: 0 plus the 50-yuan top-up gives 5000.
        assertEquals(5000, PayHandlers.balance(u));

        BillActivity bills = open(BillActivity.class);
        ExpandableListView list = ((PullToRefreshExpandableListView) bills.findViewById(R.id.listview)).getRefreshableView();
        // The account number ending in 5678 is why the unpaid order's bill row is labelled 尾号5678.
        waitFor("C014", () -> rows(list).contains("卡片预充值-尾号5678"));
        assertTrue(rows(list).contains("账户充值-单次转入") && rows(list).contains("+50.00元"));
        tapRow(list, "卡片预充值-尾号5678");
        ChargeOrderDetailActivity detail = (ChargeOrderDetailActivity) next(bills);
        waitFor("C015", () -> text(detail, R.id.tx_state).equals("待支付"));
        click(detail, R.id.but_change);
        waitFor("WC04", () -> dialog().isShowing() && dialog().findViewById(R.id.pay_btn) != null);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("账户余额"));
        click(dialog().findViewById(R.id.pay_btn));
        waitFor("CC23", () -> dialog().isShowing() && dialog().findViewById(R.id.pet_pwd) != null);
        pin(dialog().findViewById(R.id.pet_pwd), PIN);
        // The wallet payment of 2000 fen leaves 5000 minus 2000, which is 3000.
        waitFor("N009", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertTrue(shown(next(detail)).contains("卡片预充值"));
        assertEquals(3000, PayHandlers.balance(u));
        // The bill list reloads after payment, so the pending row disappears and the order shows
        // as -20.00元.
        waitFor("bills refreshed", () -> !rows(list).contains("待支付"));
        assertTrue(rows(list).contains("-20.00元"));

        BalRecoderActivity records = open(BalRecoderActivity.class);
        AbsListView recs = ((PullToRefreshListView) records.findViewById(R.id.balrec_list)).getRefreshableView();
        waitFor("N014", () -> rows(recs).contains("消费"));
        // The records must show both moves and the running balance: +50.00, -20.00 and 30.00,
        // which is 3000 fen.
        assertTrue(rows(recs), rows(recs).contains("+50.00") && rows(recs).contains("-20.00") && rows(recs).contains("余额30.00"));
    }

    @Test
    public void aTopUpOfOnlyAPointIsRefused() throws Exception {
        signedIn(PIN);
        BalanceBaoActivity wallet = open(BalanceBaoActivity.class);
        click(wallet, R.id.dcb_vip_recharge);
        RechargeCardActivity recharge = (RechargeCardActivity) next(wallet);
        click(recharge, R.id.btn_rd_6); // 其他金额
        type(recharge, R.id.ed_tradeMoney, ".");
        // The toast is asserted without waiting, so the lone dot has to be refused on the device
        // before any request goes out.
        click(recharge, R.id.btn_vipRecharge);
        assertEquals("充值金额不能为空", toast());
    }

    @Test
    public void aTopUpTheServerRefusesCanBeSentAgain() throws Exception {
        signedIn(PIN);
        RechargeCardActivity recharge = open(RechargeCardActivity.class);
        click(recharge, R.id.btn_rd_6); // 其他金额
        // 6000 is above the server's 5000-yuan cap for one top-up, so the refusal comes from the
        // server's answer.
        type(recharge, R.id.ed_tradeMoney, "6000");
        click(recharge, R.id.btn_vipRecharge);
        waitFor("C016", () -> "单笔充值金额不能超过5000元".equals(toast()));
        // The button must be enabled again after the refusal, or the user could not send a
        // corrected amount.
        assertTrue(recharge.findViewById(R.id.btn_vipRecharge).isEnabled());
    }

    @Test
    public void aTopUpLeftUnpaidAddsNothing() throws Exception {
        User u = signedIn(PIN);
        BalanceBaoActivity wallet = open(BalanceBaoActivity.class);
        click(wallet, R.id.dcb_vip_recharge);
        RechargeCardActivity recharge = (RechargeCardActivity) next(wallet);
        IntentForResult plugin = topUpByUnionPay(recharge);
        // The plugin activity is opened with the intent the recharge screen sent, and the result
        // code and intent it sets are passed back unchanged. The cancel path is therefore the
        // plugin's own.
        Activity unionPay = open(UPPayCancelActivity.class, plugin.intent);
        shadowOf(recharge).receiveResult(plugin.intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        settle();
        assertEquals("已取消支付", toast());
        assertEquals(0, PayHandlers.balance(u));
        BalRecoderActivity records = open(BalRecoderActivity.class);
        AbsListView recs = ((PullToRefreshListView) records.findViewById(R.id.balrec_list)).getRefreshableView();
        waitFor("N014", () -> recs.getAdapter() != null);
        // An adapter with no rows gives an empty string, so the unpaid top-up left no record at
        // all.
        assertEquals("", rows(recs));
    }

    @Test
    public void aShortBalanceOrAWrongPinShowsTheServersAnswer() throws Exception {
        User u = signedIn(PIN);
        String order = PayHandlers.newOrder(u, "CHG", "3", 2000, "卡片预充值");
        PayHandlers.order(order).f.put("account_no", "3102000012345678");
        ChargeOrderDetailActivity detail = open(ChargeOrderDetailActivity.class, new Intent().putExtra("order_id", order));
        waitFor("C015", () -> text(detail, R.id.tx_state).equals("待支付"));
        click(detail, R.id.but_change);
        waitFor("WC04", () -> dialog().isShowing() && dialog().findViewById(R.id.pay_btn) != null);
        click(dialog().findViewById(R.id.pay_btn));
        waitFor("CC23", () -> dialog().isShowing() && dialog().findViewById(R.id.pet_pwd) != null);
        // 000000 is wrong and must bring the retry dialog before the right PIN gets as far as the
        // balance check.
        pin(dialog().findViewById(R.id.pet_pwd), "000000");
        waitFor("N009 wrong PIN", () -> texts(dialog().getWindow().getDecorView()).contains("支付密码错误，您还可以输入4次"));
        click(withText(dialog().getWindow().getDecorView(), "重新输入"));
        pin(dialog().findViewById(R.id.pet_pwd), PIN);
        // The wallet is seeded with nothing, so the 2000-fen order exceeds the balance and the
        // server refuses after the PIN passes.
        waitFor("N009 short balance", () -> "账户余额不足，请先充值".equals(toast()));
        // The order keeps its unpaid state 00, and no result screen is started.
        assertEquals("00", PayHandlers.order(order).state);
        assertNull(shadowOf(detail).peekNextStartedActivity());
    }

    @Test
    public void listReadAndUseACoupon() throws Exception {
        User u = signedIn(null);
        CardcouponsListActivity coupons = open(CardcouponsListActivity.class);
        AbsListView list = ((PullToRefreshListView) coupons.findViewById(R.id.cardcoupons_list)).getRefreshableView();
        waitFor("AC01", () -> rows(list).contains("账户充值券"));
        assertTrue(rows(list).contains("话费满减券"));
        tapRow(list, "账户充值券");
        // The list starts the detail screen for a result. That same intent opens the detail, and
        // its result is later handed back to the list.
        IntentForResult forResult = shadowOf(coupons).getNextStartedActivityForResult();
        CouponsDetailActivity detail = open(CouponsDetailActivity.class, forResult.intent);
        waitFor("AC02", () -> text(detail, R.id.name).equals("账户充值券"));
        assertEquals("5.00元", text(detail, R.id.amt));
        click(detail, R.id.but);
        waitFor("AC03", () -> detail.isFinishing());
        // Using the 5.00元 recharge coupon credits 500 fen to the wallet.
        assertEquals(500, PayHandlers.balance(u));
        // Passing the detail's result back is what makes the list reload, and afterwards only the
        // unused coupon remains.
        shadowOf(coupons).receiveResult(forResult.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        settle();
        assertFalse(rows(list).contains("账户充值券"));
        assertTrue(rows(list).contains("话费满减券"));
    }

    @Test
    public void aCodeIsExchangedOnceAndThenRefusedByTheServer() throws Exception {
        signedIn(null);
        Activity exchange = open(CouponExchangeActivity.class);
        // A baseline toast count lets each exchange be checked for exactly one new toast, whatever
        // earlier steps showed.
        int shown = ShadowToast.shownToastCount();
        type(exchange, R.id.code, "HUAFEI2");
        click(exchange, R.id.but);
        waitFor("BA99", () -> ShadowToast.shownToastCount() > shown);
        settle(); // one answer only, not a second one over it
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertTrue(toast(), toast().startsWith("兑换成功"));
        // The same code is sent again, and this time the server must answer that it was already
        // exchanged.
        click(exchange, R.id.but);
        waitFor("BA99 again", () -> ShadowToast.shownToastCount() > shown + 1);
        settle();
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertEquals("该兑换码已兑换", toast());
    }

    @Test
    public void aTicketPaidByWeChatOpensTheTicketPayResult() throws Exception {
        // The ticket result screen reads this stored code. The test stores it directly instead of
        // going through a purchase.
        SharePerenceUtils.put(RuntimeEnvironment.getApplication(), "code", "902603"); // stored by the ticket purchase
        WXPayEntryActivity entry = open(WXPayEntryActivity.class);
        // The reply is handed to onResp directly, with no WeChat round trip.
        entry.onResp(new BaseResp() { // WeChat's pay reply: errCode 0, paid
            @Override
            public int getType() {
                return 5;
            }
        });
        Intent started = shadowOf(entry).getNextStartedActivity();
        assertTrue("no result screen", started != null);
        assertEquals(TickerMarkPayResultActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void recordsFailedAtOpeningComeWithAPullUp() throws Exception {
        signedIn(PIN);
        // With the server down, the records request made on opening fails and shows the connection
        // toast.
        Server.stop(); // the server can't be reached when the screen opens
        BalRecoderActivity records = open(BalRecoderActivity.class);
        PullToRefreshListView list = records.findViewById(R.id.balrec_list);
        waitFor("N014 failed", () -> "与服务器连接异常，请稍候重新再试！".equals(toast()));
        // The server restarts on the stub.port system property or 18085. The pull-up must then
        // load the records the opening request missed.
        Server.start(Integer.getInteger("stub.port", 18085));
        pullUp(list);
        waitFor("N014", () -> list.getRefreshableView().getAdapter() != null);
    }
}
