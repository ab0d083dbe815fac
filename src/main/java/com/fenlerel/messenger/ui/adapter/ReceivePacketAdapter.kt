/*
 * Binds RedPacket entries into item_receive_packet rows. It sets each packet as the binding's
 * redPacket variable before the base adapter's convert runs; no view model is attached to these
 * rows.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.RedPacketBinding
import com.fenlerel.messenger.model.RedPacket

class ReceivePacketAdapter : BaseItemAdapter<RedPacket, BaseViewHolder<out RedPacketBinding>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_receive_packet

    override protected fun convert(holder: BaseViewHolder<out RedPacketBinding>, item: RedPacket) {
        val dataBinding = holder.binding
        dataBinding.redPacket = item
        super.convert(holder, item)
    }

}
