package com.fenlerel.messenger.db.model

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * 全局时间轴实体
 */
@DatabaseTable(tableName = "timeline")
data class TimeLineDto(
    @DatabaseField(canBeNull = false, dataType = DataType.LONG_STRING) var content: String? = null,
    @DatabaseField(canBeNull = false) var status: Int = 0, //时间轴请求状态
    @DatabaseField(id = true) var id: Long = 0
): BaseDaoEnabled<TimeLineDto, Long>(), Serializable
