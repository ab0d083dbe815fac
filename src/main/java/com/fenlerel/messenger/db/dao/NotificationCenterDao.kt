package com.fenlerel.messenger.db.dao

import java.sql.SQLException

import com.fenlerel.messenger.db.model.NotificationCenterDto

/**
 * 通知中心DAO
 * messenger
 */
class NotificationCenterDao : ImplDao<NotificationCenterDto>() {

    init{
        setClass(NotificationCenterDto::class.java)
    }

    /**
     * query all from db
     */
    fun queryAll(): MutableList<NotificationCenterDto>? {
        try {
            // Null when dao is null, the inner query yields null, or java.sql.SQLException
            // is thrown; other exceptions reach the caller.
            return dao?.callBatchTasks { dao?.queryForAll() }
        }catch (e: SQLException){
            e.printStackTrace()
        }
        return null
    }

}
