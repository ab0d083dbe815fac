/*
 * Keeps the local chat database in step with the server and the login session. It parses space-
 * and comma-separated server text into contact, group, member, message and conversation rows, and
 * it stores them through the DAO classes. Most ids are passed through Security.encrypt before they
 * are stored or queried, so callers pass raw ids and the helper converts them. Incoming and
 * outgoing messages both go through updateConversationFromMessage before the message row is added,
 * so the conversation list row follows the newest message. The check*Hash methods rebuild a sorted
 * id list from stored rows and compare its hash with a value sent by the server.
 */
package com.fenlerel.messenger.util

import android.content.Context
import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.db.DAOManager
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.ContactVerifyDao
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.db.dao.ConversationSettingDao
import com.fenlerel.messenger.db.dao.GroupMemberDao
import com.fenlerel.messenger.db.dao.GroupsDao
import com.fenlerel.messenger.db.dao.MessageDao
import com.fenlerel.messenger.db.dao.SettingDao
import com.fenlerel.messenger.db.dao.StickerPackDao
import com.fenlerel.messenger.db.dao.TimeLineDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.ContactVerifyDto
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.GroupMemberDto
import com.fenlerel.messenger.db.model.GroupsDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.db.model.SettingDto
import com.fenlerel.messenger.model.HomePage
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.lorvolio.manager.SocketManager
import com.lorvolio.bean.RecordStreamDataBean
import me.panpf.sketch.Sketch
import me.panpf.sketch.request.u
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no mutable state of its own apart from the shared dateFormat. Each method builds fresh DAO
 * instances, and cross-call state lives in AppConfig2, AppHelper.currentValue, SharedPreferences
 * and the database.
 */
object ChatDataHelper {
    /**
     * Returns the object itself, so callers that expect an instance accessor can write
     * ChatDataHelper.instance.
     */
    val instance get() = this

    /**
     * 按日期比较消息时间用的格式
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * 获取当前登录用户自身信息（联系人）
     */
    fun getSelfContact(): ContactDto {
        // The row is looked up by the encrypted form of AppConfig2.lastLoginResult. The !! makes a
        // missing row throw NullPointerException instead of returning null, for example before
        // onLoginSuccess has stored the row.
        val c = AppConfig2.lastLoginResult
        return ContactDao().queryById(Security.encrypt(c))!!
    }

    /**
     * 获取当前用户设置信息
     */
    fun getSelfSetting(): SettingDto {
        // Uses the same encrypted key as getSelfContact, against the settings table. A missing row
        // also throws at !!.
        val s = AppConfig2.lastLoginResult
        return SettingDao().queryById(Security.encrypt(s))!!
    }
    /**
     * These are property forms of the two getters, and each read runs a new database query.
     * JvmName gives the Java getters the names selfContact/selfSetting, because the default
     * getSelfContact/getSelfSetting would clash with the functions of the same signature above.
     */
    @get:JvmName("selfContact") val selfContact get() = getSelfContact()
    @get:JvmName("selfSetting") val selfSetting get() = getSelfSetting()

    /**
     * 根据账号搜索联系人（type=2）
     */
    fun findContactByAccountId(accountId: String): ContactDto? {
        // Returns the first row with type 2 and this accountId, or null, which also results if any
        // step of the builder chain yields null. accountId is compared exactly as given, so it
        // must already be in its stored form.
        return ContactDao().queryBuilder()?.where()
            ?.eq("type", 2)?.and()?.eq("accountId", accountId)?.queryForFirst()
    }

    /**
     * 根据会话ID删除所有消息记录
     */
    fun deleteMessagesByConversation(conversationId: String) {
        val msgDao = MessageDao()
        // Loads every message row of the conversation and deletes them as one batch. If the
        // builder returns null, nothing is deleted. conversationId must be in stored form.
        val msgs = msgDao.queryBuilder()?.where()
            ?.eq("conversationId", conversationId)?.query()
        if (msgs != null) msgDao.deleteBatch(msgs)
    }

    /**
     * 批量删除消息记录
     */
    fun deleteMessages(messageDtoList: List<MessageDto>) {
        // Deletes exactly the given rows, with no lookup.
        MessageDao().deleteBatch(messageDtoList)
    }

    /**
     * 删除会话历史记录
     */
    fun deleteConversationHistory(conversationId: String, type: Int): Int {
        // Only rows matching both conversationId and type are deleted, so the same id under
        // another type is kept (1 is used for single chats and 2 for groups in the delete methods
        // below). Returns the count from delete(), or 0 when the builder is null.
        val deleteBuilder = ConversationHistoryDao().deleteBuilder()
        deleteBuilder?.where()?.eq("conversationId", conversationId)?.and()?.eq("type", type)
        return deleteBuilder?.delete() ?: 0
    }

    /**
     * 删除会话设置
     */
    fun deleteConversationSetting(conversationId: String, type: Int): Int {
        // Follows the same pattern as deleteConversationHistory, run against the conversation
        // settings table and returning its delete count.
        val deleteBuilder = ConversationSettingDao().deleteBuilder()
        deleteBuilder?.where()?.eq("conversationId", conversationId)?.and()?.eq("type", type)
        return deleteBuilder?.delete() ?: 0
    }

    /**
     * 删除群及其成员、消息、会话记录和会话设置
     * @param groupId 群 account
     */
    fun deleteGroup(groupId: String) {
        val groupsDao = GroupsDao()
        // The group is read before any delete so that its members collection can be copied into
        // memberDtoList while the group row still exists.
        val groupsDto = groupsDao.queryById(groupId)
        val groupMemberDao = GroupMemberDao()
        var memberDtoList: List<GroupMemberDto>? = null
        // The delete builder comes from the underlying Dao and matches on the groupId column.
        // groupId is used unchanged, so it must be in stored form.
        val deleteBuilder = groupsDao.getDao()?.deleteBuilder()
        deleteBuilder?.where()?.eq("groupId", groupId)
        if (groupsDto != null) {
            memberDtoList = groupsDto.members?.toList()
        }

        deleteBuilder?.delete()
        // Members are deleted only when the group was found and its copied member list is not
        // empty.
        if (memberDtoList != null && memberDtoList.isNotEmpty()) {
            groupMemberDao.deleteBatch(memberDtoList)
        }
        // groupId doubles as the conversation id, and type 2 limits history and setting deletes to
        // group rows.
        deleteMessagesByConversation(groupId)
        deleteConversationHistory(groupId, 2)
        deleteConversationSetting(groupId, 2)
    }

    /**
     * 删除联系人及其消息、会话记录和会话设置
     * @param accountId 单聊账号
     */
    fun deleteContact(accountId: String) {
        val contactDao = ContactDao()
        // Messages, history and settings (type 1) are removed first, and the contact row by id
        // last. If getDao() returns null, the contact row stays while its conversation data is
        // already gone.
        deleteMessagesByConversation(accountId)
        deleteConversationHistory(accountId, 1)
        deleteConversationSetting(accountId, 1)
        contactDao.getDao()?.deleteById(accountId)
    }

    /**
     * 删除表情包
     * @param id 表情包的id
     */
    fun deleteStickerPack(id: Int) {
        // Does nothing if getDao() returns null.
        StickerPackDao().getDao()?.deleteById(id)
    }

    /**
     * 处理登入成功事件，保存登录数据
     * @param ctx 上下文
     * @param s 登入信息
     */
    fun onLoginSuccess(ctx: Context, s: String): Int {
        // s is a space-separated login reply. Field 3 is stored encrypted in the setting row, and
        // field 6 is a comma-separated user record read by index below. Example: "a b c K d e U"
        // gives loginArray[3] = K and userInfo = U. A reply with fewer than seven fields throws
        // IndexOutOfBoundsException.
        System.out.println(" Login Success")
        // The context is wrapped in a WeakReference, and the later ctxRef.get()!! calls throw if
        // the reference has been cleared.
        val ctxRef = WeakReference(ctx)
        val loginArray = s.split(" ")
        val userInfo = loginArray[6]
        val userInfoArray = userInfo.split(",")
        // The database name is the hash of the raw account id in userInfoArray[0]. It is written
        // under DB_NAME in the AccountInfo preferences before DAOManager receives the application
        // context.
        val dbName = Security.hash(userInfoArray[0])
        val sharedPreferences = ctxRef.get()
            ?.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("DB_NAME", dbName)
        editor?.apply()
        DAOManager.setApplicationContext(ctxRef.get()!!.applicationContext)
        var needBindEmail: Boolean
        val mobile = userInfoArray[2]
        val email: String
        val loginSalt = Security.encrypt(userInfoArray[0])
        // needbindemail and allowView are per-account preferences whose keys start with the
        // encrypted id. The casts throw ClassCastException if a stored value has another type.
        // When binding is needed and mobile is not blank, the mobile gets a '*' prefix, so "m1"
        // becomes "*m1"; otherwise the plain mobile is used.
        needBindEmail =
            PreferenceStore.getPreference(ctx, "${loginSalt}_needbindemail", false) as Boolean
        email = if (needBindEmail && !mobile.isBlank()) "*$mobile" else mobile

        val insertValue = " loginSuccessCreateMine $s"
        System.out.println(insertValue)
        val allowView =
            PreferenceStore.getPreference(ctx, "${loginSalt}_allowView", 1) as Int
        // The contact takes user-record fields 0 (encrypted as the id), 1 (encrypted), 3, 5 and 4
        // (decoded text), the derived email, and 6, 7 and 8 parsed as ints. The setting row below
        // reads fields 10, 12, 11 and 9 in that order. A non-numeric field throws
        // NumberFormatException before anything is stored.
        val contactDto = ContactDto(
            loginSalt,
            Security.encrypt(userInfoArray[1]),
            AppHelper.decodeSpecialChars(userInfoArray[3]),
            AppHelper.decodeSpecialChars(userInfoArray[5]),
            email,
            AppHelper.decodeSpecialChars(userInfoArray[4]),
            null,
            Integer.parseInt(userInfoArray[6]),
            Integer.parseInt(userInfoArray[7]),
            1,
            null,
            1,
            Integer.parseInt(userInfoArray[8]),
        )

        // 设置默认配置
        val settingDto = SettingDto(
            null,
            AppConfig2.ledNotice,
            AppConfig2.vibrateNotice,
            AppConfig2.voiceNotice,
            AppConfig2.currentUserId,
            AppConfig2.defaultRawId.toString(),
            AppConfig2.pageSize,
            AppConfig2.placeholder,
            Integer.parseInt(userInfoArray[10]),
            Integer.parseInt(userInfoArray[12]),
            Integer.parseInt(userInfoArray[11]),
            Integer.parseInt(userInfoArray[9]),
            allowView,
            Security.encrypt(loginArray[3]),
            loginSalt
        )
        // The setting row is written before the contact row. Its first argument is null, and its
        // last field is loginSalt, the encrypted account id.
        SettingDao().add(settingDto)
        val contactDao = ContactDao()
        // Field 13 is optional. With 14 or more fields it becomes AppConfig2.pinCode and is saved
        // under "<encrypted id>_account_type". With fewer, pinCode keeps whatever value it had
        // before.
        if (userInfoArray.size >= 14) {
            AppConfig2.pinCode = userInfoArray[13]
            PreferenceStore.putPreference(
                ctxRef.get()!!,
                "${loginSalt}_account_type",
                AppConfig2.pinCode
            )
        }
        // Returns ContactDao.add's result for the self contact. The setting row has already been
        // written at this point, even if this add fails.
        return contactDao.add(contactDto)
    }

    /**
     * 验证联系人列表
     * @param ctx 上下文
     * @param contactHash 返回的数据
     * @param salt 需排除的联系人
     * @return true验证成功, false验证失败
     */
    fun checkContactHash(ctx: Context, contactHash: String, salt: Int): Boolean {
        // Builds a canonical id string: each matching contact's accountId is decrypted to an int,
        // the ints are sorted ascending and joined with single spaces. Example: stored ids 42, 7
        // and 19 give "7 19 42", and Security.hash of that text is compared with contactHash.
        var compareText = StringBuilder()
        val ctxWeakRef = WeakReference(ctx)
        // The excluded id is encrypted with encryptInt and the secret code so that it has the same
        // form as the stored accountId values it is compared against.
        val excludeId = Security.encryptInt(salt, AppConfig2.secretCode)
        val contactDao = ContactDao()
        val contactDaoBuilder = contactDao.queryBuilder()
        // Only verified (isVerify 1) type 1 contacts count. The !! on the builder throws if
        // queryBuilder() returns null.
        val contactLists = contactDaoBuilder!!.where().eq("isVerify", 1).and().eq("type", 1).and()
            .notIn("accountID", excludeId).query()
        if (contactLists.isNotEmpty()) {
            val idList = IntArray(contactLists.size)
            for ((index, data) in contactLists.withIndex()) {
                idList[index] = Security.decryptToInt(data.accountId, AppConfig2.secretCode)
            }
            idList.sort()
            for (ids in idList) {
                if (compareText.isNotEmpty()) {
                    compareText.append(" ")
                }
                compareText.append("$ids")
            }
        }
        // With no matching contacts the string stays empty and the method returns false without
        // hashing, so a server hash for an empty list is never accepted here.
        if (compareText.isNotEmpty()) {
            val compareResult = Security.hash(compareText.toString())
            return if (compareResult == contactHash) {
                // On a match, contact_ok is set to true in AccountInfo. A mismatch returns false
                // and leaves any earlier flag as it is.
                val sharedPreferences = ctxWeakRef.get()
                    ?.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE)
                val editor = sharedPreferences?.edit()
                editor?.putBoolean("contact_ok", true)
                editor?.apply()
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * 验证官号分组列表
     * @param ctx 上下文
     * @param officialHash 返回的数据
     * @return true验证成功, false验证失败
     */
    fun checkOfficialHash(ctx: Context, officialHash: String): Boolean {
        // Runs the same sort, join and hash check as checkContactHash, over verified type 2
        // contacts with no exclusion. A match sets the same contact_ok flag.
        var compareText = StringBuilder()
        val ctxWeakRef = WeakReference(ctx)
        val contactDao = ContactDao()
        val contactDaoBuilder = contactDao.queryBuilder()
        val contactLists =
            contactDaoBuilder!!.where().eq("isVerify", 1).and().eq("type", 2).query()
        if (contactLists.isNotEmpty()) {
            val idList = IntArray(contactLists.size)
            for ((index, data) in contactLists.withIndex()) {
                Logger.debug(AppConfig2.hostTag, " contactListHashCompare : $data")
                idList[index] = Security.decryptToInt(data.accountId, AppConfig2.secretCode)
            }
            idList.sort()
            for (ids in idList) {
                if (compareText.isNotEmpty()) {
                    compareText.append(" ")
                }
                compareText.append("$ids")
            }
        }
        if (compareText.isNotEmpty()) {
            val compareResult = Security.hash(compareText.toString())
            return if (compareResult == officialHash) {
                val sharedPreferences = ctxWeakRef.get()
                    ?.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE)
                val editor = sharedPreferences?.edit()
                editor?.putBoolean("contact_ok", true)
                editor?.apply()
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * 验证群聊列表
     * @param ctx 上下文
     * @param chatGroupHash 返回的数据
     * @return true验证成功, false验证失败
     */
    fun checkChatGroupHash(ctx: Context, chatGroupHash: String): Boolean {
        // Hashes every stored group's decrypted groupId, sorted and space-joined, so groups 300
        // and 12 give "12 300". ctx is not used and no preference is written. queryAll()!! throws
        // if it returns null, and an empty table returns false.
        var compareText = StringBuilder()
        val groupsDao = GroupsDao()
        val groupsDaoBuilder = groupsDao.queryAll()
        if (groupsDaoBuilder!!.isNotEmpty()) {
            val idList = IntArray(groupsDaoBuilder.size)
            for ((index, data) in groupsDaoBuilder.withIndex()) {
                idList[index] = Security.decryptToInt(data.groupId, AppConfig2.secretCode)
            }
            idList.sort()
            for (ids in idList) {
                if (compareText.isNotEmpty()) {
                    compareText.append(" ")
                }
                compareText.append("$ids")
            }
            val compareResult = Security.hash(compareText.toString())
            return if (chatGroupHash == compareResult) {
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * 验证群成员列表
     * @param ctx 上下文
     * @param chatGroupMemberHash 返回的数据
     * @param gid 群id
     * @return true验证成功, false验证失败
     */
    fun checkChatGroupMemberHash(ctx: Context, chatGroupMemberHash: String, gid: String): Boolean {
        // gid arrives raw and is encrypted for the lookup. A missing group, a missing members
        // collection, or any exception while loading them is caught, printed, and returns false.
        var compareText = StringBuilder()
        val groupsDao = GroupsDao()
        val memberList: List<GroupMemberDto> = try {
            groupsDao.queryById(Security.encrypt(gid))!!.members!!.toList()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // Member accountIds are decrypted, sorted and joined as in the other checks. An empty
        // member list returns false.
        if (memberList.isNotEmpty()) {
            val idList = IntArray(memberList.size)
            for ((index, data) in memberList.withIndex()) {
                idList[index] = Security.decryptToInt(data.accountId, AppConfig2.secretCode)
            }
            idList.sort()
            for (ids in idList) {
                if (compareText.isNotEmpty()) {
                    compareText.append(" ")
                }
                compareText.append("$ids")
            }
            val compareResult = Security.hash(compareText.toString())
            return if (chatGroupMemberHash == compareResult) {
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * 将文件里的联系人存入数据库
     * @param recordStreamDataBean
     * @param verify 联系人的type
     */
    fun importVerifiedContacts(recordStreamDataBean: RecordStreamDataBean, verify: Int) {
        // The file holds space-separated records, each with at least twelve comma-separated
        // fields: id, account, nickname, memo name, signature, avatar, then six ints. The verify
        // argument becomes every row's type.
        val path_account = recordStreamDataBean.getFilePath()
        val contactListTable = ContactDao()
        val contactText = FileUtil.readFileText(path_account)
        val array1 = contactText.split(" ")
        val contactTextList = ArrayList<String>()
        for (data in array1) {
            contactTextList.add(data)
        }
        val needAddContactDto = ArrayList<ContactDto>()
        for (data in contactTextList) {
            val dataArray = data.split(",")
            // A record that is too short or has a non-numeric int field throws inside the try and
            // is skipped with continue. The remaining records are still imported.
            try {
                val contactDto = ContactDto(
                    accountId = Security.encrypt(dataArray[0]),
                    account = Security.encrypt(dataArray[1]),
                    nickname = AppHelper.decodeSpecialChars(dataArray[2]),
                    memoName = AppHelper.decodeSpecialChars(dataArray[3]).let {
                        // A blank decoded memo name is stored as null rather than as blank text.
                        if (it.isBlank()) null else it
                    },
                    signature = AppHelper.decodeSpecialChars(dataArray[4]),
                    avatar = dataArray[5],
                    rawId = Integer.parseInt(dataArray[6]),
                    signId = Integer.parseInt(dataArray[7]),
                    avatarId = Integer.parseInt(dataArray[8]),
                    isVerify = Integer.parseInt(dataArray[9]),
                    profile = Integer.parseInt(dataArray[10]),
                    level = Integer.parseInt(dataArray[11]),
                    type = verify,
                )
                // A contact with isVerify 0 also gets a ContactVerifyDto row with no verifyMsg.
                // That row is added at once, while the contact itself waits for the batch.
                if (contactDto.isVerify == 0) {
                    ContactVerifyDao().add(
                        ContactVerifyDto(
                            accountId = contactDto.accountId,
                            account = contactDto.account,
                            nickname = contactDto.nickname,
                            verifyMsg = null,
                            type = contactDto.type,
                        )
                    )
                }
                needAddContactDto.add(contactDto)
            } catch (e: Exception) {
                continue
            }
        }
        // Event 10001 is dispatched before the batch of contacts is written.
        EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
        contactListTable.addBatch(needAddContactDto)
        // The source file is deleted only after addBatch returns. An exception before that, for
        // example from readFileText, leaves the file in place.
        File(recordStreamDataBean.filePath).delete()
    }

    /**
     * 将文件里的联系人（type=2）存入数据库
     * @param recordStreamDataBean
     */
    fun importContacts(recordStreamDataBean: RecordStreamDataBean) {
        // Records use a seven-field layout: id, account, sticker (int), nickname, signature, memo
        // name, signId (int). Every row gets type 2. There is no try, so one malformed record
        // throws and nothing from the file is stored or deleted.
        val path_account = recordStreamDataBean.getFilePath()
        val contactListTable = ContactDao()
        val contactText = FileUtil.readFileText(path_account)
        val array1 = contactText.split(" ")
        val textList = ArrayList<String>()
        for (data in array1) {
            textList.add(data)
        }
        val needAddContactDto = ArrayList<ContactDto>()
        for (data in textList) {
            val dataArray = data.split(",")
            val needAddContact = ContactDto(
                accountId = Security.encrypt(dataArray[0]),
                account = Security.encrypt(dataArray[1]),
                type = 2,
                sticker = Integer.parseInt(dataArray[2]),
                nickname = AppHelper.decodeSpecialChars(dataArray[3]),
                signature = AppHelper.decodeSpecialChars(dataArray[4]),
                memoName = AppHelper.decodeSpecialChars(dataArray[5]),
                signId = Integer.parseInt(dataArray[6]),
            )
            needAddContactDto.add(needAddContact)
        }
        contactListTable.addBatch(needAddContactDto)
        // Unlike importVerifiedContacts, the event is dispatched here after the batch has been
        // written.
        EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
        File(recordStreamDataBean.filePath).delete()
        // The path is only logged after the file has been deleted.
        Logger.debug(AppConfig2.hostTag, " filePath :" + recordStreamDataBean.getFilePath())
    }

    /**
     * 将文件里的群存入数据库
     * @param recordStreamDataBean
     */
    fun importGroups(recordStreamDataBean: RecordStreamDataBean) {
        // Group records are id, name, memberCount, status: the name is at index 1, memberCount at
        // 2 and status at 3. A malformed record throws before addBatch, so nothing is stored and
        // the file is not deleted.
        val path_Chatgroup = recordStreamDataBean.getFilePath()
        val chatGroupText = FileUtil.readFileText(path_Chatgroup)
        val array1 = chatGroupText.split(" ")
        val chatGroupTextList = ArrayList<String>()
        for (data in array1) {
            chatGroupTextList.add(data)
        }
        val chatGroupListTable = GroupsDao()
        val newAddChatGroupDto = ArrayList<GroupsDto>()
        for (data in chatGroupTextList) {
            val dataArray = data.split(",")
            val needAddChatGroup = GroupsDto(
                groupId = Security.encrypt(dataArray[0]),
                status = Integer.parseInt(dataArray[3]),
                memberCount = Integer.parseInt(dataArray[2]),
                name = AppHelper.decodeSpecialChars(dataArray[1]),
            )
            newAddChatGroupDto.add(needAddChatGroup)
        }
        chatGroupListTable.addBatch(newAddChatGroupDto)
        EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
        File(recordStreamDataBean.filePath).delete()
    }

    /**
     * 用文件里的群成员替换该群已有的成员
     * @param recordStreamDataBean
     * @param gid 群id
     */
    fun importGroupMembers(recordStreamDataBean: RecordStreamDataBean, gid: String) {
        // Replaces a group's members with the contents of the file. The group is looked up by the
        // encrypted gid, and its current members are deleted before the new records are parsed.
        val path_ChatGroupMember = recordStreamDataBean.getFilePath()
        val chatGroupMemberText = FileUtil.readFileText(path_ChatGroupMember)
        val array1 = chatGroupMemberText.split(" ")
        val chatGroupMemberTextList = ArrayList<String>()
        for (data in array1) {
            chatGroupMemberTextList.add(data)
        }
        val groupsDao = GroupsDao()
        val groupMemberDao = GroupMemberDao()
        val newGroupMemberList = ArrayList<GroupMemberDto>()
        // A group found without a members collection skips the delete but still gets the new
        // members.
        val groupDto = groupsDao.queryById(Security.encrypt(gid))
        if (groupDto != null) {
            val currentData = groupDto.members
            if (currentData != null) {
                groupMemberDao.deleteBatch(currentData.toList())
            }
        }
        // If the group is unknown, no members are written, but the file is still deleted and gid
        // is still removed from currentValue.
        if (groupDto != null) {
            for (data in chatGroupMemberTextList) {
                val dataArray = data.split(",")
                // Member record layout: 0 id and 1 account (both encrypted), 2 nickname, 3 memo
                // name, 4 role kept as text, 5 profile, 6 level, 7 avatarId, 8 partnerId. Each
                // member is linked to groupDto.
                val needAddChatGroupMember = GroupMemberDto(
                    group = groupDto,
                    accountId = Security.encrypt(dataArray[0]),
                    account = Security.encrypt(dataArray[1]),
                    nickname = AppHelper.decodeSpecialChars(dataArray[2]),
                    memoName = AppHelper.decodeSpecialChars(dataArray[3]),
                    profile = Integer.parseInt(dataArray[5]),
                    role = dataArray[4],
                    avatarId = Integer.parseInt(dataArray[7]),
                    level = Integer.parseInt(dataArray[6]),
                    partnerId = Integer.parseInt(dataArray[8]),
                )
                newGroupMemberList.add(needAddChatGroupMember)
            }
            groupMemberDao.addBatch(newGroupMemberList)
        }
        File(recordStreamDataBean.filePath).delete()
        // Every occurrence of gid is removed from AppHelper.currentValue and the result is
        // trimmed, so " 5 9" with gid "9" becomes "5".
        val s = AppHelper.currentValue.replace(gid, "")
        AppHelper.currentValue = s.trim()
    }

    /**
     * createGroup
     */
    fun createGroup(
        groupName: String,
        groupId: String,
        memberDtoList: List<GroupMemberDto>? = null
    ) {
        // groupId and groupName arrive raw and are encrypted and decoded here. memberCount follows
        // the list size, which is 1 (the creator) when no list is given.
        val newAddChatGroup = GroupsDto(
            groupId = Security.encrypt(groupId),
            status = 1,
            name = AppHelper.decodeSpecialChars(groupName),
            memberCount = memberDtoList?.size ?: 1,
        )
        // The group row is added first, then the members. The list is stored exactly as given,
        // with no encryption or linking to the new group done here.
        val chatGroupListTable = GroupsDao()
        chatGroupListTable.add(newAddChatGroup)
        if (memberDtoList != null) {
            val groupMemberDao = GroupMemberDao()
            groupMemberDao.addBatch(memberDtoList)
        }
    }

    /**
     * 保存群详情
     */
    fun addChatGroupInfo(result: String): Boolean {
        // result is one comma-separated group record in the importGroups order: id, name,
        // memberCount, status. Returns true when add reports a non-zero result. A non-numeric
        // count or status throws.
        val resultArray = result.split(",")
        val chatGroupDto = GroupsDto(
            groupId = Security.encrypt(resultArray[0]),
            name = AppHelper.decodeSpecialChars(resultArray[1]),
            memberCount = Integer.parseInt(resultArray[2]),
            status = Integer.parseInt(resultArray[3]),
        )
        val chatGroupListTable = GroupsDao()
        val insertRes = chatGroupListTable.add(chatGroupDto)
        Logger.debug(AppConfig2.hostTag, "getChatGroupInfo $insertRes")
        return insertRes != 0
    }

    /**
     * 添加联系人数据库
     */
    fun addContactFromResult(result: String): Boolean {
        // Uses the same twelve-field layout as importVerifiedContacts but is stored as type 1.
        // With no try here, a malformed field throws out of the method.
        val resultArray = result.split(",")
        val contactDto = ContactDto(
            accountId = Security.encrypt(resultArray[0]),
            account = Security.encrypt(resultArray[1]),
            nickname = AppHelper.decodeSpecialChars(resultArray[2]),
            memoName = AppHelper.decodeSpecialChars(resultArray[3]),
            signature = AppHelper.decodeSpecialChars(resultArray[4]),
            avatar = resultArray[5],
            rawId = Integer.parseInt(resultArray[6]),
            signId = Integer.parseInt(resultArray[7]),
            avatarId = Integer.parseInt(resultArray[8]),
            isVerify = Integer.parseInt(resultArray[9]),
            profile = Integer.parseInt(resultArray[10]),
            level = Integer.parseInt(resultArray[11]),
            type = 1,
        )
        // When isVerify is 0, an existing ContactVerifyDto for the id gets the contact's account,
        // nickname and type copied into it. A missing verify row is not created. That branch
        // dispatches event 10001, the other dispatches 10002, and both add the contact and return
        // whether add reported non-zero.
        return if (contactDto.isVerify == 0) {
            val dao = ContactVerifyDao()
            val dto = dao.queryById(contactDto.accountId)
            dto?.let {
                it.account = contactDto.account
                it.nickname = contactDto.nickname
                it.type = contactDto.type
                dao.update(dto)
            }
            EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
            val contactDao = ContactDao()
            contactDao.add(contactDto) != 0
        } else {
            EventDispatcher.dispatch(EventDispatcher.typeMessage, 10002, "ok")
            val contactDao = ContactDao()
            contactDao.add(contactDto) != 0
        }
    }

    /**
     * 添加 type=2 的联系人
     */
    fun addContactSimple(result: String): Boolean {
        // Uses the same seven-field layout as importContacts and is stored as type 2. No event is
        // dispatched.
        val itArray = result.split(",")
        val contactDto = ContactDto(
            accountId = Security.encrypt(itArray[0]),
            account = Security.encrypt(itArray[1]),
            type = 2,
            sticker = Integer.parseInt(itArray[2]),
            nickname = AppHelper.decodeSpecialChars(itArray[3]),
            signature = AppHelper.decodeSpecialChars(itArray[4]),
            memoName = AppHelper.decodeSpecialChars(itArray[5]),
            signId = Integer.parseInt(itArray[6]),
        )
        return ContactDao().add(contactDto) != 0
    }

    /**
     * 添加群成员
     */
    fun addGroupMember(result: List<String>) {
        // result[2] is the raw group id, and result[5] is a comma-separated member record in the
        // importGroupMembers layout. Nothing is stored if the group is unknown, and the group's
        // memberCount is not changed.
        val Dao = GroupsDao()
        val groupsDto = Dao.queryById(Security.encrypt(result[2]))
        if (groupsDto != null) {
            val resultArray = result[5].split(",")
            val memberDao = GroupMemberDao()
            val contactDto = GroupMemberDto(
                group = groupsDto,
                accountId = Security.encrypt(resultArray[0]),
                account = Security.encrypt(resultArray[1]),
                nickname = AppHelper.decodeSpecialChars(resultArray[2]),
                memoName = AppHelper.decodeSpecialChars(resultArray[3]),
                level = Integer.parseInt(resultArray[6]),
                role = resultArray[4],
                partnerId = Integer.parseInt(resultArray[8]),
                avatarId = Integer.parseInt(resultArray[7]),
                profile = Integer.parseInt(resultArray[5]),
            )
            memberDao.add(contactDto)
        }
    }

    /**
     * resetMessageStatus
     */
    fun resetMessageStatus(msgId: String) {
        // Takes the first row with this msgId in any conversation and sets msgStatus 0. If no row
        // matches, the assignment throws NullPointerException.
        val dao = MessageDao()
        val builder = dao.queryBuilder()!!
        val needUpdateMessage = builder.where().eq("msgId", msgId).queryForFirst()
        needUpdateMessage.msgStatus = 0
        dao.update(needUpdateMessage)
    }
    // ===== 服务器推送数据处理 =====

    /**
     * 处理服务器推送的更新事件
     * @param ctx 上下文
     * @param s 服务器推送数据
     * @param accountId 当前用户ID
     * @return 更新的消息ID，其他事件返回原数据
     */
    fun handleServerUpdate(ctx: Context, s: String, accountId: String): String {
        // s is space-separated: array[1] selects the event and the later fields are its arguments.
        // returnValue stays s, except for recallmessage and message, which replace it with the
        // affected row's id, or the text "null" when no row is found. Unknown event names change
        // nothing.
        var returnValue = s
        val array = s.split(" ")
        System.out.println(" receiveSomethingUpdate $s ")
        val contactDto: ContactDto?
        when (array[1]) {
            "chatgroupavatar" -> {
                // The URL is built from the group id in array[2]. The memory-cache call runs every
                // time, while the disk entry is fetched and acted on only when the disk cache's
                // check on the URL returns true.
                val url = AppHelper.getGroupAvatarUrl(array[2])
                val diskCache = Sketch.with(ctx).configuration.diskCache
                val memoryCache = Sketch.with(ctx).configuration.memoryCache
                memoryCache.d()
                if (diskCache.a(url)) {
                    val cacheUriEntry = diskCache.b(url)
                    cacheUriEntry?.c()
                }
            }

            "chatgroupmemberjoin" -> {
                // Group info and the member list are requested only when the joining account in
                // array[3] equals the raw accountId of the current user. The request codes match
                // those used by chatgroupprofile.
                if (array[3] == accountId) {
                    SocketManager.getInstance()
                        .startStream(2192, "getchatgroupinfo", array[2], 5, true)
                    SocketManager.getInstance()
                        .startStream(2193, "getchatgroupmemberlist", array[2], 5, true)
                }
            }

            "chatgroupmemberquit" -> {
                // This branch builds the group key with encryptWithKey and the secret code, while
                // the member is matched by encrypt(array[3]). Exceptions in the update are caught
                // and printed.
                val groupId = Security.encryptWithKey(array[2], AppConfig2.secretCode)
                val groupsDao = GroupsDao()
                val groupsDto = groupsDao.queryById(groupId)
                val groupMemberDao = GroupMemberDao()
                if (groupsDto != null) {
                    try {
                        val contactMember = groupsDto.members
                        val memberDto = contactMember?.toList()
                            ?.firstOrNull { it.accountId == Security.encrypt(array[3]) }
                        if (memberDto != null) {
                            val delete = groupMemberDao.delete(memberDto)
                            Logger.debug(AppConfig2.hostTag, "a : $delete")
                        }
                        // memberCount is decremented whether or not a stored member matched, so a
                        // count of 5 becomes 4. Event 10008 follows the update.
                        groupsDto.memberCount = groupsDto.memberCount - 1
                        Logger.debug(AppConfig2.hostTag, "it : ${groupsDto.toString()}")
                        groupsDao.update(groupsDto)
                        EventDispatcher.dispatch(EventDispatcher.typeMessage, 10008, "ok")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            "avatar" -> {
                // Same cache handling as chatgroupavatar, with the URL built from the account id
                // in array[2].
                val url = AppHelper.getAvatarUrl(array[2])
                val diskCache = Sketch.with(ctx).configuration.diskCache
                val memoryCache = Sketch.with(ctx).configuration.memoryCache
                memoryCache.d()
                if (diskCache.a(url)) {
                    val cacheUriEntry = diskCache.b(url)
                    cacheUriEntry?.c()
                }
            }

            "giftsticker" -> {
                // Builds a local message row for the gift: the sender in array[2] is also the
                // conversation id, msgId is 0, msgType is 9, and the content is the sticker id in
                // array[3]. snapTime "0" keeps type 1 through saveServerMessage.
                val updateTime = Date(System.currentTimeMillis())
                val currentFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val avaTar = MessageDto()
                avaTar.sender = Security.encrypt(array[2])
                avaTar.conversationId = avaTar.sender
                avaTar.receiver = Security.encrypt(accountId)
                avaTar.msgId = 0
                avaTar.snapTime = "0"
                avaTar.time = currentFormat.format(updateTime)
                avaTar.msgType = 9
                avaTar.msgContent = array[3]
                avaTar.type = 1
                // saveServerMessage sets msgStatus 2, updates the conversation row and adds the
                // message. The same object's id is later sent with event 2153.
                saveServerMessage(ctx, avaTar)
                contactDto = ContactDao().queryById(avaTar.sender)
                // The thumbnail is requested with code 2310, using a comma-joined triple:
                // stickerPath, "<sticker>_thumb", and
                // "<accountId>/stickercoverthumbnail/<sticker>". The server IP is set first to the
                // host of serverUrl, and a malformed serverUrl throws.
                val avatarPath = "${accountId}/stickercoverthumbnail/${array[3]}"
                DownloadManager.setServerIp(java.net.URL(AppConfig2.serverUrl).host)
                DownloadManager.downloadOne(
                    2310,
                    AppConfig2.stickerPath + "," + array[3] + "_thumb," + avatarPath
                )
                // Runs only for a stored sender contact. The callback receives the memo name, or
                // the nickname when the memo is null or empty, the contact, and the tip
                // "<nickname>:<gift text>".
                contactDto?.let { data ->
                    val tip = data.nickname + ":" + ctx.getString(R.string.gift_sticker_msg)
                    val nameTip = if (!data.memoName.isNullOrEmpty()) data.memoName else data.nickname
                    Sketch.with(ctx).a(
                        AppHelper.getAvatarUrl(array[2]),
                        AvatarLoadCallback(nameTip, data, tip)
                    )
                        .a(me.panpf.sketch.f.a.b()).a().b()
                }
                EventDispatcher.dispatch(EventDispatcher.typeMessage, 2153, avaTar.id)
            }

            "chatgroupprofile" -> {
                // Requests group info and the member list with codes 2192 and 2193, passing 1
                // where chatgroupmemberjoin passes 5.
                SocketManager.getInstance()
                    .startStream(2192, "getchatgroupinfo", array[2], 1, true)
                SocketManager.getInstance()
                    .startStream(2193, "getchatgroupmemberlist", array[2], 1, true)
            }

            "profile" -> {
                // Requests account info with "internalid <id>". contactadd and contactverify use
                // the same code 2102 with "contact" and "verifycontact" prefixes.
                SocketManager.getInstance().startStream(
                    2102,
                    "getaccountinfo",
                    "internalid " + array[2],
                    5,
                    true
                )
            }

            "feedback" -> {
                // The feedback conversation uses a fixed encrypted id with type 6. The found row,
                // or a new empty one, gets its title, time, text and statuses overwritten and
                // totalMsgCount raised by one, and it is passed to add in either case.
                val updateTime = Date(System.currentTimeMillis())
                val currentFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val needUpdateConversationHistoryDao = ConversationHistoryDao()
                val needUpdateConversationHistoryDto = needUpdateConversationHistoryDao.queryBuilder()
                    ?.where()?.eq("conversationId", Security.encrypt("-1010"))?.and()?.eq("type", 6)?.queryForFirst()
                val conversationHistoryDto = needUpdateConversationHistoryDto
                    ?: ConversationHistoryDto()
                System.out.println(" conversationHistoryDto $conversationHistoryDto")
                conversationHistoryDto.let {
                    it.conversationId = Security.encrypt("-1010")
                    it.title = ctx.getString(R.string.app_name)
                    it.time = currentFormat.format(updateTime)
                    it.lastContent = ctx.getString(R.string.app_name) +
                            " " + ctx.getString(R.string.feedback)
                    it.sender = Security.encrypt("-1010")
                    it.type = 6
                    it.msgType = 1
                    it.msgStatus = 2
                    it.totalMsgCount = it.totalMsgCount + 1
                    needUpdateConversationHistoryDao.add(conversationHistoryDto)
                }
                EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
            }

            "recallmessage" -> {
                // Sets msgType 10 on the first row with msgId array[2]. Its time, content and
                // msgType are then copied into the conversation row matching that message's
                // conversationId and type, if such a row exists.
                val needUpdateMessageDao = MessageDao()
                val needUpdateMessageDto = needUpdateMessageDao.queryBuilder()?.where()
                    ?.eq("msgId", array[2])?.queryForFirst()
                needUpdateMessageDto?.let { data ->
                    data.msgType = 10
                    needUpdateMessageDao.update(data)
                    val needUpdateConversationHistoryDao = ConversationHistoryDao()
                    val needUpdateConversationHistoryDto =
                        needUpdateConversationHistoryDao.queryBuilder()?.where()
                            ?.eq("conversationId", data.conversationId)?.and()
                            ?.eq("type", data.type)?.queryForFirst()
                    needUpdateConversationHistoryDto?.let {
                        it.time = data.time
                        it.lastContent = data.msgContent
                        it.msgType = data.msgType
                        needUpdateConversationHistoryDao.update(it)
                    }
                }
                // The row id, or the text "null" when no message matched, is returned and sent
                // with event 2159.
                returnValue = needUpdateMessageDto?.id.toString()
                EventDispatcher.dispatch(EventDispatcher.typeMessage, 2159, returnValue)
            }

            "vip" -> {
                // Updates the level of the current user's own contact row from array[3]. array[2]
                // is not read, and nothing happens if the row is missing.
                val currVipDao = ContactDao()
                val needUpdateVipDto = currVipDao.queryById(Security.encrypt(accountId))
                if (needUpdateVipDto != null) {
                    needUpdateVipDto.level = Integer.parseInt(array[3])
                    currVipDao.update(needUpdateVipDto)
                }
            }

            "contactadd" -> {
                SocketManager.getInstance().startStream(
                    2102,
                    "getaccountinfo",
                    "contact " + array[2],
                    1,
                    true
                )
            }

            "message" -> {
                // Looks up the row by msgId among rows whose msgStatus is 2 or 0. If none is
                // found, nothing changes and "null" is returned.
                val currentMessageDao = MessageDao()
                val currentMessageDto = currentMessageDao.queryBuilder()?.where()
                    ?.eq("msgStatus", 2)?.or()?.eq("msgStatus", 0)
                    ?.and()?.eq("msgId", array[2])?.queryForFirst()
                currentMessageDto?.also {
                    System.out.println(" receiveSomethingUpdate message ${it} ")
                    // For a single-chat message sent by the current user, one raw update clears
                    // msgStatus to 0 on every row in the conversation with a msgId at or below
                    // this one. Example: a receipt for msgId 12 clears rows 1 to 12 that are not
                    // already 0.
                    when (it.type) {
                        1 -> {
                            if (it.sender == Security.encrypt(accountId)) {
                                currentMessageDao.getDao()?.executeRaw(
                                    "update message set msgStatus " +
                                            "= 0 where msgId <= " + it.msgId +
                                            " and msgStatus != 0 and type = " +
                                            it.type + " and conversationId = ?",
                                    it.conversationId
                                )
                            }
                        }

                        2 -> {
                            // For a group message sent by the current user, readCount on this row
                            // goes up by one, for example 2 to 3. Every row in the conversation at
                            // or below this msgId with a lower readCount is then raised to 3 with
                            // status 0.
                            if (it.sender == Security.encrypt(accountId)) {
                                it.readCount = it.readCount + 1
                                it.msgStatus = 0
                                currentMessageDao.update(it)
                                currentMessageDao.getDao()?.executeRaw(
                                    "update message set readCount = " +
                                            it.readCount + ",msgStatus = 0 where msgId <= " +
                                            it.msgId + " and readCount < " +
                                            it.readCount + " and type = " +
                                            it.type + " and conversationId = ?",
                                    it.conversationId
                                )
                            }
                        }

                        // A type 5 row is deleted when its update arrives.
                        5 -> {
                            currentMessageDao.delete(it)
                        }
                    }
                }
                // The row id, or "null", is returned and sent with event 2152.
                returnValue = currentMessageDto?.id.toString()
                EventDispatcher.dispatch(EventDispatcher.typeMessage, 2152, returnValue)
            }

            "contactverify" -> {
                val needShowContactDao = ContactDao()
                val needShowContactDto = needShowContactDao.queryById(
                    Security.encrypt(array[2].trim())
                )
                val needShowContactVerifyDao = ContactVerifyDao()
                val needShowContactVerifyDto = ContactVerifyDto()
                // A contact already stored is flagged isVerify 0 and copied into the verify entry.
                // An unknown one is requested from the server instead, once the entry is stored, so
                // that the reply completes it. Either way a verify entry with array[3] as its
                // message is added below.
                if (needShowContactDto != null) {
                    needShowContactVerifyDto.accountId = needShowContactDto.accountId
                    needShowContactVerifyDto.account = needShowContactDto.account
                    needShowContactVerifyDto.nickname = needShowContactDto.nickname
                    needShowContactDto.isVerify = 0
                    needShowContactDao.update(needShowContactDto)
                    EventDispatcher.dispatch(EventDispatcher.typeMessage, 10001, "ok")
                }
                System.out.println(" str " + array[3])
                // accountId is set from array[2] in both cases, so it is present even for an
                // unknown contact. verifyMsg is the decoded array[3], which is a single token
                // because s was split on spaces.
                needShowContactVerifyDto.accountId = Security.encrypt(array[2].trim())
                needShowContactVerifyDto.verifyMsg = AppHelper.decodeSpecialChars(array[3].trim())
                needShowContactVerifyDao.add(needShowContactVerifyDto)
                if (needShowContactDto == null) {
                    SocketManager.getInstance().startStream(
                        2102,
                        "getaccountinfo",
                        "verifycontact " + array[2],
                        1,
                        true
                    )
                }
            }

            "chatgroupmemberaccept" -> {
                // The group must already be stored, otherwise the !! throws NullPointerException.
                // memberCount goes up by one before the member's details are requested with code
                // 2194 and "<group> <member>".
                val chatGroupId = Security.encrypt(array[2])
                val groupsDao = GroupsDao()
                val chatGroupDto = groupsDao.queryById(chatGroupId)
                chatGroupDto!!.memberCount = chatGroupDto.memberCount + 1
                groupsDao.update(chatGroupDto)
                SocketManager.getInstance().startStream(
                    2194,
                    "getchatgroupmemberinfo",
                    array[2] + " " + array[3],
                    5,
                    true
                )
                EventDispatcher.dispatch(EventDispatcher.typeMessage, 10008, "ok")
            }
        }
        Logger.debug(AppConfig2.hostTag, "somethingupdate : $returnValue")
        return returnValue
    }

    /**
     * 收到好友的消息存入数据库
     */
    fun handleServerMessage(ctx: Context, result: List<String>, accountId: String): String {
        // result is a split server message: [1] sender, [2] kind (chatgroup, officialaccount or
        // account), [3] target, [4] msgId, [5] snapTime, [6] and [7] date and time, [8] content.
        // Returns the stored row's id as text, or an empty string when the target is unknown.
        var currentMessageDto: MessageDto
        // A message whose sender is the current user is stored through createOutgoingMessage as
        // msgType 14, which gives msgStatus 0 and a locally numbered msgId. Type is 2 for groups
        // and 1 for every other kind, and the server's msgId and time are not used.
        if (result[1] == accountId) {
            if (result[2] == "chatgroup") {
                val groupsDao = GroupsDao()
                val needSendMessage = groupsDao.queryById(Security.encrypt(result[3]))
                if (needSendMessage == null) {
                    return ""
                }
                currentMessageDto = createOutgoingMessage(
                    Security.encrypt(result[3]),
                    AppHelper.decodeSpecialChars(result[8].trim()),
                    14, 2
                )
            } else {
                val contactDao = ContactDao()
                val needSendMessage = contactDao.queryById(Security.encrypt(result[3]))
                if (needSendMessage == null) {
                    return ""
                }
                currentMessageDto = createOutgoingMessage(
                    Security.encrypt(result[3]),
                    AppHelper.decodeSpecialChars(result[8].trim()),
                    14, 1
                )
            }
        } else {
            // An incoming message starts with conversationId set to the sender. Groups replace it
            // with the group id, and official accounts with a fixed encrypted id.
            currentMessageDto = MessageDto()
            currentMessageDto.sender = Security.encrypt(result[1])
            currentMessageDto.conversationId = currentMessageDto.sender
            if (result[2] == "chatgroup") {
                val groupsDao = GroupsDao()
                val needFindChatGroup = groupsDao.queryById(Security.encrypt(result[3]))
                if (needFindChatGroup == null) {
                    return ""
                } else {
                    currentMessageDto.type = 2
                    currentMessageDto.conversationId = Security.encrypt(result[3])
                }
            } else if (result[2] == "officialaccount") {
                val contactDao = ContactDao()
                val needFindContactDto =
                    contactDao.queryById(Security.encrypt(result[1]))
                if (needFindContactDto == null) {
                    return ""
                } else {
                    // For official accounts the type is not set here, so it stays at MessageDto's
                    // default.
                    currentMessageDto.conversationId = Security.encrypt("20925")
                }
            } else if (result[2] == "account") {
                val contactDao = ContactDao()
                val needFindContactDto =
                    contactDao.queryById(Security.encrypt(result[1]))
                if (needFindContactDto == null) {
                    return ""
                } else {
                    currentMessageDto.type = 1
                }
            }
            // Any other kind falls through to this point without a lookup. time joins date and
            // time with a space, msgType is 14, and a non-numeric result[4] throws in toLong().
            currentMessageDto.receiver = Security.encrypt(result[3])
            currentMessageDto.msgId = result[4].toLong()
            currentMessageDto.snapTime = result[5]
            currentMessageDto.time = result[6] + " " + result[7]
            currentMessageDto.msgType = 14
            currentMessageDto.msgContent = AppHelper.decodeSpecialChars(result[8].trim())
            currentMessageDto = saveServerMessage(ctx, currentMessageDto)
        }
        return currentMessageDto.id.toString()
    }

    /**
     * 发送消息结果
     * @param status 状态
     */
    fun updateSendResult(
        id: Int, status: Byte, newMsgId: Int, type: Int, account: Int, time: String,
    ) {
        // id is the local row id. type is 0 for single chats; otherwise it is passed to encryptInt
        // as the group's conversation id.
        val messageDao = MessageDao()
        val conversationHistoryDao = ConversationHistoryDao()
        try {
            // Both the message row and its conversation row must exist. Any !! failure or other
            // exception is caught and printed, and then neither row is updated.
            var messageDto = messageDao.queryBuilder()?.where()?.eq("id", id)?.queryForFirst()!!
            System.out.println("  sendMessageResult $messageDto")
            // A non-zero account selects a single-chat conversation keyed by encryptInt(account).
            // Otherwise type is used as the group key, so account 0 with type 77 looks up the
            // group conversation for encryptInt(77).
            var conversationHistoryDto = if (account != 0) {
                conversationHistoryDao.queryBuilder()?.where()
                    ?.eq("conversationId", Security.encryptInt(account, AppConfig2.secretCode))
                    ?.and()?.eq("type", 1)?.queryForFirst()!!
            } else {
                conversationHistoryDao.queryBuilder()?.where()
                    ?.eq("conversationId", Security.encryptInt(type, AppConfig2.secretCode))
                    ?.and()?.eq("type", 2)?.queryForFirst()!!
            }
            // type 0 marks both rows as type 1, and any other value marks them as type 2.
            when (type) {
                0 -> {
                    messageDto.type = 1
                    conversationHistoryDto.type = 1
                }

                else -> {
                    messageDto.type = 2
                    conversationHistoryDto.type = 2
                }
            }
            // status 0 marks both rows as failed with msgStatus 3. Status 1 and 2 are handled the
            // same way: msgStatus 2, the new server msgId, and the given time on the conversation.
            // Any other status still saves the type change.
            when (status.toInt()) {
                0 -> {// 发送失败
                    messageDto.msgStatus = 3
                    conversationHistoryDto.msgStatus = 3
                }

                1 -> {
                    messageDto.msgStatus = 2
                    messageDto.msgId = newMsgId.toLong()
                    conversationHistoryDto.msgStatus = 2
                    conversationHistoryDto.time = time
                }

                2 -> {
                    messageDto.msgStatus = 2
                    messageDto.msgId = newMsgId.toLong()
                    conversationHistoryDto.msgStatus = 2
                    conversationHistoryDto.time = time
                }
            }
            messageDto.let { messageDao.update(it) }
            conversationHistoryDto.let { conversationHistoryDao.update(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 发送消息失败
     */
    fun markSendFailed(index: String, msgType: String, receiverId: String) {
        // index is the local row id. The message is marked failed (msgStatus 3) before the
        // conversation is looked up, so a missing conversation throws at !! after the message has
        // already been updated.
        val messageDao = MessageDao()
        val conversationHistoryDao = ConversationHistoryDao()
        val messageDto = messageDao.queryBuilder()?.where()?.eq("id", index)
            ?.queryForFirst()!!
        messageDto.msgStatus = 3
        messageDto.let { messageDao.update(it) }
        System.out.println("  sendMessageResult $messageDto")
        // The conversation type follows msgType: account is 1, officialaccount is 3, anything else
        // is 2.
        val type = when (msgType) {
            "account" -> 1
            "officialaccount" -> 3
            else -> 2
        }
        val conversationHistoryDto =
            conversationHistoryDao.queryBuilder()?.where()
                ?.eq("conversationId", Security.encrypt(receiverId))?.and()
                ?.eq("type", type)?.queryForFirst()!!
        conversationHistoryDto.msgStatus = 3
        conversationHistoryDto.let { conversationHistoryDao.update(it) }
    }

    /**
     * 撤回消息
     */
    fun recallMessage(msgId: String, msgType: String, receiverId: String): String {
        // The message is matched by msgId within the receiver's conversation and type, and both
        // lookups throw at !! if nothing matches. Both rows get msgType 10, the same value the
        // recallmessage push uses, and the local row id is returned.
        val messageDao = MessageDao()
        val conversationHistoryDao = ConversationHistoryDao()
        val type = when (msgType) {
            "account" -> 1
            "officialaccount" -> 3
            else -> 2
        }
        val messageDto = messageDao.queryBuilder()?.where()?.eq("msgId", msgId)
            ?.and()?.eq("conversationId", Security.encrypt(receiverId))
            ?.and()?.eq("type", type)?.queryForFirst()!!
        val conversationHistoryDto =
            conversationHistoryDao.queryBuilder()?.where()
                ?.eq("conversationId", Security.encrypt(receiverId))?.and()
                ?.eq("type", type)?.queryForFirst()!!
        messageDto.msgType = 10
        messageDto.let { messageDao.update(it) }
        System.out.println("  sendMessageResult $messageDto")
        conversationHistoryDto.msgType = 10
        conversationHistoryDto.let { conversationHistoryDao.update(it) }
        return messageDto.id.toString()
    }

    /**
     * 接受Message数据处理
     * @param ctx 上下文
     * @param messageDto 数据Bean
     */
    fun saveServerMessage(ctx: Context, messageDto: MessageDto): MessageDto {
        // Fills in derived fields on a received message, updates its conversation row, then adds
        // the message. messageDto is changed in place and returned.
        val messageDao = MessageDao()
        Logger.debug(AppConfig2.hostTag, "messageDto : $messageDto")

        var needUpdateFirstTime = false //是否需要更新第一条记录
        val queryBuilder = messageDao.queryBuilder()
        // The newest stored message of the conversation is found by highest msgId. The new message
        // gets firstTime, its day as yyyy-MM-dd, when the conversation is empty or compareDates
        // returns -1 for the stored and new days; otherwise firstTime is null.
        val queryLatestMessage =
            queryBuilder?.orderBy("msgId", false)?.where()
                ?.eq("conversationId", messageDto.conversationId)?.queryForFirst()
        if (queryLatestMessage != null) {
            // dateFormat reads only the yyyy-MM-dd prefix and ignores the rest, so two times on
            // the same day compare as the same date.
            val firstTime = dateFormat.parse(queryLatestMessage.time)
            val needInsertTime = dateFormat.parse(messageDto.time)
            //如果需要更新第一条记录，就把第一条记录更新
            if (AppHelper.compareDates(dateFormat, firstTime, needInsertTime) == -1) {
                needUpdateFirstTime = true
            }
        } else {
            needUpdateFirstTime = true
        }
        // 更新messageDto
        if (needUpdateFirstTime) {
            val insertTime = dateFormat.parse(messageDto.time)
            val firstTime = dateFormat.format(insertTime)
            messageDto.firstTime = firstTime
        } else {
            messageDto.firstTime = null
        }
        // Status 2 is the default. Voice, video and image messages switch to 4, and stickers to 4
        // or 6 below.
        messageDto.msgStatus = 2

        when (messageDto.msgType.toByte()) {
            1.toByte() -> {
                messageDto.msgContent = messageDto.msgContent
            }

            // Voice content becomes voicePath plus a storage path built from the original content.
            // A null content throws at !!.
            2.toByte() -> {
                messageDto.msgContent =
                    AppConfig2.voicePath + AppHelper.buildStoragePath(messageDto.msgContent!!)
                messageDto.msgStatus = 4
            }

            3.toByte() -> {
                Logger.info(AppConfig2.hostTag, "video db path : ${messageDto.msgContent}")
                messageDto.msgContent = messageDto.msgContent
                messageDto.msgStatus = 4
            }

            4.toByte() -> {
                messageDto.msgContent = messageDto.msgContent
            }

            // Sticker content is split on '_', and parts 1 and 2 form the local path, so
            // "x_pack_img" gives stickerPath + "pack/img". Status is 6 if that file exists and 4
            // if it does not. Fewer than three parts throws.
            5.toByte() -> {
                val splitStr = messageDto.msgContent!!.split("_")

                Logger.info(
                    AppConfig2.hostTag,
                    "sticker db path : " + AppConfig2.stickerPath + splitStr[1] + File.separator + splitStr[2]
                )
                messageDto.msgContent =
                    AppConfig2.stickerPath + splitStr[1] + File.separator + splitStr[2]

                val file = File(messageDto.msgContent!!)
                if (!file.exists()) {
                    messageDto.msgStatus = 4
                } else {
                    messageDto.msgStatus = 6
                }
            }

            6.toByte() -> {
                Logger.info(AppConfig2.hostTag, "image db path : ${messageDto.msgContent}")
                messageDto.msgContent = messageDto.msgContent
                messageDto.msgStatus = 4
            }

            7.toByte() -> {
                messageDto.msgContent = messageDto.msgContent
            }

            9.toByte() -> {
                messageDto.msgContent = messageDto.msgContent
            }

            10.toByte() -> {
                messageDto.msgContent = messageDto.msgContent
            }

            12.toByte() -> {
                messageDto.msgContent = messageDto.msgContent
            }

            13.toByte() -> {
                messageDto.msgContent = messageDto.msgContent
            }

            14.toByte() -> {
                messageDto.msgContent = messageDto.msgContent
            }

            else -> {

            }
        }

        // 阅后即焚
        if (Integer.parseInt(messageDto.snapTime!!) != 0) {
            // A non-zero snapTime, such as "10", turns the row into type 5 before the conversation
            // is updated. A null snapTime throws at !!, and non-numeric text throws
            // NumberFormatException.
            messageDto.type = 5
        }

        //更新会话记录
        updateConversationFromMessage(messageDto)

        // Save message data
        messageDao.add(messageDto)
        System.out.println(" fromServerMessage  ")
        // The conversation row was written before the message row, using the message's final type,
        // status and content.
        return messageDto
    }

    /**
     * 会话保存
     * @param messageDto
     */
    fun updateConversationFromMessage(messageDto: MessageDto): ConversationHistoryDto {
        // conversationSetDao is a ContactDao used only to find titles. The conversation row is
        // matched by conversationId alone, not by type, or a new one is created.
        val conversationSetDao = ContactDao()
        val conversationDao = ConversationHistoryDao()
        val queryBuilder = conversationDao.queryBuilder()
        val conversationHistoryDto =
            queryBuilder?.where()?.eq("conversationId", messageDto.conversationId)?.queryForFirst()
                ?: ConversationHistoryDto()
        var titleName = ""
        // Title rules: type 1 uses the memo name or the nickname, 2 the group name, 3 the
        // nickname, and 6 the fixed text "ICUE". Any other type, including 5, keeps the row's
        // earlier type and gets an empty title. A null nickname where one is needed throws at !!.
        when (messageDto.type) {
            1 -> {
                conversationHistoryDto.type = 1
                val contactDto = conversationSetDao.queryById(messageDto.conversationId)
                if (contactDto != null) {
                    titleName = if (!contactDto.memoName.isNullOrEmpty()) {
                        contactDto.memoName!!
                    } else {
                        contactDto.nickname!!
                    }
                }
            }

            2 -> {
                conversationHistoryDto.type = 2
                val chatGroupDto = GroupsDao().queryById(messageDto.conversationId)
                if (chatGroupDto != null) {
                    titleName = chatGroupDto.name
                }
            }

            3 -> {
                conversationHistoryDto.type = 3
                val contactDto = conversationSetDao.queryById(messageDto.conversationId)
                if (contactDto != null) {
                    titleName = contactDto.nickname!!
                }
            }

            6 -> {
                conversationHistoryDto.type = 6
                titleName = "ICUE"
            }
        }
        // These fields are overwritten on every call, so the row mirrors the newest message.
        conversationHistoryDto.conversationId = messageDto.conversationId
        conversationHistoryDto.title = titleName
        //会话便表设置时间
        conversationHistoryDto.time = messageDto.time
        conversationHistoryDto.sender = messageDto.sender
        // totalMsgCount is raised from its stored value, so 4 becomes 5, and msgType and
        // lastContent are copied from the message.
        conversationHistoryDto.msgStatus = messageDto.msgStatus
        //消息总数
        conversationHistoryDto.totalMsgCount = conversationHistoryDto.totalMsgCount + 1
        //消息类型
        conversationHistoryDto.msgType = messageDto.msgType
        //最后一条消息内容
        conversationHistoryDto.lastContent = messageDto.msgContent
        // 阅后即焚
        if (messageDto.snapTime == null || messageDto.snapTime!!.toInt() != 0) {
            // A null snapTime sets type 5 here, as does any non-zero value; "0" keeps the type
            // chosen above.
            conversationHistoryDto.type = 5
        }
        val chatConversation = " chatConversation messageDto $conversationHistoryDto"
        System.out.println(chatConversation)
        // The row is passed to add whether it was found or newly built, and that same object is
        // returned.
        conversationDao.add(conversationHistoryDto)
        return conversationHistoryDto
    }

    /**
     * 用户自己发出的消息存入数据库
     * @param conversationId 接受者id
     * @param msgContent 发送的内容
     * @param messageType 消息类型
     * @param type 消息层级
     * @return 存入的消息
     */
    fun createOutgoingMessage(
        conversationId: String,
        msgContent: String,
        messageType: Int, type: Int,
    ): MessageDto {
        Logger.debug(AppConfig2.hostTag, "conversationId--->>$conversationId")
        // The message time is the current local time, precise to the second.
        val currentFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val messageDao = MessageDao()
        val messageDto = MessageDto()
        var needUpdateFirstTime = false //是否需要更新第一条记录
        messageDto.time = currentFormat.format(Date(System.currentTimeMillis()))
        val queryBuilder = messageDao.queryBuilder()
        // The newest local row is found by id here, not by msgId as in saveServerMessage. The new
        // msgId is derived from it: if the latest row has msgId 7, the new row gets msgId 8. The id
        // is the table's own, generated when the row is stored.
        val queryLatestMessage =
            queryBuilder?.orderBy("id", false)?.where()
                ?.eq("conversationId", conversationId)?.queryForFirst()
        if (queryLatestMessage != null) {
            messageDto.msgId = queryLatestMessage.msgId + 1
            // Uses the same first-of-day check as saveServerMessage, applied to the latest row
            // found by id.
            val firstTime = dateFormat.parse(queryLatestMessage.time)
            val needInsertTime = dateFormat.parse(messageDto.time)
            //如果需要更新第一条记录，就把第一条记录更新
            if (AppHelper.compareDates(dateFormat, firstTime, needInsertTime) == -1) {
                needUpdateFirstTime = true
            }
        } else {
            // The first message of a conversation gets msgId 1 and always has firstTime set.
            messageDto.msgId = 1
            needUpdateFirstTime = true
        }
        // 更新messageDto
        if (needUpdateFirstTime) {
            val insertTime = dateFormat.parse(messageDto.time)
            val firstTime = dateFormat.format(insertTime)
            messageDto.firstTime = firstTime
        } else {
            messageDto.firstTime = null
        }
        messageDto.type = type
        messageDto.msgType = messageType
        messageDto.conversationId = conversationId
        messageDto.msgContent = msgContent
        messageDto.msgStatus = 1
        // snapTime is filled from AppConfig2.userId, and sender from the encrypted
        // lastLoginResult, the same key getSelfContact uses.
        messageDto.snapTime = AppConfig2.userId
        messageDto.sender = Security.encrypt(AppConfig2.lastLoginResult)
        messageDto.receiver = conversationId
        // Outgoing status defaults to 1. Types 12 and 13 are stored as 2, and type 14 as 0.
        when (messageDto.msgType.toByte()) {
            12.toByte() -> {
                messageDto.msgStatus = 2
            }

            13.toByte() -> {
                messageDto.msgStatus = 2
            }

            14.toByte() -> {
                messageDto.msgStatus = 0
            }
        }
        Logger.debug(AppConfig2.hostTag, "messageDto--->>${messageDto.toString()}")
        // The conversation row is updated before the message is added, the same order as in
        // saveServerMessage.
        updateConversationFromMessage(messageDto)
        messageDao.add(messageDto)
        // Blocks the calling thread for 500 ms after both rows are stored.
        Thread.sleep(500)
        return messageDto
    }

    /**
     * 更新时间线中指定评论的状态
     */
    fun updateTimelineComment(blockId: Long, accountId: String, state: Int) {
        val gson = Gson()
        val timeLineDao = TimeLineDao()
        // The timeline row is keyed by accountId, and its content is JSON that parses to HomePage.
        val timeLineDto = timeLineDao.queryById(accountId)
        if (timeLineDto != null) {
            var timeLineStr: String? = timeLineDto.content
            val timeLine = gson.fromJson(timeLineStr, HomePage::class.java)
            val comments = timeLine.comments
            if (comments != null) {
                // Sets state on the first comment whose blockId matches, then stops. With no
                // match, or with no comments, the JSON is still rewritten and saved.
                for (i in 0 until comments.size) {
                    if (comments[i].blockId == blockId) {
                        comments[i].state = state
                        timeLine.comments = comments
                        Logger.debug(
                            AppConfig2.hostTag,
                            "-----------operationFailure----------" + comments[i]
                        )
                        break
                    }
                }
            }
            // Re-serialization by Gson keeps only the fields declared in HomePage and its nested
            // types.
            timeLineStr = gson.toJson(timeLine)
            timeLineDto.content = timeLineStr
            TimeLineDao().update(timeLineDto)
        }
    }

    /**
     * 修改联系人email，增加*号
     */
    fun maskContactEmail(accountId: String) {
        // Waits 500 ms, then prefixes the stored email with '*', so "abc" becomes "*abc". Each
        // repeated call adds another star, a null email becomes the text "*null", and a missing
        // contact throws at !!.
        Thread.sleep(500)
        val sendContactDao = ContactDao()
        val sendContact = sendContactDao.queryById(Security.encrypt(accountId))!!
        sendContact.email = "*" + sendContact.email
        sendContactDao.update(sendContact)
    }
}
