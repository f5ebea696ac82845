/*
 * Drives real-name authentication end to end under Robolectric against the in-process server
 * state. signedInHome creates and logs in a user, stores its session in the app's preferences and
 * opens the home screen. toAuthFirst then taps the gated menu item and confirms the unverified
 * notice to reach the first form. The success test walks the name and ID form, the method grid,
 * the face step with a simulated camera frame, the pay PIN and the success screen, then checks
 * what the server and the preferences hold. The refusal test stops at the first form, and both
 * tests read the shared user field that signedInHome fills.
 */
package com.solrofen.nannsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.solrofen.nannsmk.activity.MyInfoActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.function.auth.creamview.SilentLivenessActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthScuessActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthSecondActivity;
import com.solrofen.nannsmk.function.auth.ui.FaceVerifyActivity;
import com.solrofen.nannsmk.function.auth.ui.SecurityAuthMessageActivity;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/** Real-name authentication from the home menu's gated item, face liveness, and the pay password that opens the account. */
public class AuthTest extends AppCase {

    /**
     * NAME and CERT are typed on the first form, and CERT must come back unchanged on the message
     * screen.
     */
    private static final String NAME = "张伟", CERT = "450102199001011231";
    /**
     * Set by signedInHome, so each test calls it first; its p holds the server-side fields the
     * assertions read, such as verify and acc_id.
     */
    private State.User user;

    /** A signed-in user without real name, on the home screen (as the launcher opens it) after its U046. */
    private MainActivity signedInHome() throws Exception {
        // The session id State.login returns is stored as the app's session, so the app's requests
        // act as this user.
        user = State.newUser("zhangwei", "13800000001", "a123456");
        SharePerenceUntil.setSesId(RuntimeEnvironment.getApplication(), State.login(user));
        SharePerenceUntil.setLoginName(RuntimeEnvironment.getApplication(), "zhangwei");
        MainActivity home = open(MainActivity.class, new Intent().putExtra("flagpage", "1"));
        // The two waits order the steps, so the tap in toAuthFirst happens only after the app has
        // stored the account's verify flag as "0".
        waitFor("home menu", () -> texts(home.getWindow().getDecorView()).contains("账户充值"));
        waitFor("U046", () -> "0".equals(SharePerenceUntil.getVerify(home)));
        return home;
    }

    /** Taps the home item "账户充值" (vilidate "3") and confirms the "not verified" notice. */
    private AuthFirstActivity toAuthFirst(MainActivity home) {
        View item = find(home.getWindow().getDecorView(), "账户充值");
        // The label found by text is not itself clickable; the loop climbs to the nearest
        // clickable ancestor, which is the view that takes the tap.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        click(item);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您尚未进行实名认证"));
        click(dialog().findViewById(R.id.cancelBtn)); // "确认"
        // The cast fails with a ClassCastException if confirming the notice starts any other
        // screen.
        return (AuthFirstActivity) next(home);
    }

    @Test
    public void verifiesByFaceAndOpensTheAccount() throws Exception {
        AuthFirstActivity first = toAuthFirst(signedInHome());
        type(first, R.id.name, NAME);
        type(first, R.id.cert_ed, CERT);
        click(first, R.id.next_btn);
        // The next screen is started only once the server answers the form, so the test polls for
        // a started activity before taking it with next.
        waitFor("U048", () -> shadowOf(first).peekNextStartedActivity() != null);
        AuthSecondActivity second = (AuthSecondActivity) next(first);

        GridView grid = second.findViewById(R.id.grid);
        View face = find(grid, "公安部人脸认证");
        // performItemClick needs the item's adapter position; here the position is also passed as
        // the row id.
        int pos = grid.getPositionForView(face);
        grid.performItemClick(face, pos, pos);
        SecurityAuthMessageActivity message = (SecurityAuthMessageActivity) next(second);
        assertEquals(CERT, ((TextView) message.findViewById(R.id.cert_ed)).getText().toString());
        click(message, R.id.next_btn);
        FaceVerifyActivity verify = (FaceVerifyActivity) next(message);

        // Camera permission and a front-facing camera at index 0 are set up before the tap, so the
        // verify screen finds both when it starts the liveness check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        click(verify, R.id.sumbit);
        // The liveness screen is started for a result, and Robolectric also lists that start among
        // plain started activities; popping it there keeps the later wait from seeing it instead
        // of the screen that follows the result.
        ShadowActivity.IntentForResult forResult = shadowOf(verify).getNextStartedActivityForResult();
        shadowOf(verify).getNextStartedActivity(); // the same start, also listed there
        // Robolectric does not launch started activities itself, so the liveness screen is opened
        // by hand with the exact intent the verify screen sent.
        SilentLivenessActivity liveness = open(SilentLivenessActivity.class, forResult.intent);
        // The camera hands its preview frame (NV21, 640x480) to the callback the screen registered.
        Object senseCamera = field(liveness, SilentLivenessActivity.class.getSuperclass(), "mSenseCamera");
        Camera camera = (Camera) field(senseCamera, senseCamera.getClass(), "mCamera");
        // 640 * 480 * 3 / 2 = 460800 bytes, the size of one NV21 frame: a 307200-byte luma plane
        // plus 153600 bytes of interleaved chroma.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        settle();
        assertTrue(liveness.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(liveness).getResultCode());
        // The shadow does not deliver results between activities, so the liveness screen's result
        // code and data are fed back to the verify screen by hand.
        shadowOf(verify).receiveResult(forResult.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        waitFor("U065 + U047", () -> shadowOf(verify).peekNextStartedActivity() != null);
        // By the time the verify screen starts the PIN screen, the server has marked the user
        // verified.
        assertEquals("1", user.p.optString("verify"));
        TureName3Activity pin = (TureName3Activity) next(verify);

        enterPin(pin, R.id.truename_edit_pwd, "135790");
        // The second field repeats the same six digits as a confirmation.
        enterPin(pin, R.id.truename_edit_pwd2, "135790");
        click(pin, R.id.mycard_btn_bind3);
        waitFor("N015", () -> shadowOf(pin).peekNextStartedActivity() != null);
        AuthScuessActivity done = (AuthScuessActivity) next(pin);
        assertTrue(texts(done.getWindow().getDecorView()).contains("已实名认证成功"));

        waitFor("the holder's cards (CC67)", () -> done.findViewById(R.id.next).getVisibility() == View.VISIBLE);
        click(done, R.id.next); // bind later
        MainActivity home = (MainActivity) next(done);
        // Only the home's U046 stores verify_date; verify and acc_id as it reports them.
        waitFor("U046 verified", () -> !"".equals(SharePerenceUtils.get(home, "verify_date", "")));
        assertEquals("1", SharePerenceUntil.getVerify(home));
        // The server's acc_id must be non-empty and equal to the one the home screen stored.
        String accId = user.p.optString("acc_id");
        assertTrue(!accId.equals(""));
        assertEquals(accId, SharePerenceUntil.getAccId(home));
        MyInfoActivity info = open(MyInfoActivity.class); // the profile: the 17th digit of CERT is odd
        // CERT's 17th digit is 3.
        assertEquals("男", ((TextView) info.findViewById(R.id.tx_sex)).getText().toString());
    }

    @Test
    public void aWrongIdNumberShowsTheServersMessage() throws Exception {
        AuthFirstActivity first = toAuthFirst(signedInHome());
        type(first, R.id.name, NAME);
        // Differs from CERT only in its last character, 9 instead of 1.
        type(first, R.id.cert_ed, "450102199001011239");
        click(first, R.id.next_btn);
        waitFor("U048 refusal", () -> "姓名与身份证号不一致，请核实后重新输入".equals(toast()));
        // No next screen is started, and the server keeps verify at "0".
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        assertEquals("0", user.p.optString("verify"));
    }

    /**
     * Tapping the field opens the pad dialog; the digits are pressed by label on the latest
     * dialog, then "完成" closes it.
     */
    private void enterPin(Activity a, int field, String digits) {
        click(a, field);
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char d : digits.toCharArray()) {
            click(find(pad, String.valueOf(d)));
        }
        click(find(pad, "完成"));
    }

    /** The visible view under root showing exactly text. */
    private static View find(View root, String text) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * getDeclaredField sees only fields declared on cls itself, so the caller must pass the
     * declaring class; setAccessible lets private fields be read.
     */
    private static Object field(Object o, Class<?> cls, String name) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
