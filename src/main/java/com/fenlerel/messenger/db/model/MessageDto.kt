/*
 * Stores one chat message as a row of the ORMLite "message" table, and also serves as an
 * observable, selectable, serializable item for the UI. Annotated constructor properties become
 * columns, while the unannotated ones and the selection flag exist only in memory.
 */
package com.fenlerel.messenger.db.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * Because id has generatedId, ORMLite assigns it on insert, so its Kotlin default of 0 marks a row
 * that has not been created yet.
 */
@DatabaseTable(tableName = "message")
data class MessageDto(
    @DatabaseField(canBeNull = false)
    var sender: String = "",
    @DatabaseField(canBeNull = false)
    var receiver: String = "",
    @DatabaseField(canBeNull = false)
    var conversationId: String = "",

    @DatabaseField
    var msgContent: String? = null,
    @DatabaseField(defaultValue = "1")
    var msgType: Int = 1,
    @DatabaseField(defaultValue = "0")
    var msgStatus: Int = 0,
    @DatabaseField(defaultValue = "0")
    var type: Int = 0,

    @DatabaseField
    var time: String? = null,
    @DatabaseField(defaultValue = "0")
    var snapTime: String? = null,
    @DatabaseField
    var firstTime: String? = null,
    @DatabaseField(defaultValue = "0")
    var readCount: Int = 0,
    @DatabaseField
    var bubbleBackground: String? = null,

    @DatabaseField
    var msgId: Long = 0,
    @DatabaseField(generatedId = true)
    var id: Long = 0,

    // Not persisted
    var voiceTime: Int = 0,
    var isPlay: Boolean = false,
    var isCheckDelete: Boolean = false

): BaseObservable(), Selectable, Serializable {
    /**
     * This is declared in the class body, so the data class's equals, hashCode, copy and toString
     * ignore it, and a copy always starts unselected.
     */
    private var selected: Boolean = false

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun isSelected(): Boolean {
        return selected
    }

}
