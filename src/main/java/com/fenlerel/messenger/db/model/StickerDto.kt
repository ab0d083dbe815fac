package com.fenlerel.messenger.db.model

import com.fenlerel.messenger.base.Selectable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "sticker")
data class StickerDto(

    @DatabaseField(canBeNull = false)
    var stickerId: Int = 0,

    @DatabaseField(canBeNull = false)
    var packId: Int = 0,

    @DatabaseField
    var width: Int = 0,

    @DatabaseField
    var height: Int = 0,

    @DatabaseField
    var path: String? = null,

    @DatabaseField
    var thumbPath: String? = null,

    @DatabaseField(canBeNull = false)
    var imgType: Int = 0,

    @DatabaseField(canBeNull = false)
    var type: Int = 0,

    @DatabaseField(generatedId = true)
    var id: Long = 0

) : BaseDaoEnabled<StickerDto, Long>(), Selectable, Serializable {

    /**
     * Not annotated, so ORMLite never stores it. It is declared in the body, so it stays out of
     * the data class's copy and toString.
     */
    private var selected: Boolean = false

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun isSelected(): Boolean {
        return selected
    }

    /**
     * Replaces the data class equality and compares only stickerId. A StickerDto with stickerId 5
     * in pack 1 therefore equals one with stickerId 5 in pack 2.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as StickerDto
        if (stickerId != other.stickerId) return false
        return true
    }

    /**
     * Hashes only stickerId to stay consistent with equals, so a hash set keeps just one of two
     * stickers sharing a stickerId.
     */
    override fun hashCode(): Int {
        return stickerId.hashCode()
    }

}
