/*
 * Binds each ChatChoice to the chatChoice variable of an item_choice_layout row, then defers to
 * the base adapter's convert; the adapter holds no fields or listeners of its own.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ChatChoiceBinding
import com.fenlerel.messenger.model.ChatChoice

class ChoiceAdapter : BaseItemAdapter<ChatChoice, BaseViewHolder<out ChatChoiceBinding>>() {

    override fun convert(holder: BaseViewHolder<out ChatChoiceBinding>, item: ChatChoice) {
        holder.binding.chatChoice = item
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_choice_layout
    }
}
