/*
 * Holds one picture's path, title and count together with its parent's title and path, plus a
 * selection flag that callers toggle through Selectable.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class Picture(var path: String? = null,
                   var title: String? = null,
                   var count: Int = 0,
                   var fatherTitle: String? = null,
                   var fatherPath: String? = null) : BaseObservable(),Selectable,Serializable{
  @JvmField var isSelected = false
  override fun setSelected(selected: Boolean) { isSelected = selected }
  override fun isSelected() = isSelected
}
