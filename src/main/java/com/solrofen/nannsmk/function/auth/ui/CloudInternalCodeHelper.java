/*
 * Turns a numeric cloud result code into a localized message from the app's string resources. Code
 * 1000 gives a success message, 9001 to 9012 and 9100 give error messages, and every other code,
 * or a null context, gives null, so callers need their own fallback text.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.content.Context;

import com.solrofen.nannsmk.R;

/**
 * Mapping cloud-internalcode -> user-friendly message.
 */

public final class CloudInternalCodeHelper {

    /**
     * Needs a Context only to resolve string resources; for example code 9008 returns the
     * daily-rate-limit text, while 9013 or 0 fall to the default and return null.
     */
    public static String getCloudInternalCodeMessage(Context context, int code) {
        if (context == null) {
            return null;
        }

        switch (code) {
            case 1000:
                return context.getString(R.string.cloud_request_success);
            case 9001:
                return context.getString(R.string.error_api_key_missing);
            case 9002:
                return context.getString(R.string.error_api_key_invalid);
            case 9003:
                return context.getString(R.string.error_api_key_disabled);
            case 9004:
                return context.getString(R.string.error_api_key_expired);
            case 9005:
                return context.getString(R.string.error_permission_denied);
            case 9006:
                return context.getString(R.string.error_bundle_id_missing);
            case 9007:
                return context.getString(R.string.error_bundle_id_disabled);
            case 9008:
                return context.getString(R.string.error_daily_rate_limit_exceeded);
            case 9009:
                return context.getString(R.string.error_app_sign_missing);
            case 9010:
                return context.getString(R.string.error_app_sign_invalid);
            // Case order has no effect on matching, so 9100 sitting between 9010 and 9011 changes
            // nothing.
            case 9100:
                return context.getString(R.string.error_other_internal_error);
            case 9011:
                return context.getString(R.string.error_signature_invalid);
            case 9012:
                return context.getString(R.string.error_bundle_id_invalid);
            default:
                return null;
        }
    }
}
