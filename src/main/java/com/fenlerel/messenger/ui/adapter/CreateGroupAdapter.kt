package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ContactItemBinding4
import com.fenlerel.messenger.db.model.ContactDto

/**
 * A contact row with a check box, for picking the members of a group.
 */
class CreateGroupAdapter : BaseItemAdapter<ContactDto, BaseViewHolder<out ContactItemBinding4>>() {

    override fun getLayoutId(): Int {
        return R.layout.item_create_group
    }

    override fun convert(holder: BaseViewHolder<out ContactItemBinding4>, item: ContactDto) {
        holder.binding.setContact(item)
        super.convert(holder, item)
    }
}
