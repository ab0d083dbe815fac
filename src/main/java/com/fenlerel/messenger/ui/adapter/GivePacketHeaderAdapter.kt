/*
 * Binds RedPacket items into item_give_packet_header rows. Each row's binding gets the item and
 * the one RedPacketViewModel passed to the constructor, so all rows share that view model in their
 * layout expressions.
 */
package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.RedPacketDetailBinding
import com.fenlerel.messenger.model.RedPacket
import com.fenlerel.messenger.viewmodel.RedPacketViewModel

class GivePacketHeaderAdapter(private val viewModel: RedPacketViewModel) : BaseItemAdapter<RedPacket, BaseViewHolder<out RedPacketDetailBinding>>() {

    override protected val layoutResId: Int
        get() = R.layout.item_give_packet_header

    override protected fun convert(holder: BaseViewHolder<out RedPacketDetailBinding>, item: RedPacket) {
        val dataBinding = holder.binding
        dataBinding.redPacket = item
        dataBinding.viewModel = viewModel
        // Both binding variables are set before the base adapter's convert runs.
        super.convert(holder, item)
    }

}
