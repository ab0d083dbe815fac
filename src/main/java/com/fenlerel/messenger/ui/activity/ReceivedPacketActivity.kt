/*
 * Shows a screen titled with the received-red-packet string on the shared refresh-container
 * layout. It implements the swipe layout's refresh and load-more listener interfaces and holds a
 * MultiTypeAdapter and a list of ReceivedRedPacket items.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.RefreshLayoutContainerBinding
import com.fenlerel.messenger.model.ReceivedRedPacket
import com.fenlerel.messenger.viewmodel.RedPacketViewModel
import me.drakeet.multitype.MultiTypeAdapter

class ReceivedPacketActivity : BaseActivity<RefreshLayoutContainerBinding, RedPacketViewModel>(), OnLoadMoreListener, OnRefreshListener {
    override fun getLayoutId(): Int = R.layout.activity_received_packet
    private val adapter = MultiTypeAdapter()
    private val packets = mutableListOf<ReceivedRedPacket>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.received_red_packet)
    }

    override fun onLoadMore() {

    }

    override fun onRefresh() {

    }
}
