/*
 * Callback contract for the text and timed events that EventDispatcher delivers.
 */
package com.fenlerel.messenger.module.listener

interface MessageListener {
    fun onTimedEvent(type: Int, s1: String, l1: Long, l2: Long, s2: String)

    fun onTextEvent(type: Int, s1: String, s2: String, s3: String, s4: String)
}
