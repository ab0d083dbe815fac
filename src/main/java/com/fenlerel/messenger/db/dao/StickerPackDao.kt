package com.fenlerel.messenger.db.dao

import java.sql.SQLException

import com.fenlerel.messenger.db.model.StickerPackDto
import com.j256.ormlite.stmt.QueryBuilder

/**
 * 贴纸包DAO
 * messenger
 */
class StickerPackDao : ImplDao<StickerPackDto>() {

    init{
        setClass(StickerPackDto::class.java)
    }

    /**
     * query all from db
     */
    fun queryAll(): MutableList<StickerPackDto>? {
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
    fun queryBuilder(): QueryBuilder<StickerPackDto, Any>? {
        try {
            // Same null contract: null when dao is null or that exception is caught.
            return dao?.queryBuilder()
        }catch (e: SQLException){
            e.printStackTrace()
        }
        return null
    }

}
