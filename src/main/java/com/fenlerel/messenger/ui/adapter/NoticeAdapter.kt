/*
 * Binds each Common item, imported as CommonItem, into an item_notice row. It sets the item as the
 * binding's item variable before the base adapter's convert runs; no view model is attached to
 * these rows.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.TextItemBinding
import com.fenlerel.messenger.model.Common as CommonItem

class NoticeAdapter : BaseItemAdapter<CommonItem, BaseViewHolder<out TextItemBinding>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_notice

    override protected fun convert(holder: BaseViewHolder<out TextItemBinding>, item: CommonItem) {
        val dataBinding = holder.binding
        dataBinding.item = item
        super.convert(holder, item)
    }

}
