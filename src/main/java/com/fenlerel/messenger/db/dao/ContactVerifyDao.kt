/*
 * Data access for ContactVerifyDto: the Dao is bound in init through setClass, queryAll loads
 * every row and queryBuilder hands out a builder for custom queries.
 */
package com.fenlerel.messenger.db.dao

import java.sql.SQLException
import com.fenlerel.messenger.db.model.ContactVerifyDto
import com.j256.ormlite.stmt.QueryBuilder

class ContactVerifyDao : ImplDao<ContactVerifyDto>() {

    init {
        setClass(ContactVerifyDto::class.java)
    }

    /**
     * Returns null, not an empty list, when the Dao is missing or the query fails; an empty table
     * gives an empty list.
     */
    fun queryAll(): List<ContactVerifyDto>? {
        var contactVerifyDtoList: List<ContactVerifyDto>? = null
        try {
            if (dao != null) {
                contactVerifyDtoList = dao!!.callBatchTasks {
                    dao?.queryForAll()
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return contactVerifyDtoList
    }

    fun queryBuilder(): QueryBuilder<ContactVerifyDto, Any>? {
        var qb: QueryBuilder<ContactVerifyDto, Any>? = null
        try {
            qb = dao?.queryBuilder()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return qb
    }
}
