/*
 * Binds ContactVerifyDto entries into item_search rows. Each row's binding receives the entry as
 * contactVerify together with the single ContactVerifyViewModel passed in, which all rows share
 * for their layout expressions.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ContactVerifyBinding
import com.fenlerel.messenger.db.model.ContactVerifyDto
import com.fenlerel.messenger.viewmodel.ContactVerifyViewModel

class SearchAdapter(private val viewModel: ContactVerifyViewModel) : BaseItemAdapter<ContactVerifyDto, BaseViewHolder<out ContactVerifyBinding>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_search

    override protected fun convert(holder: BaseViewHolder<out ContactVerifyBinding>, item: ContactVerifyDto) {
        val dataBinding = holder.binding
        dataBinding.contactVerify = item
        dataBinding.viewModel = viewModel
        super.convert(holder, item)
    }

}
