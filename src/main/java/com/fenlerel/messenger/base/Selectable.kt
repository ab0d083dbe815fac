package com.fenlerel.messenger.base

interface Selectable {

    fun setSelected(selected: Boolean)
    fun isSelected() : Boolean

    /**
     * Reachable as Selectable.first or Selectable.IntConstants.first; these are plain vals, not
     * const.
     */
    companion object IntConstants {
        val first = 1
        val second = 2
        val third = 3
        val fourth = 4
    }

    /**
     * Selection modes of the list binders (BaseItemAdapter): in the default mode one item is
     * selected at a time, in the others any number.
     */
    object CONSTANTS {
        fun defaultMode() = first
        fun defaultSelection() = second
        fun multipleMode() = third
        fun removeMode() = fourth
    }
}
