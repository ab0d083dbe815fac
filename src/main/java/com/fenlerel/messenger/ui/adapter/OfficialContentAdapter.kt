/*
 * Binds ContactDto entries into item_official_content rows. Each contact is set as the binding's
 * contact variable before the base adapter's convert runs; no view model is attached, so the row
 * layout works from the contact alone.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ContactItemBinding5
import com.fenlerel.messenger.db.model.ContactDto

class OfficialContentAdapter : BaseItemAdapter<ContactDto, BaseViewHolder<out ContactItemBinding5>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_official_content


    override protected fun convert(holder: BaseViewHolder<out ContactItemBinding5>, item: ContactDto) {
        val dataBinding = holder.binding
        dataBinding.contact = item
        super.convert(holder, item)
    }
}
