/*
 * Generic CRUD contract; the Int results count changed rows, and batch methods report nothing
 * back.
 */
package com.fenlerel.messenger.db.dao

interface IDao<T> {

    fun add(t: T): Int

    fun addBatch(t: List<T>)

    fun delete(t: T): Int

    fun deleteBatch(t: List<T>)

    fun update(t: T): Int

    fun updateBatch(t: List<T>)

    fun queryById(id: Any): T?
}
