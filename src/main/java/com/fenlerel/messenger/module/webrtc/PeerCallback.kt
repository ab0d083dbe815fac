/*
 * Callback contract with two operations, reconnect and release, that take no arguments.
 */
package com.fenlerel.messenger.module.webrtc

interface PeerCallback {
    fun reconnect()

    fun release()
}
