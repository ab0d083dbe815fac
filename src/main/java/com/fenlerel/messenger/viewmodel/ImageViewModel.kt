/*
 * Sends image and thumbnail requests over the socket and hands each matching reply to
 * ResourceFetcher for download. Registering with EventDispatcher in init routes replies into
 * onCommandResult, where the tag sent with a request selects how its reply is handled. The command
 * handler and fetcher are built lazily on first use.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.ResourceFetcher
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference

class ImageViewModel(val weakReference: WeakReference<Context>, private val processorMain: SocketManager) : BaseViewModel() {

    /**
     * Built on the first request, so the Context must still be alive at that moment.
     */
    private val commandHandler: CommandHandler by lazy { CommandHandler(processorMain, weakReference.get()!!) }
    private val fileReceiver by lazy { ResourceFetcher() }

    init {
        EventDispatcher.addDataObserver(this)
    }

    fun requestImage(str: String) {
        // Every "image_" is removed, so "image_abc" is sent as "abc".
        commandHandler.onCommand(2122, str.replace("image_", ""))
    }

    fun requestThumb(str: String) {
        // "pic_thumb.jpg" loses "_thumb" and ".jpg", then gains "_jpg", giving "pic_jpg".
        commandHandler.onCommand(2166, str.replace("_thumb", "").replace(".jpg", "") + "_jpg")
    }

    override fun onCommandResult(tag: Int, result: Any?) {
        when (tag) {
            2122 -> {
                if (result != null) {
                    // The reply is split on single spaces; a null reply, or any count other than
                    // seven fields, is dropped without a download.
                    val list = result.toString().split(" ")
                    if (list.size == 7)
                        fileReceiver.downloadImage(tag, ".jpg", list)
                }
            }
            2166 -> {
                if (result != null) {
                    val list = result.toString().split(" ")
                    if (list.size == 7)
                        fileReceiver.downloadImage(tag, "po", list)
                }
            }
        }
    }

    override fun onStreamData(tag: Int, streamDataBean: RecordStreamDataBean) {

    }

    override fun onOperationFailure(tag: Int, result: Any?) {

    }
}
