package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.RedPacketSummaryBinding
import com.fenlerel.messenger.model.RedPacket

/**
 * A red packet the user gave: type, date, amount and count.
 */
class GivePacketAdapter : BaseItemAdapter<RedPacket, BaseViewHolder<out RedPacketSummaryBinding>>() {

    override fun getLayoutRes() = R.layout.item_give_packet

    override fun convert(holder: BaseViewHolder<out RedPacketSummaryBinding>, item: RedPacket) {
        holder.binding.setRedPacket(item)
        super.convert(holder, item)
    }
}
