/*
 * Data access for GroupsDto: queryAll loads all rows inside one batch call and queryBuilder
 * returns a builder for filtered reads; both return null if the Dao is missing or creation fails.
 */
package com.fenlerel.messenger.db.dao

import android.database.SQLException
import com.fenlerel.messenger.db.model.GroupsDto
import com.j256.ormlite.stmt.QueryBuilder

class GroupsDao : ImplDao<GroupsDto>() {

    init {
        setClass(GroupsDto::class.java)
    }

    fun queryAll(): List<GroupsDto>? {
        var groupsDtoList: List<GroupsDto>? = null
        try {
            // A null dao skips the query and leaves the result null.
            if (dao != null) {
                groupsDtoList = dao!!.callBatchTasks {
                    dao?.queryForAll()
                }
            }
        } catch (e: java.sql.SQLException) {
            e.printStackTrace()
        }
        return groupsDtoList
    }

    fun queryBuilder(): QueryBuilder<GroupsDto, Any>? {
        var qb: QueryBuilder<GroupsDto, Any>? = null
        try {
            qb = dao?.queryBuilder()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return qb
    }
}
