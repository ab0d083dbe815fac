/*
 * Fills item_pop_choice_picture rows from Picture items, setting only the binding's picture
 * variable before the base convert; unlike ChoicePictureAdapter it takes no mode, limit or click
 * listener.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.PictureBindingBase
import com.fenlerel.messenger.model.Picture

class PopPictureAdapter : BaseItemAdapter<Picture, BaseViewHolder<out PictureBindingBase>>() {
    override fun convert(holder: BaseViewHolder<out PictureBindingBase>, item: Picture) {
        holder.binding.picture = item

        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_pop_choice_picture
    }
}
