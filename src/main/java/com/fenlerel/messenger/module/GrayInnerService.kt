/*
 * Each time this service is started, it briefly enters the foreground with the shared service
 * notification, then removes that notification and stops itself.
 */
package com.fenlerel.messenger.module

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.fenlerel.messenger.util.NotificationHelper

class GrayInnerService : Service() {
    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }

    private val notificationId = 1001

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        startForeground(notificationId, NotificationHelper.serviceNotification(this))
        // Passing true removes the notification that startForeground posted just above.
        stopForeground(true)
        stopSelf()
        return super.onStartCommand(intent, flags, startId)
    }
}
