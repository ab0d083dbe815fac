/*
 * Maps one row of the conversation_history table through ORMLite. Each row holds a conversation's
 * counters, timestamps, last content, draft and status, plus a foreign ConversationSettingDto that
 * ORMLite creates with the row and reloads on read. Identity is the conversationId alone: equals
 * and hashCode ignore every other column, including the generated id. A non-persisted isSelected
 * flag implements Selectable for checking items in a list.
 */
package com.fenlerel.messenger.db.model

import com.fenlerel.messenger.base.Selectable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "conversation_history")
data class ConversationHistoryDto(
    @DatabaseField(canBeNull = false)
    var sender: String = "",

    @DatabaseField(canBeNull = false)
    var conversationId: String = "",

    @DatabaseField(canBeNull = false)
    var title: String = "",

    @DatabaseField(canBeNull = false)
    var totalMsgCount: Int = 0,

    @DatabaseField(canBeNull = false)
    var readMsgCount: Int = 0,

    @DatabaseField(canBeNull = false)
    var type: Int = 0,

    @DatabaseField
    var time: String? = null,

    @DatabaseField()
    var msgStatus: Int = 0,

    @DatabaseField(defaultValue = "0")
    var level: Int = 0 ,

    @DatabaseField
    var setTopTime: String? = null,

    @DatabaseField
    var memberCount: Int? = null,

    @DatabaseField
    var lastContent: String? = null,

    @DatabaseField(canBeNull = false, defaultValue = "1")
    var msgType: Int = 1,

    @DatabaseField
    var draft: String? = null,

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    val conversationSetting: ConversationSettingDto? = null,

    @DatabaseField(defaultValue = "1")
    val conversationStatus: Int = 1,

    /**
     * 主键
     */
    @DatabaseField(generatedId = true)
    var id: Long = 0
): BaseDaoEnabled<ConversationHistoryDto, Long>(), Selectable, Serializable {

    /**
     * 是否勾选
     */
    @JvmField var isSelected: Boolean = false
    /**
     * Selection lives only in memory. The flag has no DatabaseField, so it is never stored, and
     * equals, hashCode and toString all leave it out.
     */
    override fun setSelected(selected: Boolean) { isSelected = selected }
    override fun isSelected() = isSelected

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a plain
        // ConversationHistoryDto, even with the same conversationId.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ConversationHistoryDto
        return conversationId == that.conversationId
    }

    override fun toString(): String {
        return "ConversationHistoryDto(sender=$sender, conversationId=$conversationId, title=$title, totalMsgCount=$totalMsgCount, readMsgCount=$readMsgCount, type=$type, time=$time, msgStatus=$msgStatus, level=$level, setTopTime=$setTopTime, memberCount=$memberCount, lastContent=$lastContent, msgType=$msgType, draft=$draft, conversationSetting=$conversationSetting, conversationStatus=$conversationStatus, id=$id)"
    }

    override fun hashCode(): Int {
        // Hashes the single field that equals compares. For example, two DTOs with conversationId
        // "a" but ids 3 and 7 are equal, share a bucket and collapse to one entry in a HashSet.
        return conversationId.hashCode()
    }
}
