/*
 * Lists ContactDto entries in item_block_or_hide rows, handing each contact to the row binding as
 * its contact variable; the adapter keeps no state and adds no click handling of its own.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ContactItemBinding
import com.fenlerel.messenger.db.model.ContactDto

class BlockOrHideAdapter : BaseItemAdapter<ContactDto, BaseViewHolder<out ContactItemBinding>>() {
    override fun convert(holder: BaseViewHolder<out ContactItemBinding>, item: ContactDto) {
        holder.binding.contact = item
        // Runs after the binding variable is assigned, so the base logic works on a row already
        // holding this contact.
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_block_or_hide
    }
}
