/*
 * Maps one row of the contact table, keyed by accountId, with ORMLite column defaults that match
 * the Kotlin defaults. It also carries state with no DatabaseField annotation: a pinned flag, a
 * selection flag and a selection time. The pinned flag decides what isNeedToPinyin and
 * isShowSuspension return, and getTarget picks the display name. Equality and hashing use only
 * accountId, so two copies with different nicknames still match in sets or list lookups.
 */
package com.fenlerel.messenger.db.model

import com.fenlerel.messenger.base.Selectable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.mcxtzhang.indexlib.indexBar.a.b

import java.io.Serializable

/**
 * 联系人表entity
 */
@DatabaseTable(tableName = "contact")
data class ContactDto(
        @DatabaseField(id = true, canBeNull = false)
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
        /**
         * 性别
         */
        var gender: Int = 1,
        @DatabaseField(defaultValue = "0")
        var level: Int = 0,
        @DatabaseField(defaultValue = "1")
        /**
         * 关系
         */
        var category: Int = 1,
        @DatabaseField
        var memoName: String? = null,
        @DatabaseField(defaultValue = "1")
        /**
         * 认证状态
         */
        var isVerify: Int = 1,
        @DatabaseField(defaultValue = "1")
        /**
         * 状态
         */
        var status: Int = 1,
        @DatabaseField(defaultValue = "1")
        /**
         * 用户类型
         */
        var type: Int = 1,
        @DatabaseField(defaultValue = "1")
        /**
         * 是否在线
         */
        var online: Int = 1,
        @DatabaseField(defaultValue = "1")
        /**
         * 朋友圈权限
         */
        var homePrivacy: Int = 1,
        // The other fields of the contact records the server sends
        @DatabaseField
        var avatar: String? = null,
        @DatabaseField(defaultValue = "0")
        var rawId: Int = 0,
        @DatabaseField(defaultValue = "0")
        var signId: Int = 0,
        @DatabaseField(defaultValue = "0")
        var avatarId: Int = 0,
        @DatabaseField(defaultValue = "0")
        var profile: Int = 0,
        @DatabaseField(defaultValue = "0")
        var sticker: Int = 0
) : b(), Selectable, Serializable {

    /**
     * 是否置顶了
     */
    private var isTop = false

    /**
     * 是否选中
     */
    private var selected: Boolean = false

    /**
     * 索引名称：优先备注名，其次昵称，都为空时为"#"
     */
    override fun getTarget(): String {
        // Blank counts as missing: a memoName of "  " falls through to nickname, and when both are
        // null or blank the result is "#"; e.g. memoName null and nickname "Ann" gives "Ann".
        return if (memoName.isNullOrBlank()){
            if (nickname.isNullOrBlank()) {
                "#"
            } else {
                // The !! cannot throw here because isNullOrBlank has just returned false for this
                // value.
                nickname!!
            }
        }else{
            memoName!!
        }
    }

    // @JvmField stops Kotlin from generating accessors, so the two methods below are the only
    // ones, and Java code can also read the field directly. It starts as an empty string, not
    // null.
    @JvmField var selectedTime: String? = ""

    fun setSelectedTime(time: String?){
        selectedTime = time
    }

    fun getSelectTime(): String?{
        return selectedTime
    }

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun isSelected(): Boolean {
        return selected
    }

    fun isTop(): Boolean {
        return isTop
    }

    // Returns this so pinning can be chained, e.g. inside a map over a contact list.
    fun setTop(top: Boolean): ContactDto {
        isTop = top
        return this
    }

    // This and isShowSuspension both return the inverse of isTop, so a pinned contact returns
    // false from both.
    override fun isNeedToPinyin(): Boolean {
        return !isTop
    }

    override fun isShowSuspension(): Boolean {
        return !isTop
    }

    // Requires the exact same runtime class and then compares only accountId, so a subclass
    // instance never equals a ContactDto.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContactDto

        if (accountId != other.accountId) return false

        return true
    }

    // Hashes accountId alone to stay consistent with equals; changing accountId while the object
    // sits in a HashSet or HashMap leaves the entry under its old hash.
    override fun hashCode(): Int {
        return accountId.hashCode()
    }

    // Lists only the sixteen fields up to homePrivacy; avatar, rawId, signId, avatarId, profile,
    // sticker and the in-memory flags are left out.
    override fun toString(): String {
        return "ContactDto(accountId=$accountId, account=$account, nickname=$nickname, birthday=$birthday, email=$email, signature=$signature, phone=$phone, gender=$gender, level=$level, category=$category, memoName=$memoName, isVerify=$isVerify, status=$status, type=$type, online=$online, homePrivacy=$homePrivacy)"
    }
}
