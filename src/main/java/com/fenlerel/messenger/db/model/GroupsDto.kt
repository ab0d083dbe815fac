/*
 * Maps a chat group to the groups table, keyed by a groupId the caller must supply because it is
 * not generated. The members collection holds the group_member rows whose foreign key points at
 * this group and is loaded lazily, so reading it queries the database.
 */
package com.fenlerel.messenger.db.model

import com.fenlerel.messenger.base.Selectable
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "groups")
data class GroupsDto(
        @DatabaseField(id = true, canBeNull = false)
        var groupId: String = "",
        @DatabaseField(canBeNull = false)
        var name: String = "",
        @DatabaseField(canBeNull = false, defaultValue = "1")
        var memberCount: Int = 1,
        @DatabaseField(canBeNull = false, defaultValue = "0")
        var status: Int = 0,
        @ForeignCollectionField(eager = false)
        var members: ForeignCollection<GroupMemberDto>? = null
) : BaseDaoEnabled<GroupsDto, String>(), Selectable, Serializable {
    /**
     * Kept out of the constructor and without a column, so equality ignores it and it is never
     * persisted.
     */
    @JvmField var isSelected: Boolean = false
    override fun setSelected(selected: Boolean) { isSelected = selected }
    override fun isSelected() = isSelected
}
