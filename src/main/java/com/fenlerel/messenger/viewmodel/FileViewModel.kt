package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.ObservableField
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.module.MessengerCommands
import com.fenlerel.messenger.module.RecordParser
import com.fenlerel.messenger.module.ResourceFetcher
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.StreamListener
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference

class FileViewModel(val weakReference: WeakReference<Context>,
                    private val processorMain: SocketManager) : BaseViewModel(), StreamListener {

    val fileName by lazy { ObservableField<String>() }
    val fileExist by lazy { ObservableField(true) }
    val isDownload by lazy { ObservableField(false) }
    private val commandHandler by lazy{MessengerCommands(processorMain, weakReference.get()!!)   }
    private val icueServiceControl by lazy { RecordParser(weakReference.get()!!, processorMain.port)}
    private val parser by lazy { ResourceFetcher() }

    @JvmField var listener: MessageListener<String?>? = null
    init {
        EventDispatcher.addDataObserver(this)
    }
    fun setListener(listener:MessageListener<String?>){
        this.listener = listener
    }

    /**
     * Null content sends no command and returns null.
     */
    fun checkFile(content: String?) = content?.let {
        commandHandler.onCommand(2158, it)
    }

    override fun onResponse(tag: Int, any: Any?) {
        println(" FileVM tag $tag any $any")
        if(tag==2158  ){
            val response = any.toString()
            when(response){
                 "failure","shutdown","notexist"->{
                    listener?.onMessagesReady(null,tag)
                }
                else->{
                    // A blank reply is dropped without notifying the listener.
                    if(response.isNotBlank()) {
                        // This is set before the listener runs, so the listener already sees the
                        // download state.
                        isDownload.set(true)
                        listener?.onMessagesReady("ok",tag)
                        // The space-separated tokens go to the parser under the same tag 2158.
                        val responseList = any.toString().split(" ")
                        parser.downloadFile(2158, responseList)
                    }
                }}}}

    override fun onStreamData(tag: Int, streamDataBean: RecordStreamDataBean) {

    }

    override fun onError(tag: Int, errorData: Any?) {
        // Only failures of tag 2158 are reported; other tags are ignored.
        if(tag==2158){
            listener?.onMessagesReady(null,tag)
        }
    }
}
