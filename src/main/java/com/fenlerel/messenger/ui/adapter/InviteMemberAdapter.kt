package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ContactSelectBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.viewmodel.ContactViewModel2

/**
 * A contact that can be ticked; the view model tells whether the check box shows.
 */
class InviteMemberAdapter(private val viewModel: ContactViewModel2) :
    BaseItemAdapter<ContactDto, BaseViewHolder<out ContactSelectBinding>>() {

    override fun getLayoutRes() = R.layout.item_invite_member

    override fun convert(holder: BaseViewHolder<out ContactSelectBinding>, item: ContactDto) {
        holder.binding.setContact(item)
        holder.binding.setViewModel(viewModel)
        super.convert(holder, item)
    }
}
