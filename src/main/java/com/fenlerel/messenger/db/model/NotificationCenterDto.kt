/*
 * Maps one entry of the ORMLite "notification_center" table, with its id generated on insert;
 * extending BaseDaoEnabled lets an instance create, update or delete itself once its DAO is set.
 */
package com.fenlerel.messenger.db.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "notification_center")
data class NotificationCenterDto(
    @DatabaseField
    var type: Int? = null,
    @DatabaseField
    var title: String? = null,
    @DatabaseField
    var content: String? = null,
    @DatabaseField
    var date: String? = null,
    @DatabaseField(generatedId = true)
    var id: Long = 0
): BaseDaoEnabled<NotificationCenterDto, Long>(), Serializable
