/*
 * Data access for GroupMemberDto with a full load, a query builder and a delete builder, each
 * returning null when no Dao was bound at construction.
 */
package com.fenlerel.messenger.db.dao

import android.database.SQLException
import com.fenlerel.messenger.db.model.GroupMemberDto
import com.j256.ormlite.stmt.DeleteBuilder
import com.j256.ormlite.stmt.QueryBuilder

class GroupMemberDao : ImplDao<GroupMemberDto>() {

    init {
        setClass(GroupMemberDto::class.java)
    }

    fun queryAll(): List<GroupMemberDto>? {
        var groupMemberDtoList: List<GroupMemberDto>? = null
        try {
            if (dao != null) {
                groupMemberDtoList = dao!!.callBatchTasks {
                    dao?.queryForAll()
                }
            }
        } catch (e: java.sql.SQLException) {
            e.printStackTrace()
        }
        return groupMemberDtoList
    }

    fun queryBuilder(): QueryBuilder<GroupMemberDto, Any>? {
        var qb: QueryBuilder<GroupMemberDto, Any>? = null
        try {
            qb = dao?.queryBuilder()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return qb
    }

    /**
     * A DeleteBuilder with no where clause deletes the whole table when executed, so callers must
     * narrow it first.
     */
    fun deleteBuilder(): DeleteBuilder<GroupMemberDto, Any>? {
        var db: DeleteBuilder<GroupMemberDto, Any>? = null
        try {
            db = dao?.deleteBuilder()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return db
    }
}
