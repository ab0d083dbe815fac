/*
 * Holds a sticker's catalog fields as a serializable, observable data class and adds a selection
 * flag through Selectable.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class Sticker(var id: Int = 0, var author: String? = null, var title: String? = null,
                   var price: Float = 0.toFloat(), var thumbnail: String? = null, var preview: String? = null,
                   var intro: String? = null, var authorIntro: String? = null, var authorId: Int = 0) : BaseObservable(), Selectable, Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore selection.
     */
    private var selected: Boolean = false

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun isSelected(): Boolean {
        return selected
    }
}
