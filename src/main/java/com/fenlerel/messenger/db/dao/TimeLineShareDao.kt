package com.fenlerel.messenger.db.dao

import java.sql.SQLException

import com.fenlerel.messenger.db.model.TimeLineShareDto

/**
 * 朋友圈Share DAO
 * messenger
 */
class TimeLineShareDao : ImplDao<TimeLineShareDto>() {
    init{
        setClass(TimeLineShareDto::class.java)
    }

    /**
     * query all Time Line from db
     */
    fun queryAll(): MutableList<TimeLineShareDto>? {
        try {
            // Null when dao or the query result is null, or java.sql.SQLException is
            // caught; other exceptions propagate.
            return dao?.callBatchTasks { dao?.queryForAll() }
        }catch (e: SQLException){
            e.printStackTrace()
        }
        return null
    }
}
