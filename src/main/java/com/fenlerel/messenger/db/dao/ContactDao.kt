/*
 * Data access for ContactDto on top of ImplDao's CRUD. The Dao is fetched from DAOManager during
 * construction, so an instance built while no database helper exists stays inert and its methods
 * return null or 0.
 */
package com.fenlerel.messenger.db.dao

import java.sql.SQLException
import com.fenlerel.messenger.db.model.ContactDto
import com.j256.ormlite.stmt.QueryBuilder

class ContactDao : ImplDao<ContactDto>() {

    init {
        setClass(ContactDto::class.java)
    }

    fun queryAll(): List<ContactDto>? {
        var contactDtoList: List<ContactDto>? = null
        try {
            if (dao != null) {
                contactDtoList = dao!!.callBatchTasks {
                    dao?.queryForAll()
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return contactDtoList
    }

    fun queryBuilder(): QueryBuilder<ContactDto, Any>? {
        var qb: QueryBuilder<ContactDto, Any>? = null
        try {
            qb = dao?.queryBuilder()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return qb
    }
}
