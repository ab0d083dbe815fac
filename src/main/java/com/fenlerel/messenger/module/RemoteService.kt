package com.fenlerel.messenger.module

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.fenlerel.messenger.MyAidlInterface
import com.fenlerel.messenger.module.AppConfig2 as LogConfig
import com.fenlerel.messenger.module.Logger as AppLogger

class RemoteService : Service() {

    /**
     * One binder per service instance; every onBind returns this same object.
     */
    private val binder: ServiceBinder
    private var connection: ServiceConnection? = null

    init {
        binder = ServiceBinder()
    }

    class ServiceBinder : MyAidlInterface.Stub() {
        override fun sendValues(
            intValue: Int,
            longValue: Long,
            booleanValue: Boolean,
            floatValue: Float, doubleValue: Double, stringValue: String?
        ) {

        }
    }

    override fun onCreate() {
        super.onCreate()
        val intent = Intent(this@RemoteService, ICUEService::class.java)
        val conn = object:ServiceConnection{
            override fun onServiceDisconnected(name: ComponentName?) {
                AppLogger.Logger.log(LogConfig.hostTag,"onServiceDisconnected------>>RemoteService")
                // After a drop, release this connection, start ICUEService again, then rebind with
                // the same connection.
                unbindService(this)
                startService(intent)
                bindService(intent, this, Context.BIND_AUTO_CREATE)
            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                AppLogger.Logger.log(LogConfig.hostTag,"onServiceConnected------>>RemoteService")
                MyAidlInterface.Stub.asInterface(service)
            }
        }
        // Starting before binding keeps ICUEService running after this binding is released; with
        // BIND_AUTO_CREATE alone its life would follow the binding.
        startService(intent)
        bindService(intent, conn, Context.BIND_AUTO_CREATE)
        connection = conn
    }

    override fun onDestroy() {
        super.onDestroy()
        connection?.let { unbindService(it) }
        connection = null
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

}
