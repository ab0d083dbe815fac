/*
 * Shows Common items (imported as CommonItem) in item_buy_coins_online rows; each row's binding
 * receives its item as the item variable, then the base adapter's convert finishes the row.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.AbstractItemBinding
import com.fenlerel.messenger.model.Common as CommonItem

class BuyCoinsOnlineAdapter : BaseItemAdapter<CommonItem, BaseViewHolder<out AbstractItemBinding>>() {
    override fun convert(holder: BaseViewHolder<out AbstractItemBinding>, item: CommonItem) {
        holder.binding.item = item
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_buy_coins_online
    }
}
