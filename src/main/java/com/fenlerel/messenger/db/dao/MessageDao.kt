/*
 * Binds the shared ImplDao base to MessageDto rows and adds one method that hands out an ORMLite
 * query builder for custom message queries.
 */
package com.fenlerel.messenger.db.dao

import android.database.SQLException

import com.fenlerel.messenger.db.model.MessageDto
import com.j256.ormlite.stmt.QueryBuilder

/**
 * 消息DAO
 * messenger
 */
class MessageDao : ImplDao<MessageDto>() {

    init{
        setClass(MessageDto::class.java)
    }

    /**
     * 获取QueryBuilder
     */
    fun queryBuilder(): QueryBuilder<MessageDto, Any>? {
        try {
            return dao?.queryBuilder()
        }catch (e: SQLException){
            e.printStackTrace()
        }
        // Reached when dao is null or an android.database.SQLException is thrown, after its stack
        // trace is printed, so callers must handle null.
        return null
    }

}
