/*
 * Supplies contact, group and recent-conversation lists for contact pickers, and sends messages
 * and group invitations through a CommandHandler built on the SocketManager. The list methods read
 * local DAOs and map each row into a ContactDto; groups get type 3 and level -1 so they can share
 * a list with contacts. Sending first builds a local record with createOutgoingMessage, then
 * dispatches a ChatMessage that carries the decrypted numeric conversation id. The instance
 * registers with EventDispatcher when it is built, and invitation outcomes reach whatever listener
 * setListener stored.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.ObservableField
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.db.dao.GroupsDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.ChatMessage
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.AppHelper
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.io.File
import java.lang.ref.WeakReference

class ContactViewModel2(
    val weakReference: WeakReference<Context>,
    private val processorMain: SocketManager
) : BaseViewModel() {


    private val groupDao by lazy { GroupsDao() }
    private val contactDao by lazy { ContactDao() }
    /**
     * The context must still be alive the first time this is read, or the !! throws; after that
     * the handler keeps its own reference.
     */
    private val commandHandler by lazy {
        CommandHandler(processorMain, weakReference.get()!!)
    }
    val selectModel by lazy {
        ObservableField(false)
    }

    /**
     * Registers for dispatcher callbacks as soon as the object exists, before any command is sent.
     */
    init {
        EventDispatcher.addDataObserver(this)
    }

    /**
     * Returns verified contacts that are not yet members of the group. An unknown groupId or a
     * null contact query gives an empty list, and a group with no members gives every verified
     * contact.
     */
    fun getAddableContacts(groupId: String): MutableList<ContactDto> {
        val result = mutableListOf<ContactDto>()

        val groupDto = groupDao.queryById(groupId)

        if (groupDto != null) {
            val groupMemberList = getVerifiedContacts()
            val memberDtoList = groupDto.members?.toList()

            if (groupMemberList != null) {
                //convert member to candidate
                val groupMemberFormatted = mutableListOf<ContactDto>()
                memberDtoList?.let {
                    for (member in memberDtoList) {
                        groupMemberFormatted.add(
                            ContactDto(
                                accountId = member.accountId,
                                account = member.account,
                                nickname = member.nickname,
                                type = member.level,
                            )
                        )
                    }

                }
                //keep only candidates that are not already group members
                for (candidate in groupMemberList) {
                    // Membership relies on ContactDto equality, so a candidate is dropped only
                    // when it equals the ContactDto rebuilt from a member's accountId, account,
                    // nickname and level.
                    if (!groupMemberFormatted.contains(candidate)) {
                        result.add(candidate)
                    }
                }
            }
        }
        return result
    }

    fun getVerifiedContacts(): MutableList<ContactDto>? {
        // Keeps contacts with type 1, category 1 and isVerify 1, and excludes the encrypted appId
        // and lastLoginResult values. The result is null if any builder step returns null.
        return contactDao.queryBuilder()
            ?.where()
            ?.eq("type", 1)
            ?.and()
            ?.eq("category", 1)
            ?.and()
            ?.eq("isVerify", 1)
            ?.and()
            ?.notIn(
                "accountId",
                Security.Encryptor.encrypt(AppConfig2.companion.appId)
            )
            ?.and()
            ?.notIn(
                "accountId",
                Security.Encryptor.encrypt(AppConfig2.companion.lastLoginResult)
            )
            ?.query()
    }

    fun getRecentConversations(): MutableList<ContactDto>? {
        val messageHistoryList: MutableList<ConversationHistoryDto>? =
            ConversationHistoryDao().queryAll()?.toMutableList()

        val result = mutableListOf<ContactDto>()

        // A null or empty history gives an empty list, not null.
        if (messageHistoryList != null && messageHistoryList.isNotEmpty()) {
            //newest first, then ordered by pin time
            val messageListSorted = messageHistoryList.distinct()
                .sortedByDescending { AppHelper.parseDateTime(it.time!!) }
                .sortedByDescending { AppHelper.parseDateTime(it.setTopTime ?: "") }
                .toMutableList()

            for (messageDto in messageListSorted) {
                val dto = ContactDto().apply {

                    accountId = messageDto.conversationId
                    // Type 2 marks a group conversation. It is shown as type 3, with online
                    // holding the member count when the group row still exists.
                    if (messageDto.type == 2) {//check if is chat group
                        val dto = groupDao.queryById(messageDto.conversationId)
                        if (dto != null) {
                            online = dto.memberCount
                        }

                        type = 3
                    }
                    nickname = messageDto.title
                    level = -1
                }

                result.add(dto)
            }
        }
        return result
    }

    /**
     * Maps every group with status 1 into a ContactDto in the same shape that
     * getRecentConversations uses for groups.
     */
    fun getGroupList(): MutableList<ContactDto>? {
        val contactRes =
            groupDao.queryBuilder()
                ?.where()
                ?.eq("status", 1)
                ?.query()

        val result = mutableListOf<ContactDto>()
        if (contactRes != null && contactRes.isNotEmpty()) {
            for (e in contactRes) {
                val contactDto = ContactDto().apply {
                    accountId = e.groupId
                    type = 3
                    nickname = e.name
                    level = -1
                    online = e.memberCount
                }
                result.add(contactDto)
            }
        }

        return result
    }

    /**
     * Only msgType 6 and 1 are sent; any other type does nothing. msgFlag is passed through to
     * createOutgoingMessage unchanged.
     */
    fun sendMessage(messageDto: MessageDto, conversationId: String, msgFlag: Int = 1) {


        messageDto.let {

            when (it.msgType) {
                6 -> {
                    // Removes the photo directory prefix and the "_thumb.jpg" or ".jpg" suffix to
                    // get the base name. For example, photoPath + "abc_thumb.jpg" becomes "abc",
                    // and the original file is then photoPath + "abc".
                    val pathOri = messageDto.msgContent?.replace(AppConfig2.companion.photoPath, "")
                        ?.replace("_thumb.jpg", "")
                        ?.replace(".jpg", "")
                    val file = File(AppConfig2.companion.photoPath + pathOri)
                    // The copy is named by the current time in milliseconds. copyTo does not
                    // overwrite, so it throws if that name already exists.
                    val newFile = File(AppConfig2.companion.photoPath + System.currentTimeMillis())
                    if (file.exists()) {
                        file.copyTo(newFile)

                        val messageDtoNew = ChatDataHelper.instance.createOutgoingMessage(
                            conversationId,
                            newFile.absolutePath,
                            6,
                            msgFlag,
                        )

                        // The conversation id is stored encrypted and must decrypt to a number, or
                        // toInt throws. A missing snapTime is sent as 0, and the file name gets
                        // the detected type as its extension.
                        commandHandler.dispatchChatMessage(
                            2138,
                            ChatMessage(
                                Security.Encryptor.decrypt(messageDtoNew.conversationId).toInt(),
                                messageDtoNew.id,
                                messageDtoNew.msgType.toByte(),
                                messageDtoNew.snapTime?.let { it1 -> it1.toInt() } ?: 0,
                                newFile.name + "." + FileUtil.instance.detectFileType(newFile.absolutePath),
                                if (messageDtoNew.type == 2) "chatgroup" else "account",
                            )
                        )
                    }
                }
                // Text messages require msgContent to be non-null and send it as the payload.
                1 -> {
                    val messageDtoNew = ChatDataHelper.instance.createOutgoingMessage(
                        conversationId,
                        it.msgContent!!,
                        1,
                        msgFlag
                    )
                    commandHandler.dispatchChatMessage(
                        2153,
                        ChatMessage(
                            Security.Encryptor.decrypt(messageDtoNew.conversationId).toInt(),
                            messageDtoNew.id,
                            messageDtoNew.msgType.toByte(),
                            messageDtoNew.snapTime?.let { it1 -> it1.toInt() } ?: 0,
                            messageDtoNew.msgContent,
                            if (messageDtoNew.type == 2) "chatgroup" else "account",
                        )
                    )
                }
            }
        }

    }

    /**
     * The reply arrives in onCommandResult or onCommandFailed under the same tag, 2104.
     */
    fun inviteMembers(groupId: String, memberIds: List<String>) {
        commandHandler.dispatchListCommand(
            2104,
            memberIds,
            groupId
        )
    }


    override fun onStreamData(code: Int, streamDataBean: RecordStreamDataBean) {

    }

    /**
     * Only one listener is held; setting a new one replaces the old one, and with none set,
     * results are dropped.
     */
    private var listener: MessageListener<in String>? = null
    fun setListener(listener: MessageListener<in String>) {
        this.listener = listener
    }

    override fun onCommandResult(tag: Int, any: Any?) {
        println(" InventMember" + " tag $tag any $any")

        if (tag == 2104) {
            // Because any is turned into a string, a null result becomes "null" and is reported as
            // failure. Only the exact text "ok" counts as success.
            if ("$any" == "ok") {
                listener?.onMessagesReady("$any", tag)
            } else {
                listener?.onMessagesReady(null, tag)
            }

        }
    }

    /**
     * Failures for tag 2104 reach the listener as null, the same way a non-"ok" result does.
     */
    override fun onCommandFailed(tag: Int, any: Any?) {
        if (tag == 2104) {
            listener?.onMessagesReady(null, tag)
        }
    }


}
