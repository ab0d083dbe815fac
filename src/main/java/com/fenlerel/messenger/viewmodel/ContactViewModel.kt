/*
 * Backs the contact screens: it reads contact records from the local DAO, formats names and
 * labels, and exchanges numbered commands with the socket layer. Replies arrive in onObjectData
 * because init registers the model with EventDispatcher, and each reply is routed by its type code
 * to one of three listeners. For type 2071, refreshContacts first seeds officialList and sends the
 * command; the reply is then merged into that list and regrouped by status before it is delivered.
 * A listener that is still null when its reply arrives receives nothing, and selectedContact must
 * be set before name or showNickname is first read.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.ObservableField
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.SettingDto
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.ResourceFetcher
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.ui.activity.CallVoiceActivity
import com.fenlerel.messenger.util.ChatDataHelper
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

/**
 * The context is dereferenced with !! when the command handler is first built and when a call
 * starts, so it must still be alive at those points.
 */
class ContactViewModel(
    val weakReference: WeakReference<Context>,
    private val processorMain: SocketManager
) : BaseViewModel() {
    private var statusListener: MessageListener<in String>? = null
    private var contactListListener: MessageListener<in List<ContactDto>?>? = null
    private var messageListener: MessageListener<in String>? = null

    /**
     * This is the working buffer shared by refreshContacts and the 2071 reply, which rebuilds it
     * into header rows followed by member rows.
     */
    private val officialList: MutableList<ContactDto> by lazy {
        ArrayList<ContactDto>()
    }
    /**
     * It is built on first use, and that use throws if the context has already been cleared.
     */
    private val commandHandler by lazy {
        CommandHandler(processorMain, weakReference.get()!!)
    }
    /**
     * Each call creates a new parser instance.
     */
    private fun dataParser() = ResourceFetcher()
    val arrayEditText: MutableList<WeakReference<EditText>> by lazy {
        ArrayList<WeakReference<EditText>>()
    }
    val isContact: ObservableField<Boolean> by lazy {
        ObservableField(true)
    }
    val timelineTextContent: ObservableField<String> by lazy {
        ObservableField("")
    }
    val timelineVideoContent: ObservableField<String> by lazy {
        ObservableField("")
    }
    val timelineVideoContent2 get() = timelineVideoContent
    val isVideoContent: ObservableField<Boolean> by lazy {
        ObservableField(false)
    }
    val isVideoContent2 get() = isVideoContent
    /**
     * It is evaluated once, on first read, so a later setSelectedContact does not change it. With
     * memoName "Bob" and nickname "Bob", the nickname is used; the account whose id equals the
     * encrypted app id shows the team string instead.
     */
    val name: ObservableField<String> by lazy {
        ObservableField(
            if (selectedContact?.accountId == Security.encryptor.encrypt(AppConfig2.appId)) {
                weakReference.get()?.getString(R.string.ICUE_TEAM)
            } else {
                if (selectedContact?.memoName.isNullOrBlank() || selectedContact?.memoName == selectedContact?.nickname) selectedContact?.nickname
                else selectedContact?.memoName
            }
        )
    }
    /**
     * The nickname row is visible only when a memo name exists, differs from the nickname, and the
     * contact is not the team account.
     */
    val showNickname: ObservableField<Int> by lazy {
        ObservableField(
            if (selectedContact?.accountId == Security.encryptor.encrypt(AppConfig2.appId)
                || selectedContact?.memoName.isNullOrBlank() || selectedContact?.memoName == selectedContact?.nickname
            ) View.GONE else View.VISIBLE
        )
    }
    private val mySetting: SettingDto by lazy {
        ChatDataHelper.instance.getSelfSetting()
    }

    init {
        EventDispatcher.addDataObserver(this)
    }

    /**
     * Categories 1 to 7 map to a label followed by the level in parentheses, so category 3 with
     * level 5 gives the entertainment string plus " (5)". Any other category gives an empty
     * string.
     */
    fun buildCategoryLabel(v: View, data: ContactDto) = when (data.category) {
        1 -> v.context.getString(R.string.shopping) + " (" + data.level + ")"
        2 -> v.context.getString(R.string.tour_relax) + " (" + data.level + ")"
        3 -> v.context.getString(R.string.entertainment) + " (" + data.level + ")"
        4 -> v.context.getString(R.string.media) + " (" + data.level + ")"
        5 -> v.context.getString(R.string.artist) + " (" + data.level + ")"
        6 -> v.context.getString(R.string.sports) + " (" + data.level + ")"
        7 -> v.context.getString(R.string.life_and_news) + " (" + data.level + ")"
        else -> ""
    }

    @JvmField var selectedContact: ContactDto? = null

    /**
     * The ?. chain yields null rather than throwing when the builder or the query returns null.
     */
    fun queryOfficialContacts() =
        ContactDao().queryBuilder()?.where()
            ?.eq("type", 1)
            ?.and()
            ?.eq("category", 0)
            ?.and()
            ?.eq("isVerify", 1)
            ?.query()

    fun queryEntertainmentContacts() =
        ContactDao().queryBuilder()?.where()
            ?.eq("type", 1)
            ?.and()
            ?.eq("category", 3)
            ?.and()
            ?.eq("isVerify", 1)
            ?.query()

    /**
     * Duplicates are removed according to ContactDto equality.
     */
    fun queryGroupContacts() =
        ContactDao().queryBuilder()?.where()
            ?.eq("type", 2)
            ?.query()?.distinct()?.toMutableList()

    /**
     * The account matching the encrypted app id is kept out of the main query, then fetched
     * separately and placed at index 0 with level -1, the top flag set and an empty index tag. If
     * the main query returns null, the !! throws.
     */
    fun queryContactsExcludingSelf(): List<ContactDto> {
        val dao = ContactDao()
        val contacts = dao.queryBuilder()?.where()
            ?.eq("type", 1)
            ?.and()
            ?.eq("category", 1)
            ?.and()
            ?.eq("isVerify", 1)
            ?.and()
            ?.notIn("accountId", Security.encryptor.encrypt(AppConfig2.appId))
            ?.query()
        val me = dao.queryBuilder()?.where()
            ?.eq("accountId",  Security.encryptor.encrypt(AppConfig2.appId))
            ?.queryForFirst()
        if (me != null) {
            me.level = -1
            contacts?.add(0, me.setTop(true).setBaseIndexTag("") as ContactDto)
        }

        return contacts?.distinct()!!.toMutableList()
    }

    fun setSelectedContact(contactDto: ContactDto) {
        selectedContact = contactDto
    }

    fun getSelectedContact(): ContactDto? = selectedContact

    /**
     * Entries with an empty accountId are dropped before the buffer is replaced, and command 2071
     * is then sent with i as text, "1" by default. The reply adds to this same list.
     */
    fun refreshContacts(officialList: List<ContactDto>, i: Int = 1) {
        val refinedList = officialList.filter { it.accountId != "" }
        this.officialList.clear()
        this.officialList.addAll(refinedList)
        commandHandler.onCommand(2071, i.toString())
    }

    fun setContactListListener(listener: MessageListener<in List<ContactDto>?>) {
        contactListListener = listener
    }

    fun setMessageListener(listener: MessageListener<in String>) {
        messageListener = listener
    }

    fun setStatusListener(listener: MessageListener<in String>) {
        statusListener = listener
    }

    /**
     * This throws when no contact is selected. The reply comes back as type 2100 to
     * messageListener.
     */
    fun requestAccountToken() {
        commandHandler.onCommand(2100, Security.encryptor.decrypt(selectedContact?.accountId!!))
    }

    /** Adds a header entry holding the category and the group's size, followed by the group's contacts. */
    private fun addStatusGroup(s: String, list: List<ContactDto>?) {
        // In the header entry, level holds the distinct member count and category holds the status
        // key. For example, key "4" with three entries, two of them equal, adds a header with
        // level 2 and category 4, followed by the two distinct contacts.
        if (list.isNullOrEmpty()) return
        val category = s.toInt()
        val size = list.distinct().size
        val categoryHeader = ContactDto(level = size, category = category)
        officialList.add(officialList.size, categoryHeader)
        officialList.addAll(list.distinct())
    }

    /** Start a voice call */
    fun startVoiceCall(view: View) {
        Logger.instance.log(AppConfig2.hostTag, "------voiceCall-------${Security.encryptor.decrypt(selectedContact?.accountId!!)}")
        weakReference.get()!!.startActivity<CallVoiceActivity>(
            "mode" to AppConfig2.initiativeTag, "chatId" to Security.encryptor.decrypt(selectedContact?.accountId!!), "msgID" to "10000"
        )

        // Clicks are blocked for two seconds so repeated taps cannot start several calls.
        // Handler() binds to the calling thread's looper, so this must run on a looper thread.
        view.isClickable = false
        Handler().postDelayed({
            view.isClickable = true
        }, 2000L)
    }

    /**
     * Types 83, 2199 and 2100 forward the raw text to messageListener; 10002 to 10004 and 10006 go
     * to statusListener; any other type is ignored.
     */
    override fun onObjectData(type: Int, bean: Any?) {
        when (type) {
            83 -> messageListener?.onMessagesReady(bean.toString(), type)
            2199 -> messageListener?.onMessagesReady(bean.toString(), type)
            2071 -> {
                bean?.toString()?.let { response ->
                    if (response == "empty" || response == "failure") { contactListListener?.onMessagesReady(null); return }
                    val receivedData = response.split(" ")
                    officialList.addAll(dataParser().fetchOfficialAccountList(receivedData))
                    // groupBy builds a new map before the clear, so no entries are lost, and it
                    // keeps keys in first-seen order. Statuses outside 1..7 fall under "0" and are
                    // discarded. For statuses [2,9,2,5], the result is a header for status 2 with
                    // its two contacts, then a header for status 5 with its one contact.
                    officialList.groupBy {
                        if (it.status !in 1..7) "0"
                        else it.status.toString()
                    }.let { statusGroups ->
                        officialList.clear()
                        statusGroups.forEach {
                            if (it.key != "0") addStatusGroup(it.key, it.value)
                        }
                    }
                    contactListListener?.onMessagesReady(officialList)
                }
            }
            2100 -> messageListener?.onMessagesReady(bean.toString(), type)
            10002, 10003, 10004,
            10006 -> statusListener?.onMessagesReady(bean.toString(), type)
        }
    }

    override fun onRecordData(i: Int, streamDataBean: RecordStreamDataBean) {
    }

    /**
     * A 2071 arriving here is reported as a null list, the same as an empty or failed reply.
     */
    override fun onOtherData(i: Int, obj: Any?) {
        when (i) {
            2071 -> contactListListener?.onMessagesReady(null)
        }
    }

    companion object BindingAdapters {
        @JvmStatic
        @BindingAdapter("name", "signView")
        fun bindNameAndSign(tv: TextView, data: ContactDto, tvSign: TextView) {
            // For the team account, the team string replaces the name and the sign view is hidden;
            // otherwise the memo name is used, falling back to the nickname when it is blank.
            if (data.accountId == Security.encryptor.encrypt(AppConfig2.appId)) {
                tv.text = tv.context.getString(R.string.ICUE_TEAM)
                tvSign.visibility = View.GONE
            } else {
                tv.text = if (data.memoName.isNullOrBlank()) data.nickname else data.memoName
                tvSign.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        @BindingAdapter("contactDetailName")
        fun bindContactDetailName(tv: TextView, data: ContactDto) {
            // Unlike bindNameAndSign, a non-blank memo name takes precedence here even for the
            // team account.
            tv.text = if (!data.memoName.isNullOrBlank()) data.memoName
            else when (data.accountId) {
                Security.encryptor.encrypt(AppConfig2.appId) -> tv.context.getString(R.string.ICUE_TEAM)
                else -> data.nickname
            }
        }
    }
}
