package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.GroupMemberBinding
import com.fenlerel.messenger.db.model.GroupMemberDto

/**
 * A member of the group detail screen: avatar and level.
 */
class GroupDetailAdapter : BaseItemAdapter<GroupMemberDto, BaseViewHolder<out GroupMemberBinding>>() {

    override fun getLayoutRes() = R.layout.item_group_detail

    override fun convert(holder: BaseViewHolder<out GroupMemberBinding>, item: GroupMemberDto) {
        holder.binding.setGroupMember(item)
        super.convert(holder, item)
    }
}
