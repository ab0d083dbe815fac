/*
 * Models a news entry whose newInfo list can nest more entries of the same type, plus a selection
 * flag for selectable lists.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class NewInfoBean(
    var id:Long = 0,
    var language:String? = null,
    var newsid:Long = 0,
    var datetime:String? = null,
    var title:String? = null,
    var content:String? = null,
    var newInfo:List<NewInfoBean>? = null
) : BaseObservable(), Selectable, Serializable {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode and copy ignore it.
     */
    @JvmField var isSelected: Boolean = false
    override fun setSelected(selected: Boolean) { isSelected = selected }
    override fun isSelected() = isSelected
}
