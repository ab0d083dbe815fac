package com.fenlerel.messenger.db.dao

import java.sql.SQLException

import com.fenlerel.messenger.db.model.StickerDto
import com.j256.ormlite.stmt.QueryBuilder

/**
 * 贴纸DAO
 * messenger
 */
class StickerDao : ImplDao<StickerDto>() {

    init{
        setClass(StickerDto::class.java)
    }

    /**
     * query all from db
     */
    fun queryAll(): MutableList<StickerDto>? {
        try {
            // Null when dao is null, the inner query yields null, or java.sql.SQLException
            // is caught.
            return dao?.callBatchTasks { dao?.queryForAll() }
        }catch (e: SQLException){
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取QueryBuilder
     */
    fun queryBuilder(): QueryBuilder<StickerDto, Any>? {
        // Same null contract: null when dao is null or that exception is caught.
        try {
            return dao?.queryBuilder()
        }catch (e: SQLException){
            e.printStackTrace()
        }
        return null
    }

}
