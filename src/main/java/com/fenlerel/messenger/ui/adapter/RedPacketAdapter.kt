/*
 * Binds each RedPacket to the redPacket variable of an item_take_red_packet row and then calls the
 * base convert; the parentheses around item have no effect.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.RedPacketBinding2
import com.fenlerel.messenger.model.RedPacket

class RedPacketAdapter : BaseItemAdapter<RedPacket, BaseViewHolder<out RedPacketBinding2>>() {

    override fun convert(holder: BaseViewHolder<out RedPacketBinding2>, item: RedPacket) {
        holder.binding.redPacket = (item)
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_take_red_packet
    }
}
