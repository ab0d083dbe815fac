/*
 * Maps one row of the sticker_pack table, keyed by packId, holding the pack's metadata and local
 * download paths, and adds an in-memory selection flag for the Selectable interface.
 */
package com.fenlerel.messenger.db.model

import com.fenlerel.messenger.base.Selectable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * 表情包
 */
@DatabaseTable(tableName = "sticker_pack")
data class StickerPackDto(
    @DatabaseField(canBeNull = false, id = true) var packId: Int = 0,
    @DatabaseField var title: String? = null,
    @DatabaseField var author: String? = null,
    @DatabaseField(canBeNull = false) var status: Int = 0, //表情包状态
    @DatabaseField var packPath: String? = null, //本地下载表情路径
    @DatabaseField var packThumbPath: String? = null, //本地下载表情缩略图路径
    @DatabaseField var previewPath: String? = null, //本地下载表情预览图路径
    @DatabaseField(canBeNull = false) var createTime: String = "" //表情创建时间
): BaseDaoEnabled<StickerPackDto, Int>(), Selectable, Serializable {

    private var selected: Boolean = false

    override fun setSelected(select: Boolean) {
        selected = select
    }

    override fun isSelected(): Boolean = selected
}
