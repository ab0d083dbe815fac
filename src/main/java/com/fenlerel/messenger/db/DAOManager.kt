/*
 * Holds one process-wide DBHelper plus a cache of ORMLite Dao objects. setApplicationContext must
 * come before getDao, which returns null while no helper exists. close() drops the helper and the
 * cache together, so setApplicationContext must run again afterwards, including after
 * deleteDBByAccount.
 */
package com.fenlerel.messenger.db

import android.content.Context
import com.fenlerel.messenger.module.Security
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.j256.ormlite.dao.Dao
import java.util.HashMap

object DAOManager {

    private var helper: DBHelper? = null
    private val daoMap = HashMap<String, Dao<*, *>>()

    fun setApplicationContext(ctx: Context) {
        val dbName = ctx.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE).getString("DB_NAME", "defaults")

        // Only the first call opens a helper; later calls keep the current database even if the
        // stored name changed.
        if (helper == null) {
            helper = DBHelper(ctx, dbName!!)
        }
    }

    fun getDatabaseHelper(): DBHelper? {
        return helper
    }

    fun deleteDBByAccount(ctx: Context, accountId: String){
        val dbName =  Security.encrypt(accountId)
        if (helper?.isOpen == true) helper?.close()
        helper = DBHelper(ctx,dbName)
        helper?.deleteDatabase()
        close()
    }

    fun close() {
        if (helper != null) {
            if (helper!!.isOpen) {
                helper!!.close()
            }
            helper = null
        }
        daoMap.clear()
        OpenHelperManager.releaseHelper()
    }

    fun getDao(clazz: Class<*>): Dao<*, *>? {
        var dao: Dao<*, *>? = null
        val className = clazz.simpleName
        // Keyed by simple class name and cleared only by close().
        if (daoMap.containsKey(className)) {
            dao = daoMap[className]
        }
        if (dao == null) {
            dao = helper?.getDao<Dao<Any, *>, Any>(clazz as Class<Any>)
            if (dao != null) {
                daoMap[className] = dao
            }
        }
        return dao
    }
}
