/*
 * Groups callback interfaces that list code implements to filter, visit, click or long-click items
 * by position, plus one for per-position state changes and completion.
 */
package com.fenlerel.messenger.base

interface ItemAdapter<T> {

    interface IndexedPredicate<T> {
        fun filter(position: Int, item: T): Boolean?
    }

    interface IndexedConsumer<T> {
        fun onItem(position: Int, item: T)
    }

    interface PlainCallback {
        fun onStateChanged(position: Int, state: Boolean)
        fun onComplete()
    }

    interface OnItemClickListener<T> {
        fun onItemClick(position: Int, item: T)
    }

    interface OnItemLongClickListener<T> {
        fun onItemLongClick(position: Int, item: T): Boolean?
    }
}
