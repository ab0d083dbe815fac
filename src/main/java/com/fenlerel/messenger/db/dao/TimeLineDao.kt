package com.fenlerel.messenger.db.dao

import java.sql.SQLException

import com.fenlerel.messenger.db.model.TimeLineDto

/**
 * 朋友圈DAO
 * messenger
 */
class TimeLineDao : ImplDao<TimeLineDto>() {
    init{
        setClass(TimeLineDto::class.java)
    }

    /**
     * query all Time Line from db
     */
    fun queryAll(): MutableList<TimeLineDto>? {
        try {
            // Null when dao or the query result is null, or java.sql.SQLException is
            // caught.
            return dao?.callBatchTasks { dao?.queryForAll() }
        }catch (e: SQLException){
            e.printStackTrace()
        }
        return null
    }
}
