/*
 * Binds the shared ImplDao base to SettingDto rows, adding no queries.
 */
package com.fenlerel.messenger.db.dao

import com.fenlerel.messenger.db.model.SettingDto

/**
 * 设置DAO
 * messenger
 */
class SettingDao : ImplDao<SettingDto>() {
    init{
        setClass(SettingDto::class.java)
    }
}
