package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.EmojiItemBinding
import com.fenlerel.messenger.model.Common as CommonItem

/**
 * An emoji cell of the emoji page.
 */
class EmojiAdapter : BaseItemAdapter<CommonItem, BaseViewHolder<out EmojiItemBinding>>() {

    override fun getLayoutRes() = R.layout.item_emoji

    override fun convert(holder: BaseViewHolder<out EmojiItemBinding>, item: CommonItem) {
        holder.binding.setEmoji(item)
        super.convert(holder, item)
    }
}
