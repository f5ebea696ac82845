/*
 * Walks the card-application screens end to end under Robolectric, checking screen text, toasts
 * and the balances and records held by the server package's classes. signIn creates a user in
 * State and writes the same identity into the app's preferences. Optionally, it funds a wallet
 * through post, which sends requests through the app's own BaseModel and blocks until the callback
 * answers. The helpers answer the gallery and the camera chooser, turn option wheels, type on the
 * PIN keypad, lay out list rows and deliver activity results by hand. Under Robolectric, results
 * do not reach the caller on their own. applyForCard is the long shared flow that two tests run
 * before checking progress or cancelling.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.solrofen.nannsmk.activity.StudentRegisterResultActivity;
import com.solrofen.nannsmk.applycard.activity.AddAdressActivity;
import com.solrofen.nannsmk.applycard.activity.AddressListActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyPayActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyPayResultActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.applycard.activity.FaceVerifyActivity;
import com.solrofen.nannsmk.applycard.activity.PersonMessageActivity;
import com.solrofen.nannsmk.applycard.model.ApplyPayModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.bcard.activity.AgentMessageTypeBActivity;
import com.solrofen.nannsmk.function.bcard.activity.BcardFaceVerifyActivity;
import com.solrofen.nannsmk.function.bcard.activity.BcardPersonMessageActivity;
import com.solrofen.nannsmk.function.bcard.activity.CardTypeActivity;
import com.solrofen.nannsmk.function.bcard.activity.PreferentialFunctionTypeBActivity;
import com.solrofen.nannsmk.function.bcard.activity.SelectCardActivity;
import com.solrofen.nannsmk.function.bcard.model.BcardApplyPayModel;
import com.solrofen.nannsmk.function.schoolcard.ui.StudentMessageActivity;
import com.solrofen.nannsmk.function.schoolcard.ui.StudentNoActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.activity.FunctionSelectActiity;
import com.solrofen.nannsmk.limited.activity.LimitedListActivity;
import com.solrofen.nannsmk.limited.activity.LimitedMainActivity;
import com.solrofen.nannsmk.limited.activity.SumbitScuessActivity;
import com.solrofen.nannsmk.limited.activity.UpLimitedPictureActivity;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solraLin.androidsm2.ui.IdentifyAuthActivity;
import com.union.app.util.UnionCipher;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.PayHandlers;
import server.Server;
import server.State;
import server.State.User;

/** Card application, its progress, annual concession review, student card, and the delivery addresses. */
public class ApplyTest extends AppCase {

    /**
     * The one context used for preferences, permission grants and the cache folder that picked
     * images are written to.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A real-name verified user signed in on the app; with a wallet of 100 yuan and pay PIN 123456 when asked. */
    private User signIn(String name, String cert, String mobile, boolean wallet) throws Exception {
        // The server record and the app's preferences get the same name, certificate and verify
        // flag. The session id from State.login is what every later request carries.
        User u = State.newUser("user" + mobile, mobile, "Abc12345");
        u.p.put("verify", "1").put("name", name).put("cert_no", cert);
        SharePerenceUntil.setSesId(app, State.login(u));
        SharePerenceUntil.setLoginName(app, u.login);
        SharePerenceUntil.setPhone(app, mobile);
        SharePerenceUntil.setName(app, name);
        SharePerenceUntil.setCertNO(app, cert);
        SharePerenceUntil.setVerify(app, "1");
        // Funding runs in a fixed order. N015 sets the SM2-encrypted pay PIN, C016 creates a
        // charge order of tr_amt 10000, WC01 returns its prepay id, and notifyPaid confirms it.
        // The wallet starts at 10000, which is 100 yuan counted in hundredths.
        if (wallet) {
            assertEquals("0", post("N015", "pay_pwd", sm2("123456")).getString("result"));
            SharePerenceUtils.put(app, "mod_pay_pwd", "1");
            SharePerenceUntil.setAccId(app, u.p.getString("acc_id"));
            JSONObject o = post("C016", "order_type", "CHG", "tr_type", "1", "tr_amt", sm2("10000"),
                    "account_no", sm2(u.p.getString("acc_id")));
            JSONObject w = post("WC01", "order_id", o.getString("order_id"), "pay_channel", "01");
            assertTrue(PayHandlers.notifyPaid(w.getString("prepay_id")));
        }
        return u;
    }

    /** A request of the signed-in user through the app's own envelope (for setting up the wallet). */
    private JSONObject post(String trcode, String... fields) throws Exception {
        // Fields come in key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException at
        // the last key. A field named ses_id or login_name overwrites the value put here.
        JSONObject o = new JSONObject().put("trcode", trcode).put("ses_id", sesId())
                .put("login_name", sm2(SharePerenceUntil.getLoginName(app)));
        for (int i = 0; i < fields.length; i += 2) {
            o.put(fields[i], fields[i + 1]);
        }
        // A one-element array lets the anonymous callback hand back the reply. onError stores {},
        // so a failed call makes the caller's getString("result") throw JSONException instead of
        // hanging.
        String[] reply = new String[1];
        new BaseModel().baseHttp(app, o, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onError(String result) {
                reply[0] = "{}";
            }
        });
        // Polls until either callback has run. The reply is only read after that.
        waitFor(trcode, () -> reply[0] != null);
        return new JSONObject(reply[0]);
    }

    /**
     * Encrypts with SM2 under the app's public key AppConsts.Pbk, as the server expects for the
     * PIN, amount, account and login name.
     */
    private static String sm2(String s) {
        return UnionCipher.encryptDataBySM2(s, AppConsts.Pbk);
    }

    /** Answers the gallery the screen opened last with an image file. */
    private void answerPicker(Activity a) throws Exception {
        ShadowActivity.IntentForResult req;
        // Each call removes one started-for-result intent. Earlier ones, such as a camera capture,
        // are skipped until the ACTION_PICK request. If the queue runs dry, the assertion fails.
        do {
            req = shadowOf(a).getNextStartedActivityForResult();
            assertTrue("no picture picker opened", req != null);
        } while (!Intent.ACTION_PICK.equals(req.intent.getAction()));
        // A nanoTime name keeps repeated picks on one screen apart. The picture is a blank 60×80
        // PNG.
        File f = new File(app.getCacheDir(), "photo" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", f);
        // Returns RESULT_OK with the file's Uri, as a gallery would. settle lets the screen load
        // it before the caller goes on.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        settle();
    }

    /** Taps the picture and chooses 拍照 in the chooser it offers: the camera starts. */
    private void startCamera(Activity a, int picture) throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA);
        forgetFileProviderRoots();
        click(a, picture);
        // The chooser's item order is asserted first, so clickOnItem(1) surely hits 拍照. Only the
        // capture intent is checked, and no photo is returned to the screen.
        assertEquals("[选择本地照片, 拍照]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 拍照
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    /** Picks the item with this label (null: the preselected one) on the option wheel shown last. */
    private void pick(String label) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no picker shown", d != null && d.isShowing());
        // With a label, the first NumberPicker in the dialog is found depth-first. Its value is
        // set to the label's index in the displayed values, which matches the value only when the
        // wheel's minimum is 0. A label that is not offered gives -1.
        if (label != null) {
            NumberPicker wheel = (NumberPicker) find(d.getWindow().getDecorView(), v -> v instanceof NumberPicker);
            wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        }
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Types the pay PIN on the secure keyboard of the PIN dialog shown last. */
    private void enterPin(String pin) {
        // Tapping the PIN field brings up the keypad. dialog() is read again after the tap, so the
        // search covers the view tree as it stands then. Each digit taps the first Button whose
        // text is exactly that digit.
        click(dialog().findViewById(R.id.pet_pwd));
        View pad = dialog().getWindow().getDecorView();
        for (char digit : pin.toCharArray()) {
            click(find(pad, v -> v instanceof Button && ((Button) v).getText().toString().equals(String.valueOf(digit))));
        }
        settle();
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, the first match
     * wins, and null means nothing matched. The instanceof check in the loop condition makes leaf
     * views skip the loop.
     */
    private static View find(View v, Predicate<View> what) {
        if (what.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The laid-out row of a list. */
    private View row(ListView list, int position) {
        // Waits until the adapter holds position + 1 rows. A ListView only creates row views
        // during layout, so it is measured and laid out at 1080×4000 px. getChildAt(position)
        // matches the adapter position only while the list sits at its top and the row falls
        // within those 4000 px.
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    private void clickRow(ListView list, int position) {
        // The position doubles as the row id, and settle lets the screen handle the click.
        list.performItemClick(row(list, position), position, position);
        settle();
    }

    /** Hands what callee set with setResult back to the caller that started it for a result. */
    private void returnResult(Activity callee, Activity caller) {
        // The callee must already be finishing. Its own start intent tells Robolectric which
        // pending request in the caller this result answers, carrying the code and data the callee
        // set.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /**
     * All text in the activity's view tree as one string, which the tests search with contains.
     */
    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Applies for a standard card in person with the disabled people's concession: data and ID photos, the 1-inch and
     * document photos, a new delivery address, the fee paid from the wallet.
     */
    private void applyForCard() throws Exception {
        // Both permissions are granted up front, so the gallery and camera requests later in the
        // flow are not held back.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SelectCardActivity select = open(SelectCardActivity.class);
        RecyclerView standard = select.findViewById(R.id.list_card_nromal);
        waitFor("card faces", () -> standard.getChildCount() > 0);
        // The first face in the standard list is chosen, and the list has to be filled from the
        // server before it has children.
        click(standard.getChildAt(0));
        click(select, R.id.next_step);
        Activity type = next(select);
        click(type, R.id.self_apply);
        Activity person = next(type);
        assertTrue(person instanceof PersonMessageActivity);
        click(person, R.id.nation);
        pick(null);
        type(person, R.id.adress, "青秀区民族大道100号");
        click(person, R.id.select);
        // The camera is only checked to start. The ID photos themselves come from the gallery in
        // the loop below, through chooser item 0.
        startCamera(person, R.id.img1);
        for (int id : new int[]{R.id.img1, R.id.img2}) {
            click(person, id);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 选择本地照片
            answerPicker(person);
        }
        // Checks that the form counts as complete before it is submitted.
        assertTrue(person.findViewById(R.id.sumbit).isEnabled());
        click(person, R.id.sumbit);
        waitFor("identity submitted", person::isFinishing);
        Activity face = next(person);
        click(face, R.id.comfir); // open the concession for disabled people
        Activity favour = next(face);
        click(favour, R.id.preferent_type);
        pick("残疾人");
        click(favour, R.id.preferent_attribute);
        pick("持证残疾人");
        click(favour, R.id.check_img);
        click(favour, R.id.next_step);
        waitFor("concession chosen", favour::isFinishing);
        // This screen asks for the certificate of the group chosen above, which proves the
        // concession choice carried over.
        Activity photos = next(favour);
        assertTrue(shown(photos).contains("请上传残疾人证照片"));
        // inch_picture goes straight to the gallery, while cert_img first offers the chooser,
        // hence the clickOnItem(0) only for the latter.
        click(photos, R.id.inch_picture);
        answerPicker(photos);
        click(photos, R.id.cert_img);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 选择本地照片
        answerPicker(photos);
        click(photos, R.id.next_step);
        waitFor("fees", photos::isFinishing);
        ApplyPayActivity pay = (ApplyPayActivity) next(photos);
        // A fee of 30.00 yuan is 3000 in hundredths. The first test subtracts that from the 10000
        // wallet.
        assertTrue(shown(pay).contains("合计30.00元"));

        // The pay button is only checked after an address has been chosen. The list's result is
        // handed back by hand through returnResult.
        click(pay, R.id.relative_address);
        AddressListActivity list = (AddressListActivity) next(pay);
        addAddress(list, "陈静", "13600000005", "青秀区民族大道100号");
        clickRow(list.findViewById(R.id.list), 0);
        returnResult(list, pay);
        assertTrue(pay.findViewById(R.id.pay).isEnabled());
        click(pay, R.id.pay);
        // Paying opens the cashier dialog asynchronously, so the test waits until its pay_btn
        // exists.
        waitFor("cashier", () -> dialog() != null && dialog().findViewById(R.id.pay_btn) != null);
        click(dialog().findViewById(R.id.pay_btn)); // 账户余额
        enterPin("123456");
        // Payment ends when the pay screen starts its next activity, which has to be the result
        // screen.
        waitFor("paid", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(next(pay) instanceof ApplyPayResultActivity);
    }

    /** New address from the list screen; the list reloads when it comes back to the front. */
    private void addAddress(AddressListActivity list, String name, String tel, String address) {
        click(list, R.id.add_but);
        Activity add = next(list);
        type(add, R.id.name, name);
        type(add, R.id.phone, tel);
        type(add, R.id.adress, address);
        click(add, R.id.sumbit);
        waitFor("address saved", add::isFinishing);
        resume(list);
        waitFor("address listed", () -> shown(list).contains(address));
    }

    /**
     * type2 on the card-type screen opens the progress query. The cast fails if it leads
     * elsewhere.
     */
    private ApplyQueryActivity progress() {
        Activity types = open(CardTypeActivity.class);
        click(types, R.id.type2);
        return (ApplyQueryActivity) next(types);
    }

    @Test
    public void appliesPaysFromWalletAndSeesTheApplicationInProgress() throws Exception {
        User u = signIn("陈静", "45010719951230154X", "13600000005", true);
        applyForCard();
        // 10000 − 3000 = 7000: the 100-yuan wallet less the 30.00-yuan fee, both counted in
        // hundredths.
        assertEquals(10000 - 3000, PayHandlers.balance(u));
        ApplyQueryActivity query = progress();
        View item = row(query.findViewById(R.id.list), 0);
        String text = texts(item);
        // The first row has to show the status, the chosen concession group and attribute, and the
        // delivery contact.
        assertTrue(text, text.contains("审核中") && text.contains("优待功能：残疾人（持证残疾人）") && text.contains("快递信息：陈静 13600000005"));
    }

    @Test
    public void cancelsARefusedApplicationWithTheFeeBackInTheWallet() throws Exception {
        User u = signIn("陈静", "45010719951230154X", "13600000005", true);
        applyForCard();
        ApplyQueryActivity query = progress();
        // Takes the word characters after 申领号：. (?s) lets the dots cross line breaks, and \w+
        // stops at the line end. For example, "…申领号：A12\n审核中" gives "A12". Without the label, the
        // whole row text comes back unchanged.
        String no = texts(row(query.findViewById(R.id.list), 0)).replaceAll("(?s).*申领号：(\\w+).*", "$1");
        assertTrue(server.ApplyHandlers.review(no, false, "照片不清晰")); // the operator refuses it
        // resume brings the query screen to the front again, so it reloads and shows the refusal
        // reason.
        resume(query);
        waitFor("refused", () -> shown(query).contains("审核未通过：照片不清晰"));
        click(row(query.findViewById(R.id.list), 0).findViewById(R.id.refuse_but));
        enterPin("123456");
        waitFor("cancelled", () -> "申领已取消，费用已退回账户余额".equals(toast()));
        waitFor("list emptied", () -> query.findViewById(R.id.tx_nomessage).getVisibility() == View.VISIBLE);
        // The cancellation refunds the full 3000, so the balance is back at its starting 10000.
        assertEquals(10000, PayHandlers.balance(u));
    }

    @Test
    public void annualReviewOfAConcessionCardIsSubmittedWithPhotos() throws Exception {
        signIn("李娜", "450103198505052020", "13900000002", false); // holds concession card 100100000003
        LimitedMainActivity main = open(LimitedMainActivity.class);
        click(main, R.id.funct_other);
        // The main screen checks with the server before moving on, so the test waits until it has
        // started its next activity.
        waitFor("review checked", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity select = next(main);
        assertTrue(select instanceof FunctionSelectActiity);
        click(select, R.id.preferent_type);
        pick("残疾人");
        click(select, R.id.preferent_attribute);
        pick("持证残疾人");
        type(select, R.id.input_no, "100100000003");
        click(select, R.id.next_step);
        waitFor("card checked", select::isFinishing);
        Activity message = next(select);
        click(message, R.id.sex);
        pick(null);
        type(message, R.id.adress, "兴宁区新民路1号");
        click(message, R.id.but_authcode);
        // State.codes is keyed by phone and code type joined with |. The first array element is
        // the code that was sent, and it is typed back in.
        waitFor("code sent", () -> State.codes.containsKey("13900000002|18"));
        type(message, R.id.auth_code, State.codes.get("13900000002|18")[0]);
        click(message, R.id.sumbit);
        waitFor("code checked", message::isFinishing);
        Activity face = next(message);
        click(face, R.id.sumbit);
        waitFor("holder checked", face::isFinishing);
        Activity photos = next(face);
        assertTrue(shown(photos).contains("请上传残疾人证照片"));
        click(photos, R.id.inch_picture);
        answerPicker(photos);
        // Here cert_img goes straight to the gallery, with no chooser item clicked, unlike in the
        // card application.
        click(photos, R.id.cert_img);
        answerPicker(photos);
        click(photos, R.id.next_step);
        waitFor("review submitted", photos::isFinishing);
        assertTrue(next(photos) instanceof SumbitScuessActivity);

        Activity list = open(LimitedListActivity.class);
        String text = texts(row(list.findViewById(R.id.list), 0));
        // The review list shows the submitted review in progress, with its group, attribute and
        // card number.
        assertTrue(text, text.contains("审核中 | 残疾人（持证残疾人）") && text.contains("市民卡号：100100000003"));
    }

    @Test
    public void changingTheConcessionGroupAsksForItsAttributeAgain() throws Exception {
        signIn("李娜", "450103198505052020", "13900000002", false);
        Activity select = open(FunctionSelectActiity.class);
        click(select, R.id.preferent_type);
        pick("残疾人");
        click(select, R.id.preferent_attribute);
        pick("持证残疾人");
        // Changing the group after an attribute was chosen clears that attribute. The next step
        // then stops on the attribute message, even with a card number given.
        click(select, R.id.preferent_type);
        pick("优抚对象");
        type(select, R.id.input_no, "100100000003");
        click(select, R.id.next_step);
        assertEquals("请选择适用属性", toast());
    }

    @Test
    public void aRefusedReviewPhotoIsAskedForAgain() throws Exception {
        signIn("李娜", "450103198505052020", "13900000002", false); // no review begun: the server refuses its photos
        Activity photos = open(UpLimitedPictureActivity.class);
        click(photos, R.id.inch_picture);
        answerPicker(photos);
        waitFor("photo refused", () -> "年审记录不存在".equals(toast()));
        // The refused photo leaves the image view filled, yet the next step still asks for the
        // 1-inch photo. The refused upload does not count.
        assertTrue(((ImageView) photos.findViewById(R.id.inch_picture)).getDrawable() != null); // still offers a new pick
        click(photos, R.id.next_step);
        assertEquals("请上传个人一寸照片", toast());
    }

    @Test
    public void agentApplicationWithAnotherPhoneKeepsTheChosenCardFace() throws Exception {
        signIn("陈静", "45010719951230154X", "13600000005", false);
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The extras carry the chosen card face into the screen. The test checks that the flow
        // reaches the concession step with them.
        Activity agent = open(AgentMessageTypeBActivity.class, new Intent().putExtra("card_face_id", "2").putExtra("card_face_name", "青秀山"));
        type(agent, R.id.name, "陈乐");
        type(agent, R.id.cert, "450102202001011236");
        type(agent, R.id.adress, "青秀区民族大道100号");
        // All four agent photos go straight to the gallery, with no chooser step.
        for (int id : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4}) {
            click(agent, id);
            answerPicker(agent);
        }
        click(agent, R.id.select); // the agreement
        type(agent, R.id.phone, "13600000009"); // not the stored phone: a code is checked first
        click(agent, R.id.but_authcode);
        waitFor("code sent", () -> State.codes.containsKey("13600000009|17"));
        type(agent, R.id.auth_code, State.codes.get("13600000009|17")[0]);
        click(agent, R.id.sumbit);
        // Submitting asks for a confirmation first. 继续 is tapped in that dialog before the data is
        // sent.
        click(withText(dialog().getWindow().getDecorView(), "继续"));
        waitFor("data submitted", agent::isFinishing);
        assertTrue(next(agent) instanceof PreferentialFunctionTypeBActivity);
    }

    @Test
    public void looksUpTheSchoolAndRegistersAStudent() throws Exception {
        signIn("刘建", "450102197801011234", "13800000021", false);
        Activity no = open(StudentNoActivity.class);
        // The school is searched by part of its name. The first result has to be the full name,
        // and the form opened from it shows that name.
        type(no, R.id.edit_studentNo, "第一中学");
        click(no, R.id.but_query);
        Activity schools = next(no);
        View school = row(schools.findViewById(R.id.list), 0);
        assertTrue(texts(school).contains("南宁市第一中学"));
        clickRow(schools.findViewById(R.id.list), 0);
        Activity form = next(schools);
        assertTrue(form instanceof StudentMessageActivity);
        assertTrue(shown(form).contains("南宁市第一中学"));
        type(form, R.id.student_name_ed, "刘洋");
        type(form, R.id.student_cert_ed, "450102200901011236");
        type(form, R.id.student_card_ed, "100200000001");
        click(form, R.id.student_grade);
        pick(null);
        click(form, R.id.next_step);
        waitFor("student registered", form::isFinishing);
        assertTrue(next(form) instanceof StudentRegisterResultActivity);
    }

    @Test
    public void aStudentRegisteredWhileTheServerIsDownShowsTheConnectionError() throws Exception {
        signIn("刘建", "450102197801011234", "13800000021", false);
        // Opened directly with the school's extras, so only the form and its request are
        // exercised.
        Activity form = open(StudentMessageActivity.class, new Intent().putExtra("sch_id", "1001").putExtra("sch_name", "南宁市第一中学"));
        type(form, R.id.student_name_ed, "刘洋");
        type(form, R.id.student_cert_ed, "450102200901011236");
        type(form, R.id.student_card_ed, "100200000001");
        click(form, R.id.student_grade);
        pick(null);
        // The server is stopped after the form is filled and before the tap, so only the ST15
        // request meets it down.
        Server.stop(); // the request fails without a reply
        click(form, R.id.next_step);
        waitFor("ST15 failed", () -> "与服务器连接异常，请稍后重试！".equals(toast()));
    }

    @Test
    public void addsEditsSetsDefaultAndDeletesAddresses() throws Exception {
        signIn("陈静", "45010719951230154X", "13600000005", false);
        AddressListActivity list = open(AddressListActivity.class);
        // A new user has no addresses, so the empty-list text shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tx_nomessage).getVisibility());
        addAddress(list, "陈静", "13600000005", "青秀区民族大道100号");
        addAddress(list, "陈母", "13600000006", "兴宁区新民路8号");
        ListView rows = list.findViewById(R.id.list);

        // Row 1 is the second address added. Its edit result is handed back to the list, which
        // then has to drop the old text.
        click(row(rows, 1).findViewById(R.id.address_edit)); // edit the second one
        Activity edit = next(list);
        waitFor("address loaded", () -> shown(edit).contains("兴宁区新民路8号"));
        type(edit, R.id.adress, "兴宁区新民路9号");
        click(edit, R.id.sumbit);
        waitFor("address edited", edit::isFinishing);
        returnResult(edit, list);
        waitFor("edit listed", () -> shown(list).contains("兴宁区新民路9号") && !shown(list).contains("新民路8号"));

        // Making the second address the default moves it to row 0, where the edit and delete below
        // find it.
        click(row(rows, 1).findViewById(R.id.default_address)); // make it the default: listed first
        waitFor("default first", () -> texts(row(rows, 0)).contains("兴宁区新民路9号"));

        click(row(rows, 0).findViewById(R.id.address_edit));
        Activity delete = next(list);
        waitFor("address loaded", () -> shown(delete).contains("陈母"));
        click(delete, R.id.delete);
        waitFor("address deleted", delete::isFinishing);
        returnResult(delete, list);
        // Only the first address, never edited, is left as the single row.
        waitFor("one left", () -> rows.getAdapter().getCount() == 1 && texts(row(rows, 0)).contains("青秀区民族大道100号"));
    }

    @Test
    public void missingOrWrongFieldsShowTheScreensOwnMessage() throws Exception {
        signIn("陈静", "45010719951230154X", "13600000005", false);
        Activity person = open(PersonMessageActivity.class);
        click(person, R.id.sumbit);
        assertEquals("请上传身份证", toast());

        Activity bcard = open(BcardPersonMessageActivity.class, new Intent().putExtra("card_face_id", "2").putExtra("card_face_name", "儿童卡"));
        // The B-card identity screen is only checked to start the camera through the same chooser.
        startCamera(bcard, R.id.img1); // the front of the ID card

        Activity add = open(AddAdressActivity.class, new Intent().putExtra("address_flag", "2"));
        type(add, R.id.name, "陈静");
        click(add, R.id.sumbit);
        assertEquals("请完善地址信息", toast());
        type(add, R.id.phone, "1360000");
        type(add, R.id.adress, "青秀区民族大道100号");
        click(add, R.id.sumbit);
        waitFor("server's message", () -> "请输入正确的手机号".equals(toast()));

        Activity form = open(StudentMessageActivity.class, new Intent().putExtra("sch_id", "1001").putExtra("sch_name", "南宁市第一中学"));
        type(form, R.id.student_name_ed, "刘洋");
        click(form, R.id.next_step);
        assertEquals("请完善个人信息", toast());

        Activity select = open(FunctionSelectActiity.class);
        click(select, R.id.next_step);
        assertEquals("请选择优待群体", toast());
    }

    @Test
    public void orderQueryClosesItsPayingDialogOnTheAnswer() throws Exception {
        signIn("陈静", "45010719951230154X", "13600000005", false);
        Activity screen = open(ApplyPayResultActivity.class);
        // NOSUCH is an order the server does not know. The paying dialog shows at once and has to
        // close when the answer arrives, for both the standard and the B-card model.
        new ApplyPayModel(result -> { }, screen).QueryOreder("NOSUCH");
        assertTrue(dialog().isShowing()); // 正在支付中...
        waitFor("the paying dialog to close", () -> !dialog().isShowing());
        new BcardApplyPayModel(result -> { }, screen).QueryOreder("NOSUCH");
        assertTrue(dialog().isShowing());
        waitFor("the B card's paying dialog to close", () -> !dialog().isShowing());
    }

    @Test
    public void faceStepRunsTheIdentityCheckBeforeSubmitting() throws Exception {
        signIn("陈静", "45010719951230154X", "13600000005", false);
        Intent apply = new Intent().putExtra("apply_id", "A1").putExtra("sex", "女")
                .putExtra("phone", "13600000005").putExtra("address", "青秀区民族大道100号");
        // Both face screens get the same extras. Submitting on either has to start
        // IdentifyAuthActivity first, before anything is sent.
        for (Activity face : new Activity[]{open(FaceVerifyActivity.class, apply), open(BcardFaceVerifyActivity.class, apply)}) {
            click(face, R.id.sumbit);
            waitFor("the next screen", () -> shadowOf(face).peekNextStartedActivity() != null);
            assertEquals(IdentifyAuthActivity.class.getName(), shadowOf(face).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
