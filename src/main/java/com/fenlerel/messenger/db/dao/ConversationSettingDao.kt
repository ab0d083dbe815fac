/*
 * Data access for ConversationSettingDto offering a full-table load and a DeleteBuilder; it has no
 * queryBuilder, so filtered reads must go through the inherited dao field.
 */
package com.fenlerel.messenger.db.dao

import java.sql.SQLException
import com.fenlerel.messenger.db.model.ConversationSettingDto
import com.j256.ormlite.stmt.DeleteBuilder

class ConversationSettingDao : ImplDao<ConversationSettingDto>() {

    init {
        setClass(ConversationSettingDto::class.java)
    }

    fun queryAll(): List<ConversationSettingDto>? {
        var conversationSettingDtoList: List<ConversationSettingDto>? = null

        try {
            if (dao != null) {
                // queryForAll runs inside callBatchTasks; the result is null if the Dao is absent
                // or a SQLException is thrown.
                conversationSettingDtoList = dao!!.callBatchTasks {
                    dao?.queryForAll()
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return conversationSettingDtoList
    }

    fun deleteBuilder(): DeleteBuilder<ConversationSettingDto, Any>? {
        var db: DeleteBuilder<ConversationSettingDto, Any>? = null
        try {
            db = dao?.deleteBuilder()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return db
    }
}
