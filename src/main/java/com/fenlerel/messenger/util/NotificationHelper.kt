/*
 * Builds and posts message notifications through one shared NotificationCompat builder whose
 * sound, vibration and LED options are rewritten from AppConfig2 values before use. initialize
 * must run first, because it stores the context that the lazy builder and notification manager
 * read on first access. showNotification fills in the title, text and icon and reapplies the sound
 * rules. It then attaches a PendingIntent that opens ChatActivity when a stored conversation
 * matches. Foreground services get a separate, channelled notification from a fresh builder.
 */
package com.fenlerel.messenger.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.fenlerel.messenger.R
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.ui.activity.ChatActivity
import java.io.Serializable

object NotificationHelper {

    /**
     * Set by initialize and read by the lazy properties and createPendingIntent.
     */
    private var appContext: Context? = null

    /**
     * One builder is reused for every notification; a null large icon clears the one set earlier.
     */
    private val mBuilder: NotificationCompat.Builder by lazy {
        // appContext!! throws if the builder is first touched before initialize.
        NotificationCompat.Builder(appContext!!)
                .setContentIntent(createPendingIntent(FLAG_UPDATE_CURRENT, Intent()))
                .setAutoCancel(true)
                .setSound(Uri.parse("android.resource://${appContext?.packageName}/${AppConfig2.defaultRawId}"))
                .setOngoing(false)
                .setSmallIcon(R.drawable.ic_notice_small_white_icon)
                .setVibrate(longArrayOf(1000, 1000))
                .setLights(Color.BLUE, 0, 1)
    }

    private val mNotificationManager: NotificationManager by lazy {
        // With a null appContext the safe call yields null and the cast throws, so this also needs
        // initialize first.
        appContext?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun initialize(context: Context) {
        appContext = context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This is the builder's first access, so the lazy builder is created here with
            // appContext already set.
            mBuilder.setSmallIcon(R.drawable.ic_notice_small_icon)
        }
    }

    fun applySoundSettings() {
        // A blank or null logUserId leaves sound and vibration to their own settings. Otherwise
        // both are cleared while AppHelper.isInTimeWindow returns true for the four numbers.
        if(AppConfig2.logUserId.isNullOrBlank()) {
            applySound()
            applyVibration()
        }else{
            // four '-'-separated numbers describing a silent period
            val logUserIdList = AppConfig2.logUserId?.split("-")
            // A value with fewer than four parts, or a part that is not a number, throws here.
            if (AppHelper.isInTimeWindow(logUserIdList!![0].toInt(), logUserIdList[1].toInt(),logUserIdList[2].toInt(), logUserIdList[3].toInt())) {
                // The muting stays on the shared builder only until the next call, since every
                // showNotification runs this again.
                mBuilder.setSound(null)
                mBuilder.setVibrate(null)
            } else {
                applySound()
                applyVibration()
            }
        }
    }

    fun applyLightSettings(){
        // Only the value 1 sets blue lights. Any other value sets transparent with both times
        // zero.
        if (AppConfig2.ledNotice == 1) {
            mBuilder.setLights(Color.BLUE, 0, 1)
        } else {
            mBuilder.setLights(Color.TRANSPARENT, 0, 0)
        }
    }

    fun applySound() {
        // Only the value 1 sets a sound, namely the raw resource AppConfig2.defaultRawId in this
        // package; any other value clears it.
        mBuilder.setSound(if (AppConfig2.vibrateNotice == 1) Uri.parse("android.resource://${appContext?.packageName}/${AppConfig2.defaultRawId}") else null)
    }

    fun applyVibration() {
        // The pattern waits 1000 ms, then vibrates for 1000 ms.
        mBuilder.setVibrate(if (AppConfig2.voiceNotice == 1) longArrayOf(1000, 1000) else null)
    }

    /**
     * messageNoticeId keys the notification, so posting again with the same id replaces it, and
     * cancelNotification takes that same id.
     */
    fun showNotification(title: String, content: String, targetId: String, type: Int, largeIcon: Bitmap?, messageNoticeId: Int) {
        println(" notice  ")
        mBuilder.setWhen(System.currentTimeMillis())
        mBuilder.setContentTitle(title)
        mBuilder.setContentText(content)

        mBuilder.setLargeIcon(largeIcon)

        applySoundSettings()

        val intent = Intent()
        // Only this type triggers a conversation lookup. For other types, or when no row matches,
        // the intent has no target class.
        if (type == AppConfig2.logLevel) {
            val result = ConversationHistoryDao().queryBuilder()?.where()
                    ?.eq("conversationId", targetId)
                    ?.queryForFirst()

            if (result != null) {
                intent.setClass(appContext!!, ChatActivity::class.java)
                // The row goes in as a Serializable extra under the key "conversation".
                intent.putExtra("conversation", result as Serializable)
            }
        }
        // With the fixed request code 1 and FLAG_UPDATE_CURRENT, each call updates the extras of
        // the same PendingIntent.
        mBuilder.setContentIntent(createPendingIntent(FLAG_UPDATE_CURRENT, intent))

        mNotificationManager.notify(messageNoticeId, mBuilder.build())
    }

    fun createPendingIntent(flags: Int, intent: Intent): PendingIntent {
        return PendingIntent.getActivity(appContext, 1, intent, flags)
    }

    /**
     * The notification the background services go foreground with. From Android 8 on one without a
     * channel is refused, so it is posted in a channel of its own, made here if it is not there yet.
     */
    fun serviceNotification(context: Context): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel("service", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN))
        }
        // No title, text or icon is set. The id must match the "service" channel created above.
        return NotificationCompat.Builder(context, "service").build()
    }

    fun cancelNotification(messageNoticeId: Int) {
        // Cancelling an id that is not showing does nothing.
        mNotificationManager.cancel(messageNoticeId)
    }
}
