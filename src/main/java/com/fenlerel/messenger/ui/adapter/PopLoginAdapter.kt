/*
 * Binds User entries into item_pop_login rows. Each row's binding gets the user and the
 * LoginViewModel passed to the constructor, so every row shares one view model for its layout
 * expressions.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.UserProfileBinding
import com.fenlerel.messenger.model.User
import com.fenlerel.messenger.viewmodel.LoginViewModel

class PopLoginAdapter(private val viewModel: LoginViewModel) : BaseItemAdapter<User, BaseViewHolder<out UserProfileBinding>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_pop_login

    override protected fun convert(holder: BaseViewHolder<out UserProfileBinding>, item: User) {
        val dataBinding = holder.binding
        dataBinding.user = item
        dataBinding.viewModel = viewModel
        super.convert(holder, item)
    }

}
