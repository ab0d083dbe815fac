/*
 * Backs the red-packet screens. The send, list and open methods each issue a numbered command
 * through a lazily built MessengerCommands bound to SocketManager.getInstance() and the context.
 * On construction it registers itself with EventDispatcher. Its result, stream and failure
 * overrides forward outcomes for commands 2064, 2066, 2067 and 2320 to whichever of the two
 * MessageListener instances is set, passing the command id so one listener can tell the calls
 * apart. ObservableField properties hold form and display state for data binding.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.ObservableField
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.model.RedPacket
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.MessengerCommands
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager as LorvoLioProcessorMain
import java.lang.ref.WeakReference

class RedPacketViewModel(val weakReference: WeakReference<Context>) : BaseViewModel() {

    /**
     * Receives text results and the "failure" marker for all four commands.
     */
    private var stringListener: MessageListener<in String>? = null

    /**
     * Receives stream data only for 2066, 2067 and 2320.
     */
    @JvmField var streamListener: MessageListener<in RecordStreamDataBean>? = null
    val isGiveRedPacket: ObservableField<Boolean> by lazy { ObservableField<Boolean>(false) }
    val conversationId: ObservableField<String> by lazy { ObservableField<String>() }

    val quantity: ObservableField<String> by lazy { ObservableField<String>("") }
    /**
     * Defaults to "lucky" and is sent as the third argument of command 2064.
     */
    val luckyRedPacket: ObservableField<String> by lazy { ObservableField<String>("lucky") }
    val redPacket: ObservableField<RedPacket> by lazy { ObservableField<RedPacket>() }
    val conversationId2 get() = conversationId
    val quantity2 get() = quantity
    val luckyRedPacket2 get() = luckyRedPacket

    val currentYear: ObservableField<String> by lazy { ObservableField<String>() }

    // Read by the given-packet header (item_give_packet_header): received state and message
    val received: ObservableField<Boolean> by lazy { ObservableField<Boolean>(false) }
    val message: ObservableField<String> by lazy { ObservableField<String>() }

    /**
     * Built on first use, so the context is first read then, and that read throws if the context
     * is gone.
     */
    val commandHandler by lazy { MessengerCommands(LorvoLioProcessorMain.getInstance(), weakReference.get()!!) }

    init {
        EventDispatcher.addDataObserver(this)
    }


    fun setStringListener(listener: MessageListener<in String>) {
        this.stringListener = listener
    }

    fun setStreamListener(listener: MessageListener<in RecordStreamDataBean>) {
        this.streamListener = listener
    }

    fun sendRedPacket(receiveType: String, amount: String, remark: String, num: String) {
        var msg = remark
        // Only an empty remark is replaced by the best_wish string; a whitespace-only remark is
        // sent as is.
        if (msg.isEmpty()) {
            msg = weakReference.get()!!.getString(R.string.best_wish)
        }
        // conversationId must be set before sending, or the non-null assertion throws; the message
        // is passed through encodeSpecialChars.
        commandHandler.onCommand(2064, receiveType, conversationId.get()!!, luckyRedPacket.get()!!, num, amount, AppHelper.encodeSpecialChars(msg))
    }

    fun loadGiveRedPackets(date: String, page: Int = 1) {
        Logger.log(AppConfig.hostTag, "getGiveRedPacketList " + date)
        // Sends the page as a string, so page 2 becomes "2"; without a page argument "1" is sent.
        commandHandler.onCommand(2066, date, page.toString())
    }

    fun loadReceiveRedPackets(date: String, page: Int = 1) {
        Logger.log(AppConfig.hostTag, "getReceiveRedPacketList " + date)
        commandHandler.onCommand(2067, date, page.toString())
    }

    fun openRedPacket(redPacketFlag: String) {
        commandHandler.onCommand(2320, redPacketFlag)
    }

    // 2064: send red packet, 2066/2067: give/receive lists, 2320: open red packet
    override fun onCommandResult(commandId: Int, obj: Any?) {
        when (commandId) {
            2066,
            2067,
            2320 -> {
                // A null result produces no callback.
                obj?.let {
                    stringListener?.onMessagesReady(it.toString(), commandId) }
            }
            // Send results arrive only as strings; 2064 has no stream branch.
            2064 ->{
                obj?.let {
                    stringListener?.onMessagesReady(it.toString(), commandId) }
            }
        }
    }

    override fun onStreamData(commandId: Int, streamDataBean: RecordStreamDataBean) {
        when (commandId) {
            2066,
            2067,
            2320 -> {
                streamListener?.onMessagesReady(streamDataBean, commandId)
            }
        }
    }

    override fun onCommandFailure(commandId: Int, obj: Any?) {
        when (commandId) {
            2066,
            2067,
            2320 -> {
                // Every failure carries the same "failure" text, so the command id is the only way
                // to tell them apart.
                stringListener?.onMessagesReady("failure", commandId)
            }
            2064 ->{
                stringListener?.onMessagesReady("failure", commandId)
            }
        }
    }
}
