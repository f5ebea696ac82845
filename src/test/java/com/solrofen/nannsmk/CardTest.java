/*
 * Covers citizen-card management through the app's screens against the in-process server. It tests
 * binding by reserved phone, SMS code and card PIN, the card hub and detail, balance and records,
 * card PIN change and loss report. It also tests pre-charge from the wallet, unbinding,
 * reserved-phone change, card and holder queries, and public-bike transfer. signIn seeds one
 * real-name user with a funded wallet, optionally binds the first card, and stores the session in
 * the app's preferences. Tests read SMS codes straight from the server's code table, enter PINs on
 * the secure pad via pin, and assert on toasts, dialogs and the server's Card objects.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.solrofen.nannsmk.activity.AddCardActivity;
import com.solrofen.nannsmk.activity.CardPassWordActivity;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.activity.GetCodeActivity;
import com.solrofen.nannsmk.cardbalance.activity.CardBalanceResultActivity;
import com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity;
import com.solrofen.nannsmk.cardbalance.activity.DetailListActivity;
import com.solrofen.nannsmk.function.cardmange.ui.BikeChangeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.BlindCardActivity;
import com.solrofen.nannsmk.function.cardmange.ui.BlindCardScuessActivity;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.LossCardActivity;
import com.solrofen.nannsmk.function.cardmange.ui.ProvingPhoneActivity;
import com.solrofen.nannsmk.function.cardmange.ui.SubWayActivity;
import com.solrofen.nannsmk.limited.activity.ChangePhoneActivity;
import com.solrofen.nannsmk.limited.activity.LimitedFaceVerifyActivity;
import com.solrofen.nannsmk.limited.activity.SetCardPoneActivity;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.CardHandlers;
import server.CardHandlers.Card;
import server.PayHandlers;
import server.State;
import server.State.User;

/**
 * Binding, my cards, card PIN, loss report, balance, card info / holder query, pre-charge,
 * unbinding, reserved phone, public-bike transfer.
 */
public class CardTest extends AppCase {

    /** 张伟's cards as the operator issued them: ...01 (PIN 123456, 50 yuan, phone 13800000001), ...02 (no PIN). */
    private static final String CARD = "100100000001", CARD2 = "100100000002", PHONE = "13800000001", PAY_PIN = "135790";

    /** 张伟 (real name, wallet PIN PAY_PIN and 100 yuan) signed in on the app; bound to CARD when asked. */
    private static User signIn(boolean bound) throws Exception {
        User u = State.newUser("zhangwei", "13612345678", "abc12345");
        u.p.put("name", "张伟").put("cert_no", "450102199001011231").put("cert_type", "00").put("verify", "1");
        // The wallet is seeded with PAY_PIN and 10000 fen, which the pre-charge test expects to
        // see as ￥100.00.
        PayHandlers.seedWallet(u, PAY_PIN, 10000);
        if (bound) {
            // Binding is done directly on the server, so no binding screens are involved when
            // bound is true.
            CardHandlers.bind(u, card(CARD));
        }
        Context app = RuntimeEnvironment.getApplication();
        // The session id and login name are stored as after a login, and mod_pay_pwd is set to "1"
        // as well.
        SharePerenceUntil.setSesId(app, State.login(u));
        SharePerenceUntil.setLoginName(app, u.login);
        SharePerenceUntil.setPhone(app, u.mobile);
        SharePerenceUtils.put(app, "mod_pay_pwd", "1");
        return u;
    }

    private static Card card(String no) {
        // Reads the server's static card table, so tests see the changes the app's requests made;
        // an unknown number gives null.
        return CardHandlers.cards.get(no);
    }

    /** The live SMS code the server sent to mobile for sms_type. */
    private static String sms(String mobile, String type) {
        // Codes are keyed by mobile and SMS type joined with "|", and element 0 is the code. A
        // missing key throws a NullPointerException, so callers wait for containsKey first. The
        // types used here are "04" for binding, "08" for the card PIN and "19" for a new reserved
        // phone.
        return State.codes.get(mobile + "|" + type)[0];
    }

    /** Taps the PIN field (it opens the secure pad) and presses the digits, then "完成" if the pad is still open. */
    private void pin(View field, String digits) {
        click(field);
        // The tap on the field opens the pad as the latest dialog.
        Dialog pad = dialog();
        for (char d : digits.toCharArray()) {
            shown(pad.getWindow().getDecorView(), String.valueOf(d)).performClick();
        }
        // The pad can close on its own after the last digit, so "完成" is pressed only while the pad
        // still shows.
        if (pad.isShowing()) {
            shown(pad.getWindow().getDecorView(), "完成").performClick();
        }
        settle();
    }

    /** The visible view under root showing exactly text, or null. */
    private static View find(View root, String text) {
        // A view that is not visible ends the search of its whole subtree, so labels inside hidden
        // containers are never returned; otherwise the search is depth-first and the first match
        // wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View shown(View root, String text) {
        View v = find(root, text);
        // Fails the test with the missing text in its message, instead of returning null.
        assertTrue("not shown: " + text, v != null);
        return v;
    }

    /** Clicks the button labelled text in the dialog shown last. */
    private void press(String text) {
        click(shown(dialog().getWindow().getDecorView(), text));
    }

    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Opens the citizen-card hub as UserFragment's "卡管理" does. */
    private CitizenCardActivity myCards() {
        return open(CitizenCardActivity.class, new Intent().putExtra("flagpage", "2"));
    }

    /** Card detail of the first bound card, opened from the hub as the user does. */
    private Activity detail() {
        CitizenCardActivity hub = myCards();
        ExpandableListView list = hub.findViewById(R.id.list);
        waitFor("the card list", () -> list.getExpandableListAdapter() != null);
        // From the hub, flat position 1 of the expandable list opens the card's detail screen, a
        // ProvingPhoneActivity; "标准卡" appearing on it ends the wait.
        list.performItemClick(null, 1, 0);
        Activity d = next(hub);
        assertTrue(d instanceof ProvingPhoneActivity);
        waitFor("the card detail", () -> screen(d).contains("标准卡"));
        return d;
    }

    /** The loss report as FunctionJumpUtils card_lost opens it: picks my one card, confirms with the pay PIN. */
    private void reportLoss(String payPin) {
        LossCardActivity loss = open(LossCardActivity.class);
        RecyclerView cards = loss.findViewById(R.id.recycle);
        // The wait requires exactly one card row, so this suits only a user with one bound card;
        // the row is clicked before the loss button.
        waitFor("my cards", () -> cards.getChildCount() == 1);
        cards.getChildAt(0).performClick();
        click(loss, R.id.but_loss);
        pin(dialog().findViewById(R.id.pet_pwd), payPin);
    }

    @Test
    public void bindsACardWithTheReservedPhoneAndSmsCode() throws Exception {
        User u = signIn(false);
        AddCardActivity add = open(AddCardActivity.class);
        type(add, R.id.et_card_No, CARD);
        type(add, R.id.mycitizen_edit_phone, PHONE);
        click(add, R.id.tx_check);
        // Polls until the server has stored a code for PHONE with type "04".
        waitFor("the SMS code", () -> State.codes.containsKey(PHONE + "|04"));
        type(add, R.id.et_check, sms(PHONE, "04"));
        click(add, R.id.mycard_btn_bind);
        waitFor("the card PIN step", () -> dialog().findViewById(R.id.pet_pwd) != null);
        // 123456 is the first card's PIN.
        pin(dialog().findViewById(R.id.pet_pwd), "123456");
        waitFor("the binding", () -> "绑卡成功！".equals(toast()));
        assertSame(u, card(CARD).owner);
        assertTrue(add.isFinishing());
    }

    @Test
    public void bindingRefusesAWrongReservedPhoneSmsCodeOrCardPin() throws Exception {
        User u = signIn(false);
        AddCardActivity add = open(AddCardActivity.class);
        type(add, R.id.et_card_No, CARD);
        // A phone other than the card's reserved one is refused before any code is sent, so the
        // code table stays empty.
        type(add, R.id.mycitizen_edit_phone, "13900000002"); // not the card's reserved phone
        click(add, R.id.tx_check);
        waitFor("the refusal", () -> "您输入的信息与系统信息有误，请核实后重新输入！".equals(toast()));
        assertTrue(State.codes.isEmpty());

        type(add, R.id.mycitizen_edit_phone, PHONE);
        click(add, R.id.tx_check);
        waitFor("the SMS code", () -> State.codes.containsKey(PHONE + "|04"));
        String code = sms(PHONE, "04");
        // Keeps the first five characters and raises the sixth digit by one, modulo 10, so the
        // code is wrong in exactly one place: 123459 becomes 123450.
        type(add, R.id.et_check, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        click(add, R.id.mycard_btn_bind);
        waitFor("the code refusal", () -> "验证码错误或已失效".equals(toast()));

        type(add, R.id.et_check, code);
        click(add, R.id.mycard_btn_bind);
        waitFor("the card PIN step", () -> dialog().findViewById(R.id.pet_pwd) != null);
        // A wrong card PIN shows the remaining tries (2) and leaves the card unbound, with the
        // profile's card_no still "".
        pin(dialog().findViewById(R.id.pet_pwd), "654321");
        waitFor("the PIN refusal", () -> find(dialog().getWindow().getDecorView(), "卡密码错误，您还可以输入2次！") != null);
        assertNull(card(CARD).owner);
        assertEquals("", u.p.getString("card_no"));
    }

    @Test
    public void myCardsBindsTheHoldersCardsAndShowsTheirDetail() throws Exception {
        User u = signIn(false);
        CitizenCardActivity hub = myCards();
        // With no card, the hub shows nocard_ll; add_card reveals two choices, and my_card opens
        // the list of the holder's cards.
        waitFor("the empty list", () -> hub.findViewById(R.id.nocard_ll).getVisibility() == View.VISIBLE);
        click(hub, R.id.add_card);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.add_commoncard).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.my_card).getVisibility());
        click(hub, R.id.my_card);
        Activity pick = next(hub);
        assertTrue(pick instanceof BlindCardActivity);
        ListView cards = pick.findViewById(R.id.list);
        assertEquals(2, cards.getAdapter().getCount()); // both of 张伟's cards, all ticked
        cards.performItemClick(null, 1, 1); // untick the second
        click(pick, R.id.comfir);
        // The pick screen finishes once the binding is done, having started the success screen.
        waitFor("the bound screen", () -> pick.isFinishing());
        assertTrue(next(pick) instanceof BlindCardScuessActivity);
        assertSame(u, card(CARD).owner);
        assertNull(card(CARD2).owner);

        Activity d = detail();
        // The detail masks the card number to its first and last four digits, so 100100000001
        // becomes 1001****0001.
        assertTrue(screen(d).contains("1001****0001"));
        assertTrue(screen(d).contains("此卡未开通优待功能"));
        assertTrue(!screen(d).contains("已挂失"));
    }

    @Test
    public void showsTheBalanceAndRecordsOfMyCard() throws Exception {
        signIn(true);
        CardBanlanceActivity query = open(CardBanlanceActivity.class);
        type(query, R.id.card_no, CARD);
        waitFor("the card check (CC01)", () -> !dialog().isShowing()); // the own card needs no ID number
        assertEquals(View.GONE, query.findViewById(R.id.relative_cert).getVisibility());
        click(query, R.id.query_but);
        Activity result = next(query);
        assertTrue(result instanceof CardBalanceResultActivity);
        // 50.00 is the card's seeded balance, and the wait matches the exact formatted text.
        waitFor("the balance", () -> ((TextView) result.findViewById(R.id.tx_balance)).getText().toString().equals("50.00"));
        click(result, R.id.but_detail);
        Activity records = next(result);
        assertTrue(records instanceof DetailListActivity);
        // The pull-to-refresh widget wraps a ListView, and getRefreshableView returns that list.
        // Each row is built through the adapter with no recycled view, so rows out of view are
        // read too.
        ListView rows = ((PullToRefreshListView) records.findViewById(R.id.list)).getRefreshableView();
        waitFor("the records", () -> rows.getAdapter() != null);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            shown.append(texts(rows.getAdapter().getView(i, null, rows)));
        }
        // The records must include a time stamp followed by a line break, a -2.00 debit and a
        // +30.00 credit; on failure, the message is the whole text shown.
        assertTrue(shown.toString(), shown.indexOf("2024-05-02 08:12:30\n") >= 0 && shown.indexOf("-2.00") >= 0
                && shown.indexOf("+30.00") >= 0);
    }

    @Test
    public void balanceOfAnotherHoldersCardNeedsTheirIdNumber() throws Exception {
        signIn(true);
        CardBanlanceActivity query = open(CardBanlanceActivity.class);
        type(query, R.id.card_no, "100100000003"); // 李娜's card
        waitFor("the card check (CC01)", () -> !dialog().isShowing());
        // A card of another holder makes the ID-number field appear.
        assertEquals(View.VISIBLE, query.findViewById(R.id.relative_cert).getVisibility());
        type(query, R.id.cert_no, "123456");
        click(query, R.id.query_but);
        // The wrong ID number is refused by a toast asserted without waiting, while the second
        // value is accepted and the result screen opens.
        assertEquals("身份证号错误", toast());
        type(query, R.id.cert_no, "052020");
        click(query, R.id.query_but);
        assertTrue(next(query) instanceof CardBalanceResultActivity);
    }

    @Test
    public void changesTheCardPinAfterTheSmsCode() throws Exception {
        User u = signIn(true);
        GetCodeActivity sms = open(GetCodeActivity.class, new Intent().putExtra("code", 5)); // SettingActivity "卡密码"
        // The SMS code is requested for the signed-in user's mobile with type "08".
        click(sms, R.id.getcode_auth);
        waitFor("the SMS code", () -> State.codes.containsKey(u.mobile + "|08"));
        type(sms, R.id.et_user_pwd, sms(u.mobile, "08"));
        click(sms, R.id.getcode_next);
        Activity pins = next(sms);
        assertTrue(pins instanceof CardPassWordActivity);
        // The old PIN is 123456; after the new PIN is entered twice, the server's card holds
        // 246810.
        pin(pins.findViewById(R.id.et_card_pass_old), "123456");
        pin(pins.findViewById(R.id.et_card_pass), "246810");
        pin(pins.findViewById(R.id.et_card_pass2), "246810");
        click(pins, R.id.btn_confirm);
        waitFor("the change", () -> pins.isFinishing());
        assertEquals("卡密码修改成功", toast());
        assertEquals("246810", card(CARD).pin);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reportsMyCardLostAndItsDetailShowsIt() throws Exception {
        signIn(true);
        reportLoss(PAY_PIN);
        // The result dialog's message starts with the success text, and the server sets the card
        // status to "2"; a refused report leaves "0".
        waitFor("the loss report", () -> dialog().findViewById(R.id.msgText) != null
                && ((TextView) dialog().findViewById(R.id.msgText)).getText().toString().startsWith("卡片挂失成功"));
        assertEquals("2", card(CARD).status);

        Activity d = detail();
        assertEquals("已挂失", ((TextView) d.findViewById(R.id.loss_state)).getText().toString());
        ImageView pic = d.findViewById(R.id.pic);
        // The picture must have a drawable and a laid-out height above zero, measured under the
        // fixed screen size set in Config.
        assertTrue("the card picture", pic.getDrawable() != null && pic.getHeight() > 0);
        // A second loss report from the detail is refused in a dialog, because the card is already
        // reported.
        tapInWindow(d, R.id.loss_card);
        assertEquals("该卡片已挂失，不可重复挂失", ((TextView) dialog().findViewById(R.id.msgText)).getText().toString());
    }

    @Test
    public void aWrongPayPasswordLeavesTheCardUnreportedAndOffersARetry() throws Exception {
        signIn(true);
        reportLoss("000000");
        // A wrong pay PIN is refused with the tries left (4) and a retry button, and the card
        // status stays "0".
        waitFor("the refusal", () -> find(dialog().getWindow().getDecorView(), "支付密码错误,还有4次输入机会") != null);
        assertTrue(find(dialog().getWindow().getDecorView(), "重新输入") != null);
        assertEquals("0", card(CARD).status);
    }

    @Test
    public void preChargesMyCardFromTheWallet() throws Exception {
        User u = signIn(true);
        CardRechargeActivity charge = open(CardRechargeActivity.class);
        // The charge screen shows the wallet balance, 10000 fen, as ￥100.00.
        waitFor("the wallet balance", () -> screen(charge).contains("￥100.00"));
        type(charge, R.id.edit_cardno, CARD);
        click(charge, R.id.chargr_btn);
        // Confirming takes the default amount of 20 yuan.
        press("确认充值"); // 20 yuan, the default amount
        waitFor("the pay PIN", () -> dialog().findViewById(R.id.pet_pwd) != null);
        pin(dialog().findViewById(R.id.pet_pwd), PAY_PIN);
        waitFor("the pre-charge", () -> find(dialog().getWindow().getDecorView(), "预充值成功") != null);
        // The card's pending amount becomes 2000 fen, and the wallet drops from 10000 to 8000 fen,
        // shown as ￥80.00.
        assertEquals(2000, card(CARD).pending);
        assertEquals(8000, PayHandlers.balance(u));
        waitFor("the new wallet balance", () -> screen(charge).contains("￥80.00"));
    }

    @Test
    public void preChargeBeyondTheWalletIsRefused() throws Exception {
        User u = signIn(true);
        // Re-seeding leaves 1000 fen (10 yuan), below the default 20-yuan charge, so the refusal
        // comes with no PIN entered and nothing becomes pending.
        PayHandlers.seedWallet(u, PAY_PIN, 1000);
        CardRechargeActivity charge = open(CardRechargeActivity.class);
        type(charge, R.id.edit_cardno, CARD);
        click(charge, R.id.chargr_btn);
        press("确认充值");
        waitFor("the refusal", () -> find(dialog().getWindow().getDecorView(), "账户余额不足，请先前往首页市民宝充值") != null);
        assertEquals(0, card(CARD).pending);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void unbindsMyCardWithThePayPassword() throws Exception {
        User u = signIn(true);
        Activity d = detail();
        // After confirming and the pay PIN, the detail finishes, the server clears the owner and
        // sets bind_card_flag to "1", and the hub it starts shows no cards.
        tapInWindow(d, R.id.unblind_card);
        press("确认");
        pin(dialog().findViewById(R.id.pet_pwd), PAY_PIN);
        waitFor("the unbinding", () -> d.isFinishing());
        assertEquals("解绑成功", toast());
        assertNull(card(CARD).owner);
        assertEquals("1", u.p.getString("bind_card_flag"));
        CitizenCardActivity hub = (CitizenCardActivity) next(d);
        waitFor("the empty list", () -> hub.findViewById(R.id.nocard_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void changesTheReservedPhoneOfMyCards() throws Exception {
        signIn(true);
        ChangePhoneActivity check = open(ChangePhoneActivity.class);
        click(check, R.id.sumbit);
        // The phone check and the face step each finish on submit and start the next screen.
        waitFor("the face step", () -> check.isFinishing());
        Activity face = next(check);
        assertTrue(face instanceof LimitedFaceVerifyActivity);
        click(face, R.id.sumbit);
        waitFor("the new phone step", () -> face.isFinishing());
        Activity set = next(face);
        assertTrue(set instanceof SetCardPoneActivity);
        type(set, R.id.phone, "13911112222");
        click(set, R.id.but_authcode);
        // The new phone gets an SMS code of type "19"; after submitting, both of the holder's
        // cards carry the new number.
        waitFor("the SMS code", () -> State.codes.containsKey("13911112222|19"));
        type(set, R.id.auth_code, sms("13911112222", "19"));
        click(set, R.id.sumbit);
        waitFor("the change", () -> set.isFinishing());
        assertEquals("预留手机号修改成功", toast());
        assertEquals("13911112222", card(CARD).phone);
        assertEquals("13911112222", card(CARD2).phone);
    }

    @Test
    public void onlyARealNameAccountMayChangeTheReservedPhone() throws Exception {
        User u = signIn(true);
        // The server's verify is cleared after signing in, so the change is refused by toast and
        // the check screen stays open.
        u.p.put("verify", "0");
        ChangePhoneActivity check = open(ChangePhoneActivity.class);
        click(check, R.id.sumbit);
        waitFor("the refusal", () -> "请先完成实名认证".equals(toast()));
        assertTrue(!check.isFinishing());
    }

    @Test
    public void queriesCardInfoByCardNumberAndTheHoldersCardsByIdNumber() throws Exception {
        signIn(false);
        QueryCardActivity query = open(QueryCardActivity.class); // FunctionJumpUtils search_subway / search_cardholder
        // A card number opens the card info screen, where the holder's name is masked to its last
        // character and the sex and discount status are shown.
        type(query, R.id.et_user_card, "100100000003"); // 李娜's card
        click(query, R.id.query_txt);
        waitFor("the card info (CC28)", () -> shadowOf(query).peekNextStartedActivity() != null);
        Activity info = next(query);
        assertTrue(info instanceof QueryCardInfActivty);
        assertEquals("*娜", ((TextView) info.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("女", ((TextView) info.findViewById(R.id.sex_txt)).getText().toString());
        assertEquals("此卡已开通公交优惠功能", ((TextView) info.findViewById(R.id.youdai_txt)).getText().toString());

        // A number the server does not know is refused with a toast.
        type(query, R.id.et_user_card, "999900000000");
        click(query, R.id.query_txt);
        waitFor("the refusal", () -> "卡号不存在".equals(toast()));

        // The same field takes an 18-character ID number, which instead lists that holder's cards,
        // bound or not, so CARD2 appears too.
        type(query, R.id.et_user_card, "450102199001011231"); // 张伟's ID number
        click(query, R.id.query_txt);
        waitFor("the holder's cards (CC72)", () -> shadowOf(query).peekNextStartedActivity() != null);
        Activity cards = next(query);
        assertTrue(cards instanceof SubWayActivity);
        waitFor("the card rows", () -> screen(cards).contains(CARD2));
        // The holder's name is masked as on the info screen and followed by a line break.
        assertTrue(screen(cards), screen(cards).contains("*伟\n") && screen(cards).contains(CARD));
    }

    @Test
    public void movesThePublicBikeFunctionToAnotherCardOfTheHolder() throws Exception {
        signIn(true);
        BikeChangeActivity bike = open(BikeChangeActivity.class); // FunctionJumpUtils bike
        type(bike, R.id.oldcard_ed, CARD);
        type(bike, R.id.newcard_ed, CARD2);
        click(bike, R.id.next_btn);
        // The transfer moves the bike flag from CARD to CARD2, and the toast shows CARD2 masked.
        waitFor("the transfer (CC71)", () -> "自行车功能已转移至1001****0002".equals(toast()));
        assertTrue(card(CARD2).bike && !card(CARD).bike);

        // Repeating the transfer fails, because CARD no longer has the function.
        click(bike, R.id.next_btn); // the old card has it no more
        waitFor("the refusal", () -> "原卡片未开通自行车功能".equals(toast()));
        // Moving the function from CARD2 to another holder's card is refused, and CARD2 keeps it.
        type(bike, R.id.newcard_ed, "100100000003"); // 李娜's card
        type(bike, R.id.oldcard_ed, CARD2);
        click(bike, R.id.next_btn);
        waitFor("the holder refusal", () -> "两张卡片持卡人不一致".equals(toast()));
        assertTrue(card(CARD2).bike);
    }
}
