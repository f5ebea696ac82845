/*
 * Stand-in for the e-social-security card SDK that utils/social/SocialCardUtils.startSdk starts
 * (not in the tree, no registry serves it); the names here are this stand-in's own. start takes
 * the signing parameters the backend returned in SS01 (a JSON text: holder's name, cert_no and the
 * sign_level granted), shows the holder in a dialog with two choices, and answers the one the user
 * takes as a JSON text {actionType, signNo, signLevel}: "签发" issues ("001") a sign number made
 * from the holder's cert_no and the time of issue, "解除签发" cancels ("003") the holder's signing.
 * Backing out of the dialog answers nothing.
 */
package socialcard;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialCardSdk {

    public interface Callback {
        void onResult(String result);
    }

    public static void start(Context context, String params, final Callback callback) {
        final JSONObject p;
        try {
            p = new JSONObject(params);
        } catch (JSONException e) {
            return;
        }
        final String cert = p.optString("cert_no");
        new AlertDialog.Builder(context).setTitle("电子社保卡")
                .setMessage("持卡人：" + p.optString("name") + "\n证件号码：" + cert.replaceAll("(?<=.{4}).(?=.{4})", "*"))
                .setPositiveButton("签发", (d, w) -> callback.onResult(answer("001",
                        cert.substring(0, Math.min(6, cert.length()))
                        + String.format("%010d", (cert + System.currentTimeMillis()).hashCode() & 0x7fffffffL), p)))
                .setNegativeButton("解除签发", (d, w) -> callback.onResult(answer("003", "", p)))
                .show();
    }

    private static String answer(String action, String signNo, JSONObject p) {
        try {
            return new JSONObject().put("actionType", action).put("signNo", signNo)
                    .put("signLevel", p.optString("sign_level")).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
