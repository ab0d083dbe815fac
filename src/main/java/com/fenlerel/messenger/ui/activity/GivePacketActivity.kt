/*
 * Screen titled with the sent red packet string, holding a MultiTypeAdapter and its backing item
 * list. It implements the swipe layout's refresh and load-more listeners, whose bodies are empty
 * here, and onCreate only sets the title.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.BaseRefreshBinding
import com.fenlerel.messenger.viewmodel.RedPacketViewModel
import me.drakeet.multitype.MultiTypeAdapter

class GivePacketActivity : BaseActivity<BaseRefreshBinding, RedPacketViewModel>(),OnRefreshListener,OnLoadMoreListener {

    private val adapter = MultiTypeAdapter()

    /**
     * Typed as Any so the MultiTypeAdapter can hold rows of different kinds.
     */
    private val items : MutableList<Any> = ArrayList()

    override fun getLayoutId() = R.layout.activity_give_packet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.sent_red_packet)
    }

    override fun onRefresh() {
    }

    override fun onLoadMore() {
    }
}
