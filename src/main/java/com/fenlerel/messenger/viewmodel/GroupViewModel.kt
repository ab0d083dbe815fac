/*
 * Runs the group screens' actions: each request method sends a numbered command through a command
 * handler built on the socket manager, and replies come back through the three callbacks that
 * EventDispatcher delivers after the observer registration in init. The reply handlers update
 * local data through DAOs and ChatDataHelper, report to `listener` (or to `joinListener` for tag
 * 2193), and dispatch events 10001 and 10008. Several replies depend on state that the caller or a
 * request method sets first: `method` for 2103, `newGroupName` for 2073, `conversation` for 2103,
 * and `group` plus `groupName` for 2120 and 2121. The companion supplies the data binding adapter
 * that draws the group avatar.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.Bindable
import android.databinding.BindingAdapter
import android.databinding.ObservableField
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.db.dao.GroupMemberDao
import com.fenlerel.messenger.db.dao.GroupsDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.GroupMemberDto
import com.fenlerel.messenger.db.model.GroupsDto
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import me.panpf.sketch.SketchImageView
import java.lang.ref.WeakReference

/**
 * The first command builds `commandHandler` from `weakReference.get()`, so the Context must still
 * be held at that moment.
 */
class GroupViewModel(
    val weakReference: WeakReference<Context>,
    private val processorMain: SocketManager
) : BaseViewModel() {

    private val groupsDao = GroupsDao()

    private val contactDao: ContactDao by lazy {
        ContactDao()
    }

    /**
     * Gets the outcome of every handled tag except 2193; a null first argument means the request
     * failed.
     */
    @JvmField var listener: MessageListener<in String>? = null
    fun setListener(listener: MessageListener<in String>) { this.listener = listener }

    /**
     * Gets only tag 2193, which is "ok" on a stream reply and null on an error.
     */
    @JvmField var joinListener: MessageListener<in String>? = null
    fun setJoinListener(listener: MessageListener<in String>) { this.joinListener = listener }

    /**
     * The setter notifies bindings on each assignment, even when the value is unchanged.
     */
    @Bindable
    var memberCount = 0
        set(value) {
            field = value
            // data binding id of the member count
            notifyPropertyChanged(19)
        }


    /**
     * For example, 5 gives " (5)", while 0 or a negative count gives an empty label.
     */
    val memberCountLabel get() = if (memberCount > 0) " ($memberCount)" else ""

    /**
     * Built once, on first access, from the current `group`, so `group` must be set before a
     * binding reads it. The stored groupId is decrypted before the URL is built, and with no group
     * the value is blank, which the adapter turns into the placeholder drawable.
     */
    val groupAvatar by lazy {
        val group = this.group
        ObservableField<String?>(
            if (group != null) {
                AppHelper.getGroupAvatarUrl(Security.decrypt(group.groupId))
            } else ""
        )
    }
    /**
     * The 2103 reply reads `conversationId` from this to find the group that was joined or
     * declined.
     */
    val conversation by lazy {
        ObservableField(ConversationHistoryDto())
    }
    val conversationField get() = conversation

    /**
     * The 2120 and 2121 replies act on this group rather than on the ids passed to the request.
     */
    var group: GroupsDto? = null

    /**
     * The 2121 reply stores this value as the new name, so it must hold a non-null name before
     * that reply arrives.
     */
    val groupName by lazy {
        ObservableField("")
    }
    val groupNameField get() = groupName
    val groupAvatarField get() = groupAvatar
    /**
     * Set by respondToJoin and compared with "agree" when the 2103 reply arrives.
     */
    private var method: String? = null
    // The name of the group this model asked to create: every live GroupViewModel gets the 2073 reply.
    private var newGroupName: String? = null

    private val commandHandler: CommandHandler by lazy {
        CommandHandler(processorMain, weakReference.get()!!)
    }

    init {
        EventDispatcher.addDataObserver(this)
    }

    /**
     * Keeps contacts whose type, category and isVerify are all 1, and excludes the last login id
     * and one fixed account. Both excluded values are compared in encrypted form, which matches
     * how the fields are stored. It returns null if any step of the builder chain yields null.
     */
    fun findContacts(): List<ContactDto>? {
        return contactDao.queryBuilder()?.where()
            ?.eq("type", 1)?.and()
            ?.eq("category", 1)?.and()
            ?.eq("isVerify", 1)?.and()
            ?.notIn("accountId", Security.encrypt(AppConfig2.lastLoginResult))?.and()
            ?.notIn("account", Security.encrypt("t000001"))
            ?.query()
    }

    /**
     * Lists only groups with status 1.
     */
    fun findGroups(): List<GroupsDto>? {
        return groupsDao.queryBuilder()?.where()
            ?.eq("status", 1)?.query()
    }

    /**
     * Keeps only the members with status 1 and returns them as a read-only copy. The group must
     * exist locally and have a member collection.
     */
    fun getGroupMembers(groupId: String): List<GroupMemberDto> {
        val group = groupsDao.queryById(groupId)
        val members = group?.members
        val list = mutableListOf<GroupMemberDto>()
        members!!.forEach {
            if (it.status == 1) list.add(it)
        }
        val result = list.toList()
        return result
    }

    /**
     * Decrypts the stored id before sending; the result reaches only `joinListener`, through tag
     * 2193.
     */
    fun leaveGroup(groupId: String) {
        commandHandler.onCommand(2193, Security.decrypt(groupId))
    }

    fun createGroup(name: String, memberList: List<String>) {
        // Stored before dispatch so the 2073 reply can find it; a second call before that reply
        // replaces the name.
        newGroupName = name
        commandHandler.dispatchListCommand(
            2073,
            listOf(name),
            memberList
        )
    }

    /**
     * Only the decrypted id and the name are sent; the reply itself uses `group` and `groupName`.
     */
    fun renameGroup(groupId: String, name: String) {
        commandHandler.dispatchListCommand(
            2121,
            listOf(Security.decrypt(groupId), name)
        )
    }

    /**
     * Sends groupId unchanged, unlike leaveGroup and renameGroup, which decrypt it. Completion
     * arrives as a 2075 stream.
     */
    fun sendFile(groupId: String, fileName: String) {
        commandHandler.dispatchListCommand(2075, listOf(groupId, fileName))
    }

    fun respondToJoin(method: String, groupId: String) {
        this.method = method
        commandHandler.onCommand(2103, method, groupId)
    }

    fun removeMember(groupId: String, accountId: String) {
        // Sends the "delete" action with both ids unchanged.
        commandHandler.onCommand(2120, "delete", groupId, accountId)
    }

    override fun onCommandResponse(tag: Int, any: Any?) {
        println(" GroupVM any $any tag $tag")
        when (tag) {
            2103 -> {
                // Any value other than "ok", null included, is reported as a failure and changes
                // nothing locally.
                if (any?.toString() != "ok") {
                    listener?.onMessagesReady(null, tag)
                    return
                }

                if (conversation.get() == null) return

                val group = groupsDao.queryById(conversation.get()!!.conversationId)
                group?.let {
                    // Accepting sets status to 1, raises memberCount by one and inserts the
                    // signed-in user as a member built from the self contact.
                    if (method == "agree") {
                        it.status = 1
                        it.memberCount += 1
                        groupsDao.update(it)
                        val selfContact = ChatDataHelper.instance.getSelfContact()
                        val member = GroupMemberDto(it, selfContact.accountId, selfContact.account,
                            selfContact.nickname, selfContact.birthday,
                            selfContact.email, selfContact.signature,
                            selfContact.phone, selfContact.gender,
                            selfContact.level, selfContact.status,
                            selfContact.online)
                        GroupMemberDao().add(member)
                        EventDispatcher.dispatch(EventDispatcher.getTypeMessage(), 10008, "ok")
                    } else {
                        // Any other method removes the local group row.
                        it.delete()
                    }
                    // Reports the chosen method, for example "agree"; both paths then dispatch
                    // 10001.
                    listener?.onMessagesReady(method, tag)
                    EventDispatcher.dispatch(EventDispatcher.getTypeMessage(), 10001, "ok")
                }
            }

            2073 -> {
                // A successful reply has the form "ok <groupId>". For example, "ok 17" splits to
                // ["ok", "17"], and "17" becomes the new group's id. Only the model that asked for
                // the group acts on it, storing it under the name passed to createGroup.
                val name = newGroupName ?: return
                // Cleared before parsing, so even a malformed reply cannot be matched to this
                // request a second time.
                newGroupName = null
                val splitObj = any?.toString()?.split(" ") ?: return
                if (splitObj[0] == "ok") {
                    ChatDataHelper.instance.createGroup(name, splitObj[1])
                    listener?.onMessagesReady(splitObj[1], tag)
                    EventDispatcher.dispatch(
                        EventDispatcher.getTypeMessage(),
                        10008,
                        "ok"
                    )
                } else {
                    listener?.onMessagesReady(null, tag)
                }
            }
            // On "ok", the group held in `group` is removed through ChatDataHelper and "delete" is
            // reported. Both events are dispatched even when `group` is null.
            2120 -> {
                if (any?.toString() != "ok") {
                    listener?.onMessagesReady(null, tag)
                    return
                }
                group?.let {
                    ChatDataHelper.instance.deleteGroup(it.groupId)
                    listener?.onMessagesReady("delete", tag)
                }
                EventDispatcher.dispatch(EventDispatcher.getTypeMessage(), 10008, "ok")
                EventDispatcher.dispatch(EventDispatcher.getTypeMessage(), 10001, "ok")
            }
            2121 -> {
                // The comparison ignores case, so "OK" also succeeds; a null reply becomes the
                // text "null" and counts as a failure.
                if (any.toString().lowercase() == "ok") {
                    listener?.onMessagesReady(any.toString(), tag)
                    group?.let {
                        it.name = groupName.get()!!
                        groupsDao.update(it)
                        // The conversation title changes, and 10001 fires, only if a type 2
                        // conversation with this group's id exists; 10008 fires whenever `group`
                        // is set.
                        val conversationDao = ConversationHistoryDao()
                        val conversation = conversationDao.queryBuilder()?.where()
                            ?.eq("conversationId", it.groupId)?.and()
                            ?.eq("type", 2)?.queryForFirst()
                        conversation?.let {
                            it.title = groupName.get()!!
                            conversationDao.update(it)
                            EventDispatcher.dispatch(
                                EventDispatcher.getTypeMessage(),
                                10001,
                                "ok"
                            )
                        }
                        EventDispatcher.dispatch(
                            EventDispatcher.getTypeMessage(),
                            10008,
                            "ok"
                        )
                    }
                } else {
                    listener?.onMessagesReady(null, tag)
                }
            }
            // Forwarded only on "ok"; any other value is ignored without a callback.
            10007 -> {
                if (any?.toString() == "ok") {
                    listener?.onMessagesReady(any.toString(), tag)
                }
            }

            10008 -> {
                if (any?.toString() == "ok") {
                    listener?.onMessagesReady(any.toString(), tag)
                }
            }
        }
    }

    /**
     * A stream on either tag counts as success, and its data is not read.
     */
    override fun onRecordStream(tag: Int, streamDataBean: RecordStreamDataBean) {
        when (tag) {
            2075 -> {
                listener?.onMessagesReady("ok", tag)
            }

            2193 -> {
                joinListener?.onMessagesReady("ok", tag)
            }
        }
    }

    /**
     * Errors for tags not listed here, 10007 and 10008 included, produce no callback.
     */
    override fun onCommandError(tag: Int, any: Any?) {
        when (tag) {
            2193 -> {
                joinListener?.onMessagesReady(null, tag)
            }
            2103, 2073, 2121, 2075, 2120 -> {
                listener?.onMessagesReady(null, tag)
            }
        }
    }

    /**
     * Handles the `groupAvatar` attribute in layouts. A null or blank URL shows the edit
     * placeholder; otherwise the shared display options are set before `displayImage`, so they
     * apply to that load.
     */
    companion object GroupAvatarBinder {
        @JvmStatic
        @BindingAdapter("groupAvatar")
        fun bindGroupAvatar(v: SketchImageView, url: String?) {
            if (url.isNullOrBlank()) {
                v.setImageResource(R.drawable.ic_group_avatar_edit)
            } else {
                v.options = AppConfig2.avatarDisplayOptions
                v.displayImage(url)
            }
        }
    }
}
