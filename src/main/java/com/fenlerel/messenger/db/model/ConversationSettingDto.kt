/*
 * Maps one row of the conversation_setting table through ORMLite, storing per-conversation display
 * and notification options with a generated id. Unlike ConversationHistoryDto, equality compares
 * every persisted column, including id. hashCode folds those same columns, so the two stay
 * consistent.
 */
package com.fenlerel.messenger.db.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "conversation_setting")
data class ConversationSettingDto(
    @DatabaseField(canBeNull = false)
    var conversationId: String = "",

    @DatabaseField(canBeNull = false, defaultValue = "1")
    var isNotice: Int = 1,

    @DatabaseField
    var background: String? = null,

    @DatabaseField
    var bubbleBackground: String? = null,

    @DatabaseField
    var fontType: String? = null,

    @DatabaseField(defaultValue = "0")
    var setSnapTime: Int = 0,

    @DatabaseField(defaultValue = "0")
    var type: Int = 0,

    /**
     * 主键
     */
    @DatabaseField(generatedId = true)
    var id: Long = 0
) : BaseDaoEnabled<ConversationSettingDto, Long>(), Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationSettingDto) return false

        // Includes id, so an unsaved copy (id 0) and its saved row (id assigned by the database on
        // create) are not equal even when every setting matches.
        return conversationId == other.conversationId &&
                isNotice == other.isNotice &&
                background == other.background &&
                bubbleBackground == other.bubbleBackground &&
                fontType == other.fontType &&
                setSnapTime == other.setSnapTime &&
                type == other.type &&
                id == other.id
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold over the same fields equals checks, in the same order.
        // Null strings contribute 0, and Int fields are added directly.
        var result = conversationId.hashCode()
        result = 31 * result + isNotice
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (bubbleBackground?.hashCode() ?: 0)
        result = 31 * result + (fontType?.hashCode() ?: 0)
        result = 31 * result + setSnapTime
        result = 31 * result + type
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConversationSettingDto(conversationId=$conversationId, isNotice=$isNotice, background=$background, bubbleBackground=$bubbleBackground, fontType=$fontType, setSnapTime=$setSnapTime, type=$type, id=$id)"
    }


}
