/*
 * OrmLiteSqliteOpenHelper that defines the app's schema of thirteen entity tables. onCreate
 * creates any that are missing, while onUpgrade drops all of them and rebuilds, so every version
 * change discards stored data. Name and version live in companion fields shared by all instances.
 * The two-argument constructor rewrites the shared name, which getDBName and deleteDatabase then
 * use.
 */
package com.fenlerel.messenger.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.ContactVerifyDto
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.ConversationSettingDto
import com.fenlerel.messenger.db.model.GroupMemberDto
import com.fenlerel.messenger.db.model.GroupsDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.db.model.NotificationCenterDto
import com.fenlerel.messenger.db.model.SettingDto
import com.fenlerel.messenger.db.model.StickerDto
import com.fenlerel.messenger.db.model.StickerPackDto
import com.fenlerel.messenger.db.model.TimeLineDto
import com.fenlerel.messenger.db.model.TimeLineShareDto
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

class DBHelper : OrmLiteSqliteOpenHelper {

    /**
     * Kept so deleteDatabase can remove the file; set by both constructors.
     */
    private var context: Context? = null

    /**
     * Opens whatever name the shared field holds at this moment, which is the last name given to
     * the two-argument constructor, or "defaults".
     */
    constructor(context: Context) : super(context, DATABASE_NAME, null, DATABASE_VERSION) {
        this.context = context
    }

    constructor(context: Context, dbName: String) : super(
        context, dbName, null, DATABASE_VERSION
    ) {
        this.context = context
        // Rewrites the name for every instance: after DBHelper(ctx, "x"), an older helper's
        // getDBName also returns "x".
        DATABASE_NAME = dbName
    }

    /**
     * Returns the version this code requests, not the version read from the file.
     */
    fun getVersion(): Int {
        return DATABASE_VERSION
    }

    fun getDBName(): String {
        return DATABASE_NAME
    }

    /**
     * True when the file was removed, null only if context is null; uses the shared name, which
     * may differ from the one this instance opened.
     */
    fun deleteDatabase(): Boolean? {
        return context?.deleteDatabase(DATABASE_NAME)
    }

    // Tables are created through the helper's own connectionSource field, not the passed-in source
    override fun onCreate(database: SQLiteDatabase?, source: ConnectionSource?) {
        // A SQLException is rethrown as RuntimeException, so opening the database fails instead of
        // returning with missing tables.
        try {
            println(" DBHelper onCreate start")
            TableUtils.createTableIfNotExists(connectionSource, ContactDto::class.java)
            TableUtils.createTableIfNotExists(connectionSource, ContactVerifyDto::class.java)
            TableUtils.createTableIfNotExists(connectionSource, MessageDto::class.java)
            TableUtils.createTableIfNotExists(connectionSource, ConversationHistoryDto::class.java)
            TableUtils.createTableIfNotExists(connectionSource, ConversationSettingDto::class.java)
            TableUtils.createTableIfNotExists(connectionSource, GroupMemberDto::class.java)
            TableUtils.createTableIfNotExists(connectionSource, GroupsDto::class.java)
            TableUtils.createTableIfNotExists(
                connectionSource,
                NotificationCenterDto::class.java
            )
            TableUtils.createTableIfNotExists(connectionSource, SettingDto::class.java)
            TableUtils.createTableIfNotExists(connectionSource, StickerDto::class.java)
            TableUtils.createTableIfNotExists(connectionSource, StickerPackDto::class.java)
            TableUtils.createTableIfNotExists(connectionSource, TimeLineDto::class.java)
            TableUtils.createTableIfNotExists(connectionSource, TimeLineShareDto::class.java)
            println(" DBHelper onCreate end")
        } catch (e: SQLException) {
            println(" DBHelper onCreate failed ${e.message}")
            throw RuntimeException(e)
        }
    }

    /**
     * Called when the file's stored version is below DATABASE_VERSION.
     */
    override fun onUpgrade(
        database: SQLiteDatabase?,
        source: ConnectionSource?,
        oldVersion: Int,
        newVersion: Int
    ) {
        try {
            println(" DBHelper onUpgrade start")
            // The true argument makes dropping ignore errors, so a table that does not exist yet
            // does not stop the remaining drops.
            TableUtils.dropTable<ContactDto, Any>(connectionSource, ContactDto::class.java, true)
            TableUtils.dropTable<ContactVerifyDto, Any>(connectionSource, ContactVerifyDto::class.java, true)
            TableUtils.dropTable<MessageDto, Any>(connectionSource, MessageDto::class.java, true)
            TableUtils.dropTable<ConversationHistoryDto, Any>(connectionSource, ConversationHistoryDto::class.java, true)
            TableUtils.dropTable<ConversationSettingDto, Any>(connectionSource, ConversationSettingDto::class.java, true)
            TableUtils.dropTable<GroupMemberDto, Any>(connectionSource, GroupMemberDto::class.java, true)
            TableUtils.dropTable<GroupsDto, Any>(connectionSource, GroupsDto::class.java, true)
            TableUtils.dropTable<NotificationCenterDto, Any>(connectionSource, NotificationCenterDto::class.java, true)
            TableUtils.dropTable<SettingDto, Any>(connectionSource, SettingDto::class.java, true)
            TableUtils.dropTable<StickerDto, Any>(connectionSource, StickerDto::class.java, true)
            TableUtils.dropTable<StickerPackDto, Any>(connectionSource, StickerPackDto::class.java, true)
            TableUtils.dropTable<TimeLineDto, Any>(connectionSource, TimeLineDto::class.java, true)
            TableUtils.dropTable<TimeLineShareDto, Any>(connectionSource, TimeLineShareDto::class.java, true)
            // Recreates all tables after dropping; a RuntimeException from onCreate is not caught
            // by the catch below.
            onCreate(database, connectionSource)
            println(" DBHelper onUpgrade end")
        } catch (e: SQLException) {
            // A SQLException from a drop is only logged; onCreate is then skipped and the open
            // goes on.
            e.printStackTrace()
            println(" DBHelper onUpgrade failed ${e.message}")
        }
    }

    companion object {
        private var DATABASE_NAME = "defaults"
        /**
         * Raising this number makes existing databases go through onUpgrade, wiping their data.
         */
        private var DATABASE_VERSION = 55
    }
}
