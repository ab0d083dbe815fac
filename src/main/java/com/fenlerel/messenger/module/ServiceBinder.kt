/*
 * Binds to ICUEService with auto-create, casts the binder to its LocalBinder to get the service
 * instance, and forwards connect and disconnect events to a ServiceListener. unbind expects an
 * earlier successful bind with the same connection.
 */
package com.fenlerel.messenger.module

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.fenlerel.messenger.module.AppConfig2 as AppConfig

class ServiceBinder {


    var service: ICUEService? = null

    private var listener: ServiceListener? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            Logger.log(AppConfig.hostTag, "service bind")

            // Only the first connection stores the service and calls onConnected; a later
            // reconnect finds it non-null and does nothing.
            if (service == null) {
                service = (iBinder as ICUEService.LocalBinder).getService()
                listener?.onConnected(service)
            }

        }

        // service is not cleared here, so it keeps the old instance after a disconnect.
        override fun onServiceDisconnected(componentName: ComponentName) {
            Logger.log(AppConfig.hostTag, "service unbind")
            listener?.onDisconnected()
        }
    }

    fun bind(context: Context): Boolean {
        return context.bindService(Intent(context, ICUEService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    fun unbind(context: Context) {
        context.unbindService(connection)
    }

    interface ServiceListener {
        fun onConnected(service: ICUEService?)
        fun onDisconnected()
    }

}
