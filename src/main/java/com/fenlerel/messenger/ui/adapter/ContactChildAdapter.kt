package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ContactItemBinding3
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.viewmodel.ContactViewModel

/**
 * A contact row of the contact list: avatar, name, level and signature.
 */
class ContactChildAdapter(
    private val viewModel: ContactViewModel
) : BaseItemAdapter<ContactDto, BaseViewHolder<out ContactItemBinding3>>() {

    override fun getLayoutId(): Int {
        return R.layout.item_contact_child_content
    }

    override fun convert(holder: BaseViewHolder<out ContactItemBinding3>, item: ContactDto) {
        holder.binding.setContact(item)
        holder.binding.setViewModel(viewModel)
        super.convert(holder, item)
    }
}
