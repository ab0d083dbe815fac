/*
 * Binds ContactDto entries into item_shake rows. It gives each row's binding the contact and the
 * shared ContactVerifyViewModel from the constructor, so all rows' layout expressions use that
 * same view model.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ContactBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.viewmodel.ContactVerifyViewModel

class ShakeAdapter(private val viewModel: ContactVerifyViewModel) : BaseItemAdapter<ContactDto, BaseViewHolder<out ContactBinding>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_shake

    override protected fun convert(holder: BaseViewHolder<out ContactBinding>, item: ContactDto) {
        val dataBinding = holder.binding
        dataBinding.contact = item
        dataBinding.viewModel = viewModel
        super.convert(holder, item)
    }

}
