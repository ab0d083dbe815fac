/*
 * Data access for ConversationHistoryDto, adding a deleteBuilder for conditional deletes to
 * queryAll and queryBuilder. All three return null when DAOManager had no helper at construction.
 */
package com.fenlerel.messenger.db.dao

import android.database.SQLException
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.j256.ormlite.stmt.DeleteBuilder
import com.j256.ormlite.stmt.QueryBuilder

class ConversationHistoryDao : ImplDao<ConversationHistoryDto>() {

    init {
        setClass(ConversationHistoryDto::class.java)
    }

    fun queryAll(): List<ConversationHistoryDto>? {
        var conversationHistoryDtoList: List<ConversationHistoryDto>? = null

        try {
            if (dao != null) {
                conversationHistoryDtoList = dao!!.callBatchTasks {
                    dao?.queryForAll()
                }
            }
        } catch (e: java.sql.SQLException) {
            e.printStackTrace()
        }
        return conversationHistoryDtoList
    }

    fun queryBuilder(): QueryBuilder<ConversationHistoryDto, Any>? {
        var qb: QueryBuilder<ConversationHistoryDto, Any>? = null
        try {
            qb = dao?.queryBuilder()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return qb
    }

    /**
     * The caller adds a where clause and calls delete(); with no clause, delete() removes every
     * row.
     */
    fun deleteBuilder(): DeleteBuilder<ConversationHistoryDto, Any>? {
        var db: DeleteBuilder<ConversationHistoryDto, Any>? = null
        try {
            db = dao?.deleteBuilder()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return db
    }
}
