/*
 * Handles a broadcast whose data is a content URI by querying that URI and reading the "_data"
 * column of the first row.
 */
package com.fenlerel.messenger.module

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor

class CameraBroadCastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        println(" 接收廣播 拍照 ")
        // intent.data is forced non-null, so a broadcast with no URI throws here.
        val cursor: Cursor? = context.contentResolver.query(intent.data!!, null, null, null, null)
        cursor?.use {
            it.moveToFirst()
            it.getString(cursor.getColumnIndex("_data"))
        }
    }
}
