/*
 * Holds one chat option (a type code, icon and title) that list code can mark as selected.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import android.graphics.drawable.Drawable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class ChatChoice(val type: Int,
                      val drawable: Drawable,
                      val title: String) : BaseObservable(), Selectable, Serializable {

    /**
     * Outside the constructor, so equals, hashCode and copy ignore it, and every copy starts
     * unselected.
     */
    private var selected: Boolean = false

    override fun setSelected(isSelected: Boolean) {
        selected = isSelected
    }

    override fun isSelected(): Boolean {
        return selected
    }


}
