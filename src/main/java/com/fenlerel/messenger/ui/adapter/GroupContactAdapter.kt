package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.GroupAvatarBinding
import com.fenlerel.messenger.db.model.GroupsDto

/**
 * A group row of the group list: avatar and name.
 */
class GroupContactAdapter : BaseItemAdapter<GroupsDto, BaseViewHolder<out GroupAvatarBinding>>() {

    override fun getLayoutId(): Int {
        return R.layout.item_contact_group
    }

    override fun convert(holder: BaseViewHolder<out GroupAvatarBinding>, item: GroupsDto) {
        holder.binding.setGroup(item)
        super.convert(holder, item)
    }
}
