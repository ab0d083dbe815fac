/*
 * Binds ContactDto entries into item_official_title rows. Each row's binding receives the contact
 * and the single ContactViewModel given to the constructor, so every row's layout expressions call
 * into the same view model instance.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ContactItemBindingBase
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.viewmodel.ContactViewModel

class OfficialTitleAdapter(private val viewModel: ContactViewModel) : BaseItemAdapter<ContactDto, BaseViewHolder<out ContactItemBindingBase>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_official_title

    override protected fun convert(holder: BaseViewHolder<out ContactItemBindingBase>, item: ContactDto) {
        val dataBinding = holder.binding
        dataBinding.contact = item
        dataBinding.viewModel = viewModel
        super.convert(holder, item)
    }

}
