/*
 * Fans events out to registered listeners under one lock. Listeners sit in two maps keyed by their
 * toString(): stream listeners take message, stream and custom types, and message listeners take
 * text and timed events. dispatch, or its alias notifyListeners, picks the map by type and calls
 * each listener in turn. Adding and removing observers share the same lock as dispatch.
 */
package com.fenlerel.messenger.module.listener

import android.support.v4.util.ArrayMap
import com.lorvolio.bean.RecordStreamDataBean

object EventDispatcher {

    /**
     * Java sees typeMessage as a static field, and getTypeMessage gives the same value as a call.
     */
    @JvmField
    val typeMessage: Int = 1
    fun getTypeMessage() = typeMessage
    val typeStream: Int = 2
    val typeCustom: Int = 3
    val typeTextEvent: Int = 4
    val typeTimedEvent: Int = 5
    val MESSAGE = typeMessage
    val STREAM = typeStream
    val CUSTOM = typeCustom

    /**
     * Add, dispatch and removal hold this lock, so listeners run while it is held.
     */
    private val lock = Any()
    /**
     * Keyed by toString(), so an observer whose string equals an existing key replaces that entry,
     * and removal matches by string, not identity.
     */
    private val dataObservers = ArrayMap<String, StreamListener>()
    private val textObservers = ArrayMap<String, MessageListener>()

    var state: Int = 0

    fun addDataObserver(observer: StreamListener) {
        synchronized(lock) { dataObservers.put(observer.toString(), observer) }
    }

    fun register(observer: StreamListener) = addDataObserver(observer)

    fun addTextObserver(observer: MessageListener) {
        synchronized(lock) { textObservers.put(observer.toString(), observer) }
    }

    fun removeTextObserver(observer: MessageListener) {
        synchronized(lock) { textObservers.remove(observer.toString()) }
    }

    fun removeDataObserver(observer: StreamListener) {
        synchronized(lock) { dataObservers.remove(observer.toString()) }
    }

    fun notifyListeners(type: Int, code: Int, data: Any?) = dispatch(type, code, data)

    fun dispatch(type: Int, code: Int, data: Any?) {
        synchronized(lock) {
            // Null data returns before any listener runs.
            if (data == null) return
            // Types 1 to 3 reach the data observers; every other type goes to the text branch,
            // where only 4 and 5 do anything.
            if (type == typeMessage || type == typeStream || type == typeCustom) {
                for ((_, value) in dataObservers) {
                    if (type == typeMessage) {
                        value.onObjectData(code, data)
                    } else if (type == typeStream) {
                        // The cast throws ClassCastException if stream data is not a
                        // RecordStreamDataBean.
                        value.onRecordData(code, data as RecordStreamDataBean)
                    } else if (type == typeCustom) {
                        value.onOtherData(code, data)
                    }
                }
            } else {
                if (textObservers.size > 0) {
                    for ((_, value) in textObservers) {
                        // Text and timed events carry their fields space-separated in data.toString()
                        if (type == typeTextEvent) {
                            // For "a b c d e" the parts a to d are passed and e is ignored; fewer
                            // than four parts throws ArrayIndexOutOfBoundsException.
                            val dataParts =
                                data.toString().split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            value.onTextEvent(
                                code,
                                dataParts[0],
                                dataParts[1],
                                dataParts[2],
                                dataParts[3]
                            )
                        } else if (type == typeTimedEvent) {
                            val dataParts =
                                data.toString().split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            // For "x 12 3400 y" this calls onTimedEvent(code, "x", 12, 3400, "y");
                            // non-numeric fields throw NumberFormatException.
                            val id = java.lang.Long.parseLong(dataParts[1])
                            val time = java.lang.Long.parseLong(dataParts[2])
                            value.onTimedEvent(code, dataParts[0], id, time, dataParts[3])
                        }
                    }
                }
            }
        }
    }
}
