/*
 * Shows RedPacket items in item_take_red_packet_title rows; it sets the same redPacket variable
 * that RedPacketAdapter sets, but through its own layout and binding class.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.ItemRedPacketBindingBase
import com.fenlerel.messenger.model.RedPacket

class RedPacketTitleAdapter : BaseItemAdapter<RedPacket, BaseViewHolder<out ItemRedPacketBindingBase>>() {
    override fun convert(holder: BaseViewHolder<out ItemRedPacketBindingBase>, item: RedPacket) {
        holder.binding.redPacket = item
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_take_red_packet_title
    }
}
