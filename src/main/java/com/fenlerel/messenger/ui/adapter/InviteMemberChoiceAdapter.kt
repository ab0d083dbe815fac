package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ContactAvatarBinding
import com.fenlerel.messenger.db.model.ContactDto

/**
 * The avatar of a contact already chosen for the group.
 */
class InviteMemberChoiceAdapter : BaseItemAdapter<ContactDto, BaseViewHolder<out ContactAvatarBinding>>() {

    override fun getLayoutRes() = R.layout.item_invent_member_choice

    override fun convert(holder: BaseViewHolder<out ContactAvatarBinding>, item: ContactDto) {
        holder.binding.setContact(item)
        super.convert(holder, item)
    }
}
