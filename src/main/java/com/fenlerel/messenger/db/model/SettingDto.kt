/*
 * Maps one row of the ORMLite "setting" table to a mutable object holding an account's
 * preferences. Each annotated column's declared default value matches its Kotlin constructor
 * default. A new object and a row saved without those values therefore start from the same
 * numbers, such as 14 for textSize.
 */
package com.fenlerel.messenger.db.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.BaseDaoEnabled
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * accountId is the primary key and cannot be null, so the table holds at most one row per account.
 * Being a constructor parameter, it also takes part in the generated equals and hashCode.
 */
@DatabaseTable(tableName = "setting")
data class SettingDto(

    @DatabaseField
    var skinPath: String? = null,

    @DatabaseField(defaultValue = "1")
    var ledSwitch: Int = 1,

    @DatabaseField(defaultValue = "1")
    var ringtoneSwitch: Int = 1,

    @DatabaseField(defaultValue = "1")
    var vibrationSwitch: Int = 1,

    @DatabaseField
    var doNotDisturb: String? = null,

    @DatabaseField
    var ringtone: String? = null,

    @DatabaseField(defaultValue = "14")
    var textSize: Int = 14,

    @DatabaseField
    var language: String? = null,

    @DatabaseField(defaultValue = "0")
    var privacy: Int = 0,

    @DatabaseField(defaultValue = "1")
    var shareAvatar: Int = 1,

    @DatabaseField(defaultValue = "1")
    var searchAble: Int = 1,

    @DatabaseField(defaultValue = "0")
    var isNeedVerify: Int = 0,

    @DatabaseField(defaultValue = "1")
    var isAllowView: Int = 1,

    @DatabaseField
    var referralsId: String? = null,

    @DatabaseField(id = true, canBeNull = false)
    var accountId: String? = null

) : BaseDaoEnabled<SettingDto, Long>(), Serializable {

}
