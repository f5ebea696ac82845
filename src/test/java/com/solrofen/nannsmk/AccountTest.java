/*
 * Robolectric tests that drive the account screens end to end against the local backend that
 * AppCase starts. Each test types into fields, clicks, runs the main looper until a reply arrives,
 * then checks the screen, the next started activity and the server's State. signedIn seeds a user
 * and stores its session and login name in preferences, as a sign-in would, so a test can begin
 * past the login screen. login walks the real login form and returns once the reply has finished
 * the screen, shown a toast or shown a titled dialog.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.activity.ForgetPwdActivity;
import com.solrofen.nannsmk.activity.GetCodeActivity;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.MessageActivity;
import com.solrofen.nannsmk.activity.MessageDetailActivity;
import com.solrofen.nannsmk.activity.MyInfoActivity;
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.activity.SetNewPwdActivity;
import com.solrofen.nannsmk.activity.SettingActivity;
import com.solrofen.nannsmk.forgetpass.activity.ForgetPassActivity;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.function.home.activity.PresenolSignActivity;
import com.solrofen.nannsmk.function.login.ui.RegisterActivity;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.wedget.GestureLockViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Register, sign in, forgotten password, gesture lock, profile, logout, messages. */
public class AccountTest extends AppCase {

    /**
     * Used both as mobile and login name in signedIn; the profile test expects it masked as
     * 138****8000.
     */
    private static final String PHONE = "13800138000";

    /** A registered user whose session the app holds (as after signing in). */
    private static State.User signedIn(String pwd) throws Exception {
        // The server keeps the password as UsualUtils.SHA of the plain text, while the screens in
        // these tests are given the plain text.
        State.User u = State.newUser(PHONE, PHONE, UsualUtils.SHA(pwd));
        // State.login returns the new session id, and storing it in preferences is what makes the
        // app treat the user as signed in.
        SharePerenceUntil.setSesId(RuntimeEnvironment.getApplication(), State.login(u));
        SharePerenceUntil.setLoginName(RuntimeEnvironment.getApplication(), u.login);
        return u;
    }

    private LoginActivity login(String name, String pwd) {
        LoginActivity a = open(LoginActivity.class, new Intent().putExtra("action", "login"));
        type(a, R.id.et_user_phone, name);
        type(a, R.id.et_user_pwd, pwd);
        // Checks that typed credentials alone do not enable the button; ticking the agreement is
        // also required.
        assertFalse("login enabled before the agreement is ticked", a.findViewById(R.id.login_btn_log).isEnabled());
        View tick = a.findViewById(R.id.select_agree);
        // A zero-size tick would still respond to performClick here but could not be tapped on a
        // device, so its size is checked before clicking.
        assertTrue("the agreement tick shows nothing to tap: " + tick.getWidth() + "x" + tick.getHeight(),
                tick.getWidth() > 0 && tick.getHeight() > 0);
        click(a, R.id.select_agree);
        assertTrue(a.findViewById(R.id.login_btn_log).isEnabled());
        // Cleared so that the wait below reacts to this login's toast, not to one left over from
        // an earlier step.
        ShadowToast.reset();
        click(a, R.id.login_btn_log);
        // Three outcomes end the wait: success finishes the screen, a refused password shows a
        // toast, and an unknown account shows a dialog with a title.
        waitFor("the U004 reply", () -> a.isFinishing() || toast() != null
                || dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.dialog_title) != null);
        return a;
    }

    /** The code the server "sent" by SMS (written to its log). */
    private static String smsCode(String mobile, String type) {
        // Returns element 0 of the entry stored under "mobile|type", for example "13800138000|14"
        // for registration or "|02" for a password reset.
        return State.codes.get(mobile + "|" + type)[0];
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void registerWithSmsCodeThenSignIn() {
        Activity login = open(LoginActivity.class, new Intent().putExtra("action", "login"));
        click(login, R.id.login_tx_regist);
        Activity reg = next(login);
        assertTrue(reg instanceof RegisterActivity);
        type(reg, R.id.phone, PHONE);
        click(reg, R.id.getcode);
        waitFor("SMS1", () -> State.codes.containsKey(PHONE + "|14"));
        type(reg, R.id.code, smsCode(PHONE, "14"));
        type(reg, R.id.pwd, "abc12345");
        click(reg, R.id.select_agree);
        click(reg, R.id.comfir);
        waitFor("U050", reg::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, State.users.size());

        // Clearing the session makes the app treat the user as signed out; the final check then
        // shows that the new login saved an id the server knows.
        SharePerenceUntil.setSesId(RuntimeEnvironment.getApplication(), "");
        LoginActivity again = login(PHONE, "abc12345");
        assertEquals("登录成功", toast());
        assertTrue(again.isFinishing());
        assertTrue(State.sessions.containsKey(sesId()));
    }

    @Test
    public void signInErrorsShowTheServersAnswer() throws Exception {
        signedIn("abc12345");
        SharePerenceUntil.setSesId(RuntimeEnvironment.getApplication(), "");
        LoginActivity wrong = login(PHONE, "abc99999");
        assertEquals("用户名或密码错误", toast());
        assertFalse(wrong.isFinishing());
        // A refused login must leave no session id behind.
        assertEquals("", sesId());

        // A number that was never registered: the server's refusal arrives as a dialog rather than
        // a toast.
        LoginActivity unknown = login("13900139000", "abc12345");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("该账号尚未注册"));
        click(dialog().findViewById(R.id.cancelBtn)); // 马上注册
        assertEquals(GetCodeActivity.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        signedIn("abc12345");
        SharePerenceUntil.setSesId(RuntimeEnvironment.getApplication(), "");
        Activity login = open(LoginActivity.class, new Intent().putExtra("action", "login"));
        click(login, R.id.login_tx_forget);
        Activity forget = next(login);
        assertTrue(forget instanceof ForgetPassActivity);
        type(forget, R.id.et_login, PHONE);
        click(forget, R.id.next_btn);
        // Each step waits for its screen to finish, because each screen closes itself when the
        // server accepts and starts the next one.
        waitFor("U041", forget::isFinishing);
        Activity code = next(forget);
        assertTrue(code instanceof GetCodeActivity);
        click(code, R.id.getcode_auth);
        waitFor("SMS1", () -> State.codes.containsKey(PHONE + "|02"));
        type(code, R.id.et_user_pwd, smsCode(PHONE, "02"));
        click(code, R.id.getcode_next);
        waitFor("SMS2", code::isFinishing);
        Activity pwd = next(code);
        assertTrue(pwd instanceof RgisterActivity);
        type(pwd, R.id.et_pass, "new12345");
        type(pwd, R.id.et_pass2, "new12345");
        click(pwd, R.id.commit_btn);
        waitFor("U008", pwd::isFinishing);
        assertTrue(next(pwd) instanceof LoginActivity);

        // The old password must now fail and the new one succeed, which shows the reset reached
        // the server.
        login(PHONE, "abc12345");
        assertEquals("用户名或密码错误", toast());
        assertTrue(login(PHONE, "new12345").isFinishing());
    }

    @Test
    public void theOldResetScreenShowsTheServersAnswer() {
        ForgetPwdActivity a = open(ForgetPwdActivity.class);
        type(a, R.id.forgt_edit_phone, PHONE);
        type(a, R.id.forgt_edit_auth, "123456");
        type(a, R.id.forgt_edit_pwd, "new12345");
        type(a, R.id.forgt_edit_pwd2, "new12345");
        ShadowToast.reset();
        click(a, R.id.forgt_btn);
        waitFor("the CP17 reply", () -> toast() != null);
        assertEquals("报文格式错误", toast()); // the stand-in's answer to the old form post
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginPasswordIsChangedFromSettings() throws Exception {
        signedIn("abc12345");
        SettingActivity s = open(SettingActivity.class);
        click(s, R.id.loginPwd_rl);
        Activity change = next(s);
        assertTrue(change instanceof SetNewPwdActivity);
        // A wrong old password first: the screen must stay open with the server's refusal, then
        // the same screen is retried with the right one.
        type(change, R.id.et_old_pwd, "abc99999");
        type(change, R.id.et_new_pwd, "new12345");
        type(change, R.id.et_new_pwd2, "new12345");
        click(change, R.id.bt_confirmBtn);
        waitFor("U008 refused", () -> "原登录密码错误".equals(toast()));
        assertFalse(change.isFinishing());
        type(change, R.id.et_old_pwd, "abc12345");
        click(change, R.id.bt_confirmBtn);
        waitFor("U008", change::isFinishing);
        // After a password change the app sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login(PHONE, "new12345").isFinishing());
    }

    /** Drags a finger over the lock's points (1-9 row by row) as a user draws a pattern. */
    private void draw(GestureLockViewGroup g, int... ids) {
        // Side of one cell of the 3x3 grid, taken from the shorter side so the grid is square and
        // centred in the view.
        float cell = Math.min(g.getWidth(), g.getHeight()) / 3f;
        assertTrue("lock not laid out", cell > 0);
        long t = SystemClock.uptimeMillis();
        // i runs from -1 to ids.length: -1 is the DOWN on the first point, 0 to length-1 are MOVEs
        // onto each point, and length is the UP. The clamp picks ids[0] for -1 and the last id for
        // the UP.
        for (int i = -1; i <= ids.length; i++) {
            int id = ids[Math.max(0, Math.min(i, ids.length - 1))];
            // Maps a point id to its centre using column (id-1)%3 and row (id-1)/3 plus half a
            // cell. For example, id 6 on a 300x300 view gives cell 100, column 2 and row 1, so x =
            // 250 and y = 150.
            float x = (g.getWidth() - cell * 3) / 2 + cell * ((id - 1) % 3 + 0.5f);
            float y = (g.getHeight() - cell * 3) / 2 + cell * ((id - 1) / 3 + 0.5f);
            int action = i < 0 ? MotionEvent.ACTION_DOWN : i == ids.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time and advance 10 ms per step, so the view receives a
            // single ordered gesture.
            MotionEvent e = MotionEvent.obtain(t, t + 10 * (i + 1), action, x, y, 0);
            g.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    @Test
    public void gestureIsSetThenUnlocksOnlyWithItself() {
        Intent set = new Intent().putExtra("isSettingPasswd", true).putExtra("isClearPasswd", false); // as launche() builds it
        GesTureSetActivity setting = open(GesTureSetActivity.class, set);
        GestureLockViewGroup g = setting.findViewById(R.id.id_gestureLockViewGroup);
        draw(g, 1, 2, 3, 6);
        // The first drawing only asks for a repeat; the pattern is saved after the second one
        // matches.
        assertEquals("再次绘制,进行确认", ((TextView) setting.findViewById(R.id.gest_tips)).getText().toString());
        draw(g, 1, 2, 3, 6);
        assertTrue(setting.isFinishing());
        // Stored as the point ids in order, so drawing 1, 2, 3, 6 saves "1236".
        assertEquals("1236", SharePerenceUtils.get(setting, "GesTure", ""));

        GesTureLockActivity lock = open(GesTureLockActivity.class, new Intent().putExtra("flag", "2")); // cold start
        GestureLockViewGroup l = lock.findViewById(R.id.id_gestureLockViewGroup);
        draw(l, 1, 4, 7, 8);
        // One wrong pattern leaves four tries.
        assertEquals("密码错误，还可以再输入4次", ((TextView) lock.findViewById(R.id.ges_txt)).getText().toString());
        assertFalse(lock.isFinishing());
        draw(l, 1, 2, 3, 6);
        assertTrue(lock.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheServersDataAndTheEditedSignature() throws Exception {
        State.User u = signedIn("abc12345");
        // Sex "1" on the server must show as 女 on the profile screen.
        u.p.put("sex", "1");
        open(MainActivity.class, new Intent().putExtra("flagpage", "1"));
        // The wait ends once the profile reply has stored the phone in preferences, before the
        // profile screen is opened.
        waitFor("U046", () -> PHONE.equals(SharePerenceUntil.getPhone(RuntimeEnvironment.getApplication())));
        MyInfoActivity info = open(MyInfoActivity.class);
        // The middle four digits of the number are masked.
        assertEquals("138****8000", ((TextView) info.findViewById(R.id.tx_telPhone)).getText().toString());
        assertEquals("女", ((TextView) info.findViewById(R.id.tx_sex)).getText().toString());
        click(info, R.id.sign_ll);
        Activity sign = next(info);
        assertTrue(sign instanceof PresenolSignActivity);
        type(sign, R.id.ed_address, "热爱生活");
        click(sign, R.id.tool_bar_right_tv); // 保存
        waitFor("U061", sign::isFinishing);
        assertEquals("热爱生活", u.p.getString("sign_info"));
        MyInfoActivity back = open(MyInfoActivity.class);
        // A newly opened profile screen must show the saved signature once its U060 load returns.
        waitFor("U060", () -> "热爱生活".equals(((TextView) back.findViewById(R.id.tx_sign)).getText().toString()));
    }

    @Test
    public void logoutForgetsTheSession() throws Exception {
        signedIn("abc12345");
        // A gesture pattern is stored first so the test can check that logout removes it.
        SharePerenceUtils.put(RuntimeEnvironment.getApplication(), "GesTure", "1236");
        SettingActivity s = open(SettingActivity.class);
        click(s, R.id.logout_btn);
        click(dialog().findViewById(R.id.cancelBtn)); // 确定
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        assertEquals("", sesId());
        assertEquals("", SharePerenceUntil.getLoginName(s));
        // With the default "x", reading "" shows that the key now holds an empty string rather
        // than being removed.
        assertEquals("", SharePerenceUtils.get(s, "GesTure", "x"));
    }

    @Test
    public void messageIsReadThenDeleted() throws Exception {
        State.User u = signedIn("abc12345");
        State.message(u, "账户通知", "您的账户已开通。");
        MessageActivity list = open(MessageActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.msg_list)).getRefreshableView();
        waitFor("U036", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2); // + the operator's notice
        assertTrue(texts(list.getWindow().getDecorView()).contains("您的账户已开通。"));
        // Row 0 is the seeded message, whose content the detail screen then shows.
        click(rows.getChildAt(0).findViewById(R.id.message_detail));
        Activity detail = next(list);
        assertTrue(detail instanceof MessageDetailActivity);
        waitFor("U037", () -> "您的账户已开通。".equals(((TextView) detail.findViewById(R.id.detail_content)).getText().toString()));
        // Opening the detail marks the message as read on the server.
        assertTrue(u.msgs.get(0).read);

        click(detail, R.id.iv_actionbar_left);
        // Leaving the detail starts a new message list, which reloads its rows.
        MessageActivity again = (MessageActivity) next(detail);
        ListView rows2 = ((PullToRefreshListView) again.findViewById(R.id.msg_list)).getRefreshableView();
        waitFor("U036", () -> rows2.getAdapter() != null && rows2.getAdapter().getCount() == 2);
        // The long press is delivered by calling the list's listener with row 0, the seeded
        // message.
        rows2.getOnItemLongClickListener().onItemLongClick(rows2, rows2.getChildAt(0), 0, 0);
        click(dialog().findViewById(R.id.cancelBtn)); // 确定
        waitFor("U038", () -> "删除成功".equals(toast()));
        // One row is left and the user's messages are empty, so the delete removed the seeded
        // message on both the screen and the server.
        assertEquals(1, rows2.getAdapter().getCount());
        assertTrue(u.msgs.isEmpty());
    }
}
