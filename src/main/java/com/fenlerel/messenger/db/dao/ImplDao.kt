/*
 * Base for the entity DAOs, implementing IDao over one ORMLite Dao that setClass fetches from
 * DAOManager and that subclasses bind in init. Every operation checks for a missing Dao and
 * swallows SQLException, returning 0 or null instead of throwing.
 */
package com.fenlerel.messenger.db.dao

import java.sql.SQLException
import com.fenlerel.messenger.db.DAOManager
import com.j256.ormlite.dao.Dao

abstract class ImplDao<T> : IDao<T> {
    @JvmField
    var dao: Dao<T, Any>? = null
    fun getDao() = dao

    fun setClass(clazz: Class<T>) {
        dao = DAOManager.getDao(clazz) as Dao<T, Any>?
    }

    override fun add(t: T): Int {
        try {
            // createOrUpdate inserts when no row has the entity's id and updates otherwise, so add
            // also serves as an upsert; the result is the changed line count.
            val status = dao?.createOrUpdate(t)
            if (status != null) {
                return status.numLinesChanged
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return 0
    }

    override fun delete(t: T): Int {
        try {
            if (dao != null) {
                return dao!!.delete(t)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return 0
    }

    override fun update(t: T): Int {
        try {
            if (dao != null) {
                return dao!!.update(t)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return 0
    }

    override fun queryById(id: Any): T? {
        var t: T? = null
        try {
            if (dao != null) {
                // Returns null both when no row has this id and when the lookup fails.
                t = dao!!.queryForId(id)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return t
    }

    override fun addBatch(t: List<T>) {
        try {
            if (dao != null) {
                // The loop runs inside one callBatchTasks call. Each add catches its own
                // SQLException, so a failing item is skipped while the rest still run, and
                // per-item counts are discarded.
                dao!!.callBatchTasks {
                    for (x: T in t) {
                        add(x)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun deleteBatch(t: List<T>) {
        try {
            if (dao != null) {
                dao!!.callBatchTasks {
                    for (x: T in t) {
                        delete(x)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateBatch(t: List<T>) {
        try {
            if (dao != null) {
                dao!!.callBatchTasks {
                    for (x: T in t) {
                        update(x)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
