/*
 * Maps one row of the contact_verify table, keyed by accountId, and extends ORMLite's
 * BaseDaoEnabled so a row can act on its own record once a dao is attached. It also keeps an
 * in-memory selection flag that is not a column.
 */
package com.fenlerel.messenger.db.model

import com.fenlerel.messenger.base.Selectable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable

/**
 * 联系人认证表entity
 */
@DatabaseTable(tableName = "contact_verify")
data class ContactVerifyDto(
    @DatabaseField(id = true, canBeNull = false)
    var accountId: String = "",
    @DatabaseField(canBeNull = false)
    var account: String = "",
    @DatabaseField
    var nickname: String? = null,
    @DatabaseField
    var verifyMsg: String? = null,
    @DatabaseField
    /**
     * 认证状态
     */
    var type: Int = 0
) : BaseDaoEnabled<ContactVerifyDto, String>(), Selectable, Serializable {

    /**
     * 是否选中
     */
    private var selected: Boolean = false
    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun isSelected(): Boolean {
        return selected
    }

    /**
     * Unlike ContactDto, equality covers all five columns but not the selection flag, and the
     * is-check lets a subclass instance compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactVerifyDto) return false

        if (accountId != other.accountId) return false
        if (account != other.account) return false
        if (nickname != other.nickname) return false
        if (verifyMsg != other.verifyMsg) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same five fields that equals uses with a factor of 31, using 0 for a null
        // nickname or verifyMsg, so equal objects hash alike.
        var result = accountId.hashCode()
        result = 31 * result + account.hashCode()
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (verifyMsg?.hashCode() ?: 0)
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return "ContactVerifyDto(accountId=$accountId, account=$account, nickname=$nickname, verifyMsg=$verifyMsg, type=$type)"
    }
}
