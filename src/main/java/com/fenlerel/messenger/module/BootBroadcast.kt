/*
 * Starts ICUEService after the device finishes booting, reacting only to the boot-completed action
 * and ignoring every other broadcast.
 */
package com.fenlerel.messenger.module

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "android.intent.action.BOOT_COMPLETED") {
            val intent = Intent(context, ICUEService::class.java)
            context?.startService(intent)
        }
    }
}
