package com.fenlerel.messenger.module

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private val logTag = "MyFirebaseMsgService"

    override fun onCreate() {
        super.onCreate()
        Log.i(logTag, "消息服务已启动")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        // Uses a safe call so this line logs even for a null message.
        Log.d(logTag, "From: ${remoteMessage?.a()}")
        Log.i(logTag, "===============通知来啦=================")
        // The !! throws on a null message, so the code below treats it as non-null.
        Log.i(logTag, "onMessageReceived: ${remoteMessage!!.a()}")

        // Check if message contains a data payload.
        val data = remoteMessage.b()
        // b() is logged only when it holds at least one entry.
        if (data.isNotEmpty()) {
            Log.i(logTag, "" + remoteMessage.b())
        }

        remoteMessage.c()
    }

    override fun a(messageId: String?) {
        super.a(messageId)
        // The !! throws on a null messageId, after the super call has already run.
        Log.i(logTag, "onMessageSent${messageId!!}")
    }
}
