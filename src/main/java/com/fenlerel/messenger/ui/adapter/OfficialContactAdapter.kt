package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ContactInfoBinding
import com.fenlerel.messenger.db.model.ContactDto

/**
 * An official account cell of the official account grid: avatar and name.
 */
class OfficialContactAdapter : BaseItemAdapter<ContactDto, BaseViewHolder<out ContactInfoBinding>>() {

    override fun getLayoutId(): Int {
        return R.layout.item_contact_officail
    }

    override fun convert(holder: BaseViewHolder<out ContactInfoBinding>, item: ContactDto) {
        holder.binding.setContact(item)
        super.convert(holder, item)
    }
}
