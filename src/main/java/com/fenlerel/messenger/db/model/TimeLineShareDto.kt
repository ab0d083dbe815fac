package com.fenlerel.messenger.db.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * 全局时间轴分享实体
 */
@DatabaseTable(tableName = "timeline_share")
data class TimeLineShareDto(
    @DatabaseField(id = true) var id: Long = 0,
    @DatabaseField(canBeNull = false) var shareId: String? = null,
    @DatabaseField(canBeNull = false) var shareTitle: String? = null,
    @DatabaseField(canBeNull = false) var accountId: String? = null,
    @DatabaseField(canBeNull = false) var account: String? = null,
    @DatabaseField(canBeNull = false) var nickname: String? = null
): BaseDaoEnabled<TimeLineShareDto, Long>(), Serializable
