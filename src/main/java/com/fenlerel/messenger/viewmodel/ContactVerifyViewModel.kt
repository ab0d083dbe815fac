/*
 * Contact-verification view model that sends verify commands through a socket-backed command
 * handler and routes the replies back to registered listeners. It registers itself with
 * EventDispatcher on construction and then receives responses, stream data and errors keyed by the
 * same numeric codes it sends. Plain replies go to stringListener as strings, and parsed contact
 * lists go to contactsListener. The binding adapters notify verifyListener before sending an agree
 * or refuse response, and pending verifies are read straight from the local DAO.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.ObservableField
import android.view.View
import android.widget.EditText
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.ContactVerifyDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.ContactVerifyDto
import com.fenlerel.messenger.module.MessengerCommands
import com.fenlerel.messenger.module.RecordParser
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.StreamListener
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference

class ContactVerifyViewModel(private val contextRef: WeakReference<Context>,
                             private val processor: SocketManager
) : BaseViewModel(), StreamListener {

    /**
     * Built on first use, so the context must still be alive then: the weak reference is
     * dereferenced with !!, which throws if it has been cleared.
     */
    private val commandHandler: MessengerCommands by lazy {
        MessengerCommands(processor, contextRef.get()!!)
    }

    /**
     * Follows the same lazy rule as commandHandler and is built with the socket manager's port;
     * onStreamData uses it to turn stream beans into contacts.
     */
    private val serviceControl: RecordParser by lazy {
        RecordParser(contextRef.get()!!, this.processor.port)
    }

    val searchAccount: ObservableField<String> by lazy {
        ObservableField("")
    }

    val arrayEditText: MutableList<WeakReference<EditText>> by lazy {
        ArrayList<WeakReference<EditText>>()
    }

    @JvmField var stringListener: MessageListener<in String>? = null

    fun setStringListener(listener: MessageListener<in String>) {
        this.stringListener = listener
    }

    private var verifyListener: MessageListener<in ContactVerifyDto>? = null
    fun setVerifyListener(listener: MessageListener<in ContactVerifyDto>) {
        this.verifyListener = listener
    }

    @JvmField var contactsListener: MessageListener<in ArrayList<ContactDto>>? = null
    fun setContactsListener(listener: MessageListener<in ArrayList<ContactDto>>) {
        this.contactsListener = listener
    }

    private var lastMethod: String? = null

    init {
        // Registers once per instance; replies then arrive through onResponse, onStreamData and
        // onError.
        EventDispatcher.addDataObserver(this)
    }

    //Request Path method
    fun sendPath(path: String) {
        this.commandHandler.onCommand(2078, path)
    }

    /**
     * When the caller omits verifyMsg it is sent as "-1".
     */
    fun requestVerify(account: String, verifyMsg: String = "-1") {
        this.commandHandler.onCommand(172, account, verifyMsg)
    }

    //Contact Verify - Request contacts info
    fun requestContacts() {
        this.commandHandler.onCommand(2077)
    }

    //Verify Operations - Respond verify.
    fun respondVerify(method: String, accountId: String) {
        this.lastMethod = method
        this.commandHandler.onCommand(9330, method, accountId)
    }

    //Query all local contact verify
    fun queryPendingVerifies(): MutableList<ContactVerifyDto>? =
        ContactVerifyDao().queryBuilder()?.where()?.notIn("account", "")?.query()

    override fun onResponse(code: Int, data: Any?) {
        when (code) {
            // Each handled code forwards data.toString(), so a null payload reaches the listener
            // as the text "null".
            172 -> { this.stringListener?.onMessagesReady(data.toString(), code) }

            2077 -> { this.stringListener?.onMessagesReady(data.toString(), code) }
            9330 -> {
                this.stringListener?.onMessagesReady(data.toString(), code)
                // Only a 9330 reply equal to "ok" broadcasts code 10001 to message-type observers;
                // codes not listed in this when are ignored.
                if(data.toString() == "ok") EventDispatcher.dispatch(EventDispatcher.getTypeMessage(), 10001, "ok")
            }
        }
    }

    //StreamData Structured Parsing
    override fun onStreamData(code: Int, streamDataBean: RecordStreamDataBean) {
        when (code) {
            2077 -> {
                // Only code 2077 is handled as stream data, and the parsed contact list goes to
                // contactsListener rather than stringListener.
                this.contactsListener?.onMessagesReady(this.serviceControl.parseContacts(streamDataBean), code)
            }
        }
    }

    override fun onError(code: Int, data: Any?) {
        // Errors for 172 and 9330 reach the same stringListener as successful replies, so the
        // listener sees the code but not whether the call failed; 2077 errors are dropped.
        if (code == 172) {
            this.stringListener?.onMessagesReady(data.toString(), code)
        }

        if (code == 9330) {
            this.stringListener?.onMessagesReady(data.toString(), code)
        }

    }

    //Binding Adapters
    companion object ViewBindings {
        @JvmStatic
        @BindingAdapter("onAgreeClick", "viewModel")
        fun bindAgreeClick(v: View, data: ContactVerifyDto, viewModel: ContactVerifyViewModel) {
            // The listener is told about the item before the response is sent, and the account id
            // is encrypted before it goes out.
            v.setOnClickListener {
                viewModel.verifyListener?.onMessagesReady(data, 9330)
                viewModel.respondVerify("agree", Security.Encryptor.encrypt(data.accountId))
            }
        }

        @JvmStatic
        @BindingAdapter("onRefuseClick", "viewModel")
        fun bindRefuseClick(v: View, data: ContactVerifyDto, viewModel: ContactVerifyViewModel) {
            // Works like the agree binding except that it sends "refuse" as the method.
            v.setOnClickListener {
                viewModel.verifyListener?.onMessagesReady(data, 9330)
                viewModel.respondVerify("refuse", Security.Encryptor.encrypt(data.accountId))
            }
        }
    }
}
