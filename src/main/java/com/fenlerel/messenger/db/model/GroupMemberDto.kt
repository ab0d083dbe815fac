/*
 * Maps one chat-group member to a group_member row through ORMLite, with a foreign key to its
 * GroupsDto and a selection flag for the UI. Loading a member also loads its group's fields, and
 * saving a member whose group row is missing creates that group first. BaseDaoEnabled lets a
 * loaded instance create, update or refresh itself through its own DAO.
 */
package com.fenlerel.messenger.db.model

import com.fenlerel.messenger.base.Selectable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "group_member")
data class GroupMemberDto(
        @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
        var group: GroupsDto? = null,
        @DatabaseField(canBeNull = false)
        var accountId: String = "",
        @DatabaseField(canBeNull = false)
        var account: String = "",
        @DatabaseField
        var nickname: String? = null,
        @DatabaseField
        var birthday: String? = null,
        @DatabaseField
        var email: String? = null,
        @DatabaseField
        var signature: String? = null,
        @DatabaseField
        var phone: String? = null,
        @DatabaseField(defaultValue = "1")
        var gender: Int = 1,
        @DatabaseField(defaultValue = "0")
        var level: Int = 1,
        @DatabaseField(defaultValue = "1")
        var status: Int = 1,
        @DatabaseField(defaultValue = "1")
        var online: Int = 1,

        @DatabaseField(generatedId = true)
        var id: Long = 0,
        // The other fields of the member records the server sends
        @DatabaseField
        var memoName: String? = null,
        @DatabaseField
        var role: String? = null,
        @DatabaseField(defaultValue = "0")
        var profile: Int = 0,
        @DatabaseField(defaultValue = "0")
        var avatarId: Int = 0,
        @DatabaseField(defaultValue = "0")
        var partnerId: Int = 0
) : BaseDaoEnabled<GroupMemberDto, Long>(), Selectable, Serializable {
    /**
     * Declared in the body rather than the constructor, so the data-class equals, hashCode, copy
     * and toString ignore it; having no DatabaseField, it is never stored, and a member read back
     * from the table starts unselected.
     */
    @JvmField var isSelected: Boolean = false
    override fun setSelected(selected: Boolean) { isSelected = selected }
    override fun isSelected() = isSelected
}
