/*
 * Callback contract for the record-stream, object and other data events from EventDispatcher.
 */
package com.fenlerel.messenger.module.listener

import com.lorvolio.bean.RecordStreamDataBean

interface StreamListener {
    fun onRecordData(type: Int, data: RecordStreamDataBean)

    fun onObjectData(type: Int, data: Any?)

    fun onOtherData(type: Int, data: Any?)
}
