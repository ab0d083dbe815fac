/*
 * Chooses the row binder for each RedPacket. A null or empty appendMsg selects RedPacketAdapter,
 * and any other value selects RedPacketTitleAdapter.
 */
package com.fenlerel.messenger.ui.activity

import com.fenlerel.messenger.model.RedPacket
import com.fenlerel.messenger.ui.adapter.RedPacketAdapter
import com.fenlerel.messenger.ui.adapter.RedPacketTitleAdapter
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

/**
 * Description:红包显示类型适配器
 */
object RedPacketTypeRouter : ClassLinker<RedPacket> {
    override fun index(it: RedPacket): Class<out ItemViewBinder<RedPacket, *>> {
        if (it.appendMsg.isNullOrEmpty()) {
            return RedPacketAdapter::class.java
        }
        return RedPacketTitleAdapter::class.java
    }
}
