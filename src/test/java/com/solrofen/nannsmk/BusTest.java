/*
 * Exercises the transit features against the in-process server: the ride code, the electronic
 * citizen card, online card swiping, and bought or redeemed bus tickets. signedIn seeds one user
 * on both sides: profile fields and the wallet's PIN and balance on the server, and the session
 * and flags in the app's preferences, so each test can open a feature screen directly. The helpers
 * type the pay PIN on the secure pad, wait for the screen the app starts once the server answers,
 * and read a shown QR image back with zxing to compare it with the last code the server issued.
 * Assertions check both the screens and the server state.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.buscode.activity.BusCodeActivity;
import com.solrofen.nannsmk.buscode.activity.OpenBusCodeActivity;
import com.solrofen.nannsmk.buscode.activity.SetBusCodeActivity;
import com.solrofen.nannsmk.buscode.activity.WriteOffCardActivity;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.BusCardListActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.OpenLinkAccountActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.ResultActivity;
import com.solrofen.nannsmk.function.ticket.ui.QuitTicketScuessActivity;
import com.solrofen.nannsmk.function.ticket.ui.TickerMarkPayResultActivity;
import com.solrofen.nannsmk.function.ticket.ui.TicketIndexActivity;
import com.solrofen.nannsmk.function.ticket.ui.TicketMarketDetailActivity;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import server.BusHandlers;
import server.CardHandlers;
import server.PayHandlers;
import server.State;
import server.State.User;

/** Bus ride code, electronic citizen card, online card swiping, bus tickets. */
public class BusTest extends AppCase {

    /**
     * The pay PIN that signedIn stores in the wallet; the wrong-PIN test types a different one to
     * be refused.
     */
    private static final String PIN = "123456";

    /** A signed-in user with real name, wallet account, pay PIN and balance (fen), as the app keeps them after login. */
    private User signedIn(long balance) throws Exception {
        // balance is in fen, so signedIn(500) means 5.00 yuan and signedIn(10000) means 100.00
        // yuan; it is written to the profile as a string and to the wallet object as a long.
        User u = State.newUser("busrider", "13800000001", "Passw0rd");
        // acc_id is "6688" followed by the user id; the ride code test expects it at the start of
        // the code after "01".
        String cert = "450102199001011231", acc = "6688" + u.id;
        u.p.put("verify", "1").put("name", "张伟").put("cert_no", cert).put("acc_id", acc).put("mod_pay_pwd", "1")
                .put("balance", String.valueOf(balance));
        // The wallet object is reached through a private PayHandlers method, and its fields are
        // written by reflection.
        Object w = wallet(u);
        set(w, "pin", PIN);
        set(w, "balance", balance);
        // The preferences mirror what the server holds, so the app behaves as after a login with
        // real name, account and pay PIN already set.
        Context app = RuntimeEnvironment.getApplication();
        SharePerenceUntil.setSesId(app, State.login(u));
        SharePerenceUntil.setLoginName(app, u.mobile);
        SharePerenceUntil.setVerify(app, "1");
        SharePerenceUntil.setAccId(app, acc);
        SharePerenceUntil.setCertNO(app, cert);
        SharePerenceUtils.put(app, "mod_pay_pwd", "1");
        return u;
    }

    private static Object wallet(User u) throws Exception {
        // The method is static, so invoke takes null as its receiver.
        Method wallet = PayHandlers.class.getDeclaredMethod("wallet", User.class);
        wallet.setAccessible(true);
        return wallet.invoke(null, u);
    }

    private static void set(Object o, String field, Object value) throws Exception {
        // getDeclaredField on the runtime class finds only fields declared there, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** Taps the PIN field of the dialog on top and types the digits on the secure keypad. */
    private void typePin(String digits) {
        click(dialog().findViewById(R.id.pet_pwd));
        // dialog() is read again after the tap, so the buttons are looked up in the pad the tap
        // opened.
        Dialog pad = dialog();
        for (char c : digits.toCharArray()) {
            click(button(pad.getWindow().getDecorView(), String.valueOf(c)));
        }
    }

    /**
     * Searches depth-first by exact label, and the first match wins; unlike the find helpers
     * elsewhere, it ignores visibility.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The intent of the screen the app starts from this one once the server has answered. */
    private Intent started(Activity from) {
        // peek leaves the intent queued, so then can still take the same screen with next after
        // the wait.
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    /** That screen, opened. */
    private Activity then(Activity from) {
        started(from);
        return next(from);
    }

    /** The device's location fix: in the city, with the location permission granted. */
    private static void here() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the fix is simulated; 22.817 and 108.366 come back from
        // the server as qm_lat and qm_lng in the ride code test.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.817);
        fix.setLongitude(108.366);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The list row showing this text. */
    private static View row(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out are its children, so a row out of view is not
        // found and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text a QR image shows, read back with zxing; null while it shows none. */
    private static String qr(ImageView iv) {
        // A hidden image, or one without a bitmap, counts as showing no code.
        if (!(iv.getDrawable() instanceof BitmapDrawable) || iv.getVisibility() != View.VISIBLE) {
            return null;
        }
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // getPixels fills ARGB ints row by row with the bitmap width as stride, the layout
        // RGBLuminanceSource reads.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (Exception e) {
            // Any decoding failure, such as no QR code found yet, returns null, so waitFor keeps
            // polling until a readable code is drawn.
            return null;
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rideCodeOpensWithThePayPinAndShowsTheServersCode() throws Exception {
        User u = signedIn(500);
        here();
        Activity open = open(OpenBusCodeActivity.class); // code_flag unset: the app opens the service first
        click(open, R.id.but);
        typePin(PIN);
        BusCodeActivity code = (BusCodeActivity) then(open);
        ImageView img = code.findViewById(R.id.code_img);
        waitFor("the ride code", () -> qr(img) != null);
        // The shown code must be exactly the last one the server issued to this user, and it must
        // begin with "01" plus the account id.
        assertEquals(BusHandlers.lastCode(u), qr(img));
        assertTrue(qr(img).startsWith("01" + u.p.getString("acc_id")));
        assertEquals("22.817", u.p.getString("qm_lat")); // QM01 sent the fix's latitude as lat, its longitude as lng
        assertEquals("108.366", u.p.getString("qm_lng"));
        tapInWindow(code, R.id.bus_recoder); // 乘车记录, below the code
        assertTrue(next(code) instanceof AChoiceActivity);
    }

    @Test
    public void eCardOpensShowsItsCodeAndIsCancelledWithThePayPin() throws Exception {
        User u = signedIn(500);
        set(wallet(u), "freeOn", true); // password-free payment is on, as the e-card's code needs
        Activity agree = open(SetBusCodeActivity.class); // card_state unset ("1"): the app opens the card first
        click(agree, R.id.select_agree);
        click(agree, R.id.open_but);
        Activity done = then(agree);
        // The done screen shows "2001" followed by the user id zero-padded to eight digits, so an
        // id of 42 would give 200100000042; Long.parseLong requires a numeric id.
        assertTrue(texts(done.getWindow().getDecorView()).contains("2001" + String.format("%08d", Long.parseLong(u.id))));
        click(done, R.id.open_but);
        Activity card = next(done);
        ImageView img = card.findViewById(R.id.code_img);
        waitFor("the e-card code", () -> qr(img) != null);
        assertEquals(BusHandlers.lastCode(u), qr(img));
        // right_img opens a popup, and its bus_recoder entry leads to the write-off screen.
        click(card, R.id.right_img);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bus_recoder));
        Activity off = next(card);
        assertTrue(off instanceof WriteOffCardActivity);
        click(off, R.id.open_but);
        click(dialog().findViewById(R.id.tv_dialog_cancel)); // "确定"
        typePin(PIN);
        // started only peeks, so the home screen is checked by its component name without being
        // opened.
        assertEquals(MainActivity.class.getName(), started(off).getComponent().getClassName());
        // After the cancellation, both the server's ecard_state and the app's card_state end as
        // "1".
        assertEquals("1", u.p.getString("ecard_state"));
        assertEquals("1", SharePerenceUtils.get(off, "card_state", ""));
    }

    @Test
    public void onlineSwipingIsSignedWithThePayPinAndCancelled() throws Exception {
        User u = signedIn(500);
        // The card comes from the server's seeded card table; setting owner and bindId binds it to
        // this user before the app is opened.
        CardHandlers.Card bound = CardHandlers.cards.get("100100000001");
        bound.owner = u; // the user's bound card, not yet open for online swiping
        bound.bindId = "900";
        SharePerenceUtils.put(RuntimeEnvironment.getApplication(), "bus_online_open", "2");
        Activity agree = open(OpenLinkAccountActivity.class);
        click(agree, R.id.check_img);
        click(agree, R.id.but);
        Activity pick = next(agree);
        ListView cards = pick.findViewById(R.id.openned_list);
        // The adapter is set only once the server answers, so the wait checks it before counting
        // exactly one card.
        waitFor("the cards to open", () -> cards.getAdapter() != null && cards.getCount() == 1);
        shadowOf(cards).performItemClick(0);
        click(pick, R.id.open);
        typePin(PIN);
        Activity result = then(pick);
        assertTrue(result instanceof ResultActivity);
        // Opening sets the card's busAgree to "0", and closing further down sets it back to "1".
        assertEquals("0", bound.busAgree);

        Activity list = open(BusCardListActivity.class); // online_consume once a card is open
        ListView opened = list.findViewById(R.id.openned_list);
        waitFor("the opened cards", () -> opened.getAdapter() != null && opened.getCount() == 1);
        shadowOf(opened).performItemClick(0);
        click(dialog().findViewById(R.id.tv_dialog_submit));
        typePin(PIN);
        // The list screen finishes once the server confirms the close.
        waitFor("the card to close", list::isFinishing);
        assertEquals("1", bound.busAgree);
        assertEquals("2", u.p.getString("bus_online_open"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void ticketIsBoughtFromTheWalletUsedByItsCodeAndRefunded() throws Exception {
        // 10000 fen is 100.00 yuan; the 5.00 ticket leaves 9500 fen, and the refund restores
        // 10000.
        User u = signedIn(10000);
        Activity index = open(TicketIndexActivity.class, new Intent().putExtra("jump_flag", 3)); // the market
        RecyclerView market = index.findViewById(R.id.recycle_service);
        waitFor("the tickets on sale", () -> texts(market).contains("单日公交畅乘票"));
        click(row(market, "单日公交畅乘票"));
        Activity detail = next(index);
        // The detail counts as loaded once its price, 5.00, appears.
        waitFor("the ticket's detail", () -> texts(detail.getWindow().getDecorView()).contains("5.00"));
        click(detail, R.id.buy_but);
        waitFor("the cashier", () -> dialog().findViewById(R.id.pay_btn) != null);
        click(dialog().findViewById(R.id.pay_btn)); // the wallet, the first channel
        typePin(PIN);
        // then waits for the result screen, which is started only after the server takes the
        // payment.
        Activity paid = then(detail);
        assertTrue(paid instanceof TickerMarkPayResultActivity);
        assertEquals(9500, PayHandlers.balance(u));

        click(paid, R.id.charge_but); // "我的票务"
        Activity mine = next(paid);
        RecyclerView tickets = mine.findViewById(R.id.recycle_service);
        waitFor("my tickets", () -> texts(tickets).contains("单日公交畅乘票"));
        click(row(tickets, "单日公交畅乘票"));
        Activity ticket = next(mine);
        ImageView img = ticket.findViewById(R.id.code_img);
        waitFor("the ticket's code", () -> qr(img) != null);
        // Like the ride code, the ticket's code is the server's last issued code.
        assertEquals(BusHandlers.lastCode(u), qr(img));
        tapInWindow(ticket, R.id.but); // refund, below the code
        Activity quit = next(ticket);
        click(quit, R.id.but);
        typePin(PIN);
        assertTrue(then(quit) instanceof QuitTicketScuessActivity);
        assertEquals(10000, PayHandlers.balance(u));
    }

    @Test
    public void buyOnATicketWhoseDetailDidNotComeDoesNothing() throws Exception {
        User u = signedIn(10000);
        // The wait makes sure the server's not-found answer has arrived before buy is tapped.
        Activity detail = open(TicketMarketDetailActivity.class, new Intent().putExtra("ticket_id", "NOSUCH"));
        waitFor("the server's answer", () -> "票务产品不存在".equals(toast()));
        click(detail, R.id.buy_but);
        // Buy then starts no screen, and the wallet keeps its 10000 fen.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        assertEquals(10000, PayHandlers.balance(u));
    }

    @Test
    public void rideCodeTellsOfAWrongPinAndOfAnEmptyWallet() throws Exception {
        // The wallet is empty (0 fen), and the first PIN is wrong on purpose.
        User u = signedIn(0);
        here();
        Activity open = open(OpenBusCodeActivity.class);
        click(open, R.id.but);
        typePin("654321");
        // The refusal dialog counts the remaining tries, 4 after one wrong entry.
        waitFor("the wrong-PIN notice", () -> texts(dialog().getWindow().getDecorView()).contains("支付密码错误,还能输入4次"));
        // Checked right after the refusal, before the retry with the right PIN.
        assertEquals("1", u.p.getString("qm_bus_open"));
        click(dialog().findViewById(R.id.cancelBtn)); // "重新输入"
        typePin(PIN);
        // With the right PIN the code screen opens, but the zero balance shows the
        // insufficient-balance notice instead of a code, so code_img is gone and qr would return
        // null.
        Activity code = then(open);
        waitFor("the empty-wallet notice", () -> texts(code.getWindow().getDecorView()).contains("账户余额不足"));
        assertEquals(View.GONE, code.findViewById(R.id.code_img).getVisibility());
    }

    @Test
    public void ticketCodeRedeemsATicketThatRidesButCannotBeRefunded() throws Exception {
        // The ticket is redeemed, not bought, so a wallet of 0 fen is enough.
        User u = signedIn(0);
        Activity index = open(TicketIndexActivity.class, new Intent().putExtra("jump_flag", 1));
        click(index, R.id.button4); // 票务兑换
        type(index, R.id.code, "NOSUCHCODE");
        click(index, R.id.but);
        // The unknown code is refused by toast before the valid code is typed into the same field.
        waitFor("the server's answer", () -> "兑换码无效".equals(toast()));
        type(index, R.id.code, "PW2024TEN");
        click(index, R.id.but);
        Activity done = then(index);
        click(done, R.id.back); // to my tickets
        Activity mine = next(done);
        RecyclerView tickets = mine.findViewById(R.id.recycle_service);
        waitFor("my tickets", () -> texts(tickets).contains("公交十次票"));
        click(row(tickets, "公交十次票"));
        Activity ticket = next(mine);
        ImageView img = ticket.findViewById(R.id.code_img);
        waitFor("the ticket's code", () -> qr(img) != null);
        assertEquals(BusHandlers.lastCode(u), qr(img));
        // A redeemed ticket shows its code but hides the refund button.
        assertEquals(View.GONE, ticket.findViewById(R.id.but).getVisibility());
    }
}
