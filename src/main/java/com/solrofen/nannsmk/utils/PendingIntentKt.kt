/*
 * Builds activity PendingIntents with a default flag and registers broadcast receivers, passing
 * the export flag only on API 33 and newer.
 */
@file:JvmName("PendingIntentKt")

package com.solrofen.nannsmk.utils

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

fun getPendingIntentActivity(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent {
    // Nonzero flags pass through unchanged, so FLAG_UPDATE_CURRENT alone gets no FLAG_IMMUTABLE
    // added.
    var f = flags
    // With no flags given, the PendingIntent is made immutable.
    if (f == 0) {
        f = PendingIntent.FLAG_IMMUTABLE
    }
    return PendingIntent.getActivity(context, requestCode, intent, f)
}

fun Context.registerReceiverApi33(receiver: BroadcastReceiver, intentFilter: IntentFilter) {
    // RECEIVER_EXPORTED and its three-argument overload exist only from API 33.
    if (Build.VERSION.SDK_INT >= 33) {
        registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
    } else {
        registerReceiver(receiver, intentFilter)
    }
}
