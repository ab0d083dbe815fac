/*
 * Receives a possibly null result with an integer code, zero by default.
 */
package com.fenlerel.messenger.viewmodel

interface MessageListener<in T> {
    fun onMessagesReady(messages: T?, code: Int = 0)
}
