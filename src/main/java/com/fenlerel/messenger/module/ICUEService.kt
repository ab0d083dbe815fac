/*
 * Runs as the long-lived Android service that owns the SocketManager connection and turns its
 * callbacks into app events. onCreate sets up preferences, the download listener, ResourceFetcher
 * and ServerCommandDispatcher, and gets the SocketManager. It then builds MessengerCommands, sends
 * 2266 and binds RemoteService, and the later callbacks rely on that setup. Stream replies and
 * data move to BackgroundExecutor: login replies (code 1000) store the account and port and
 * request 2190, and other codes go to ServerCommandDispatcher. Results reach the UI through
 * EventDispatcher, and code 1007 stops the service.
 */
package com.fenlerel.messenger.module

import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.fenlerel.messenger.MyAidlInterface
import com.fenlerel.messenger.db.DAOManager
import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.module.download.DownloadStatusListener
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.ui.activity.LoginActivity
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.NotificationHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.callback.StreamListener
import com.lorvolio.manager.SocketManager
import com.fenlerel.messenger.module.AppConfig2 as AppConfig

class ICUEService : Service(), DownloadStatusListener, MessengerCommands.CommandHandlerListener, StreamListener {
    /**
     * Id of the foreground notification posted in onStartCommand.
     */
    private val notificationId = 1001

    /**
     * Null until onCreate; most later uses dereference it with !!.
     */
    private var processorMain: SocketManager? = null
    /**
     * Set from the SocketManager port on login "ok"; it names the account directories and,
     * encrypted, prefixes the first-login preference key.
     */
    private var userId: Int = 0
    private var preferences: SharedPreferences? = null
    private var preferencesEditor: SharedPreferences.Editor? = null
    private var helper: ResourceFetcher? = null
    private var sender: MessengerCommands? = null
    private var commandListener: ServerCommandDispatcher? = null
    private var account: String = ""
    private var remoteService: MyAidlInterface? = null
    /**
     * Kept so onDestroy can unbind the same connection.
     */
    private var remoteConnection: ServiceConnection? = null

    override fun onCreate() {
        super.onCreate()
        // Only NameNotFoundException is caught here; any other exception leaves onCreate.
        try {
            preferences = getSharedPreferences(AppConfig.otherPrefix, Context.MODE_PRIVATE)
            preferencesEditor = preferences!!.edit()
            DownloadManager.setDownloadStatusListener(this)
            helper = ResourceFetcher()
            commandListener = ServerCommandDispatcher(this, helper!!)
            val info = AppHelper.getPackageInfo(applicationContext)
            println(" version " + info?.versionName)

            processorMain = SocketManager.getInstance().init(applicationContext)
            // Account directories are named after the port, so port 1234 gives "1234"; a non-null
            // manager with port 0 skips this step.
            if (processorMain == null || processorMain!!.port != 0) {
                FileUtil.createAccountDirs((processorMain?.port).toString())
            }
            processorMain!!.checkUpdate(info, this)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Built outside the try, so it runs even when the try block stopped at
        // NameNotFoundException; command 2266 is sent before this service is set as the command
        // listener.
        sender = MessengerCommands(processorMain!!, this)
        sender?.onCommand(2266)
        sender!!.setCommandListener(this)
        NotificationHelper.initialize(applicationContext)
        bindRemoteService()
    }

    /**
     * Called from onServiceConnected with the AIDL proxy for RemoteService.
     */
    fun setRemoteService(service: MyAidlInterface?) {
        this.remoteService = service
    }

    /**
     * Starts and binds RemoteService; on disconnect the same connection object unbinds, restarts
     * and rebinds, so the pairing is rebuilt each time it drops.
     */
    private fun bindRemoteService() {
        //启动RemoteService并绑定RemoteService
        val intent = Intent(this, RemoteService::class.java)
        val connection = object : ServiceConnection {
            override fun onServiceDisconnected(componentName: ComponentName?) {
                Logger.log(AppConfig.hostTag, "onServiceDisconnected------>>ICUEService")
                this@ICUEService.unbindService(this)
                this@ICUEService.startService(intent)
                this@ICUEService.bindService(intent, this, Context.BIND_AUTO_CREATE)
            }

            override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
                Logger.log(AppConfig.hostTag, "onServiceConnected------>>ICUEService")
                this@ICUEService.setRemoteService(MyAidlInterface.Stub.asInterface(iBinder))
            }
        }
        // Starting as well as binding keeps RemoteService running on its own even while no binding
        // is in place.
        this.startService(intent)
        this.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        remoteConnection = connection
    }

    /**
     * Each bind gets a new LocalBinder, whose getService hands back this instance directly.
     */
    override fun onBind(intent: Intent): IBinder? {
        return LocalBinder()
    }

    /**
     * All handling runs on BackgroundExecutor, so the callback returns at once. A non-empty reply
     * is parsed, and an empty reply means the code itself is the status.
     */
    override fun onStreamReply(code: Int, reply: String) {
        BackgroundExecutor.execute {
            if (reply.isNotEmpty()) {
                Logger.log(AppConfig.hostTag, "commandProcess : $code   $reply")
                // Trailing empty fields are dropped, so "a b ok " splits into three fields: "a",
                // "b" and "ok".
                val response = reply.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val tag = response[0]

                // Only code 1000 is a login reply here; every other code goes to
                // ServerCommandDispatcher with the raw reply.
                if (code != 1000) {
                    this.commandListener?.handleCommand(code, reply)
                } else {
                    // "failure" goes on the MESSAGE channel, while "denied", short replies and
                    // non-ok statuses go on CUSTOM.
                    if ("failure" == reply) {
                        EventDispatcher.notifyListeners(EventDispatcher.MESSAGE,1000, reply)
                        return@execute
                    }
                    if ("denied" == reply) {
                        EventDispatcher.notifyListeners(EventDispatcher.CUSTOM,1000, reply)
                        return@execute
                    }
                    // Fewer than three fields means there is no status word at index 2.
                    if (response.size < 3) {
                        EventDispatcher.notifyListeners(EventDispatcher.CUSTOM,1000, reply)
                        return@execute
                    }

                    when (response[2]) {
                        "ok" -> {
                            // On success the account, port and server address are copied from
                            // SocketManager before account directories are created and "appready"
                            // is sent.
                            account = processorMain!!.account
                            userId = processorMain!!.port
                            commandListener?.accountId = userId
                            AppConfig.serverUrl = processorMain!!.fSip
                            ChatDataHelper.onLoginSuccess(this, reply)
                            FileUtil.createAccountDirs(this.userId.toString())
                            processorMain!!.startStream(1000, "appready", "", 5, true)
                            EventDispatcher.notifyListeners(EventDispatcher.MESSAGE,1000, 1010)
                            // Fields 4 and 5 are summed for event 2316: "a b ok 3 2" posts 5, and
                            // a missing or non-numeric field counts as 0, so "a b ok 3" posts 3.
                            val firstCount = response.getOrNull(4)?.toIntOrNull() ?: 0
                            val secondCount = response.getOrNull(5)?.toIntOrNull()
                            EventDispatcher.notifyListeners(EventDispatcher.MESSAGE, 2316, (firstCount + (secondCount ?: 0)))
                            EventDispatcher.state = 1010

                            // 第一次登录完拿群成员的标志位
                            if (secondCount == 0) {
                                // Only an explicit 0 in field 5 clears the first-login flag; a
                                // missing field leaves secondCount null and the flag untouched.
                                // StreamTask reads the same key.
                                PreferenceStore.putPreference(this, "${Security.encrypt(userId.toString())}_" + AppConfig.firstLoginKey, false)
                            }
                            PreferenceStore.getPreference(this, "${Security.encrypt(userId.toString())}_" + AppConfig.firstLoginKey, true)
                            sender?.onCommand(2190)
                        }
                        else -> {
                            EventDispatcher.notifyListeners(EventDispatcher.CUSTOM,1000, reply)
                        }
                    }
                }
            } else {
                // With an empty reply, codes 1004 and 1006 pass the pending-key state to setDebug
                // and post the code; code 1007 logs out; all other codes are ignored.
                when (code) {
                    1004 -> {
                        Logger.log(AppConfig.hostTag, "重连中的通知 : " + AppHelper.isPendingKeyEmpty())
                        if (processorMain != null) {
                            processorMain!!.setDebug(AppHelper.isPendingKeyEmpty())
                        }
                        EventDispatcher.notifyListeners(EventDispatcher.MESSAGE,1000, 1004)
                    }
                    1006 -> {
                        Logger.log(AppConfig.hostTag, "重连失败的通知 : " + AppHelper.isPendingKeyEmpty())
                        if (processorMain != null) {
                            processorMain!!.setDebug(AppHelper.isPendingKeyEmpty())
                        }
                        EventDispatcher.notifyListeners(EventDispatcher.MESSAGE,1000, 1006)
                    }
                    // Stops the service and closes the database. Outside the main process it
                    // clears the activity stack and opens LoginActivity, which needs NEW_TASK when
                    // started from a service; in the main process it exits the app.
                    1007 -> {
                        stopSelf()
                        DAOManager.close()
                        println(" TAG_LOGOUT ")
                        if (!AppHelper.isMainProcess(this)) {
                            ActivityStack.finishAll()
                            val intentActivity = Intent(this, LoginActivity::class.java)
                            intentActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intentActivity)
                        }else{
                            ActivityStack.exitApp()
                        }
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Runs on the caller's thread, not BackgroundExecutor, and always ends by posting the code on
     * CUSTOM, carrying either the message or one field of it.
     */
    override fun onStreamError(code: Int, message: String?) {
        Logger.logError(AppConfig.hostTag, "operationFailure : $code    $message")
        var eventData = message
        when (code) {
            1007 -> {
                this@ICUEService.stopSelf()
                DAOManager.close()
                if (!AppHelper.isMainProcess(this@ICUEService)) {
                    ActivityStack.finishAll()
                    val loginIntent = Intent(this@ICUEService, LoginActivity::class.java)
                    loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    this@ICUEService.startActivity(loginIntent)
                }else{
                    ActivityStack.exitApp()
                }
            }
            // With more than five fields, "a b c d e id7" marks id7 as failed with "d" and "e",
            // and the event carries "id7"; shorter messages are posted whole.
            2138, 3000, 2153, 2154, 2155, 2156 -> if (message != null) {
                val strings = message.split(" ")
                if (strings.size > 5) {
                    val failedId = strings[5]
                    ChatDataHelper.markSendFailed(failedId, strings[3], strings[4])
                    // the event carries the sixth field instead of the whole message
                    eventData = failedId
                }
            }
            // The comment id is field 3 for 2099 and field 4 for 2228; a missing or non-numeric id
            // skips both updates.
            2099 -> {
                val commentId = message?.split(" ")?.getOrNull(3)?.toLongOrNull()
                if (commentId != null) {
                    ChatDataHelper.updateTimelineComment(commentId, "0", 2)
                    ChatDataHelper.updateTimelineComment(commentId, AppConfig.lastLoginResult, 2)
                }
            }
            2228 -> {
                val commentId = message?.split(" ")?.getOrNull(4)?.toLongOrNull()
                if (commentId != null) {
                    ChatDataHelper.updateTimelineComment(commentId, "0", 2)
                    ChatDataHelper.updateTimelineComment(commentId, AppConfig.lastLoginResult, 2)
                }
            }
        }
        EventDispatcher.notifyListeners(EventDispatcher.CUSTOM, code, eventData)
    }

    override fun onStreamData(code: Int, recordStreamDataBean: RecordStreamDataBean) {
        // Each data result becomes a StreamTask on BackgroundExecutor.
        BackgroundExecutor.execute(StreamTask(this,recordStreamDataBean,code))
    }

    /**
     * Only codes 2162–2165 update the stored download status. A fetched video (2157, 2167) posts
     * "ok", which its player waits for; other codes post an empty string.
     * helper must already be set by onCreate.
     */
    override fun onDownloadSuccess(code: Int, file: String, fileType: String) {
        var any: String? = ""
        when (code) {
            2162, 2163, 2164, 2165 -> any = helper?.markDownloadStatus(code, file, true)!!
            2157, 2167 -> any = "ok"
        }
        Logger.log(AppConfig.hostTag, "tag : $code  file : $file any : $any")
        // For codes without a case, any stays "" and that empty string is posted.
        EventDispatcher.notifyListeners(EventDispatcher.MESSAGE, code, any!!)
    }

    /**
     * Marks the same four codes as failed downloads, and posts on CUSTOM where success uses
     * MESSAGE; other codes post "".
     */
    override fun onDownloadFailure(code: Int, file: String, fileType: String) {
        var any : String? = ""
        when (code) {
            2162, 2163, 2164, 2165 -> any = helper?.markDownloadStatus(code, file, false)!!
        }
        EventDispatcher.notifyListeners(EventDispatcher.CUSTOM, code, any!!)
    }

    inner class LocalBinder : Binder() {
        fun getService(): ICUEService {
            Logger.log(AppConfig.hostTag, "service getService")
            return this@ICUEService
        }
    }

    /**
     * Commands reported back through setCommandListener are ignored.
     */
    override fun onCommand(command: Int, args: Array<String>) {
    }

    /**
     * Below API 18 a blank Notification is used. From API 18 on, GrayInnerService is started first
     * and the helper's notification is shown. START_STICKY has the system recreate the service
     * after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(notificationId, Notification())
        } else {
            val innerIntent = Intent(this, GrayInnerService::class.java)
            startService(innerIntent)
            startForeground(notificationId, NotificationHelper.serviceNotification(this))
        }
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the connection after unbinding keeps it from being unbound twice; the shared
        // BackgroundExecutor is shut down last.
        remoteConnection?.let { unbindService(it) }
        remoteConnection = null
        BackgroundExecutor.shutdown()
    }

    /**
     * Gives other classes in the module, such as StreamTask and GroupListTask, access to the
     * private connection, id and command objects.
     */
    companion object {

        private val TAG = "Service"


        fun getProcessor(bizService: ICUEService): SocketManager? {
            return bizService.processorMain
        }

        fun setUserId(service: ICUEService, userId: Int) {
            service.userId = userId
        }

        fun setAccount(service: ICUEService, account: String) {
            service.account = account
        }

        fun getUserId(bizService: ICUEService): Int {
            return bizService.userId
        }

        fun getCommandListener(bizService: ICUEService): ServerCommandDispatcher? {
            return bizService.commandListener
        }

        fun getSender(bizService: ICUEService): MessengerCommands? {
            return bizService.sender
        }
    }
}
