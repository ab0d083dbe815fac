/*
 * Handles the heartbeat alarm broadcast and asks the connection singleton, created with this
 * context if needed, to send a heartbeat.
 */
package com.lorvolio.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvolio.util.Logger;

public class ICUEServiceReceiver extends BroadcastReceiver{



    private static int receiverCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("ICUE.H","ICUEServiceReceiver");
        ConnectionManager.getInstance(context).sendHeartBeat();
    }


}
