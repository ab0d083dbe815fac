/*
 * Lists the user's coin purchase records page by page, with pull-to-refresh and load-more from
 * SwipeToLoadLayout. Both gestures call requestCoins on BuyCoinsViewModel. One coins listener then
 * uses isLoadingMore to decide whether the new page replaces rechargeCoins or is appended to it.
 * pageCode is raised before a load-more request and lowered again if that request returns null, so
 * the next attempt asks for the same page.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.BuyCoinsRecordBinding
import com.fenlerel.messenger.model.RechargeCoin
import com.fenlerel.messenger.ui.adapter.BuyCoinsRecordAdapter
import com.fenlerel.messenger.viewmodel.BuyCoinsViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import java.lang.ref.WeakReference
import me.drakeet.multitype.MultiTypeAdapter

class BuyCoinsRecordActivity : BaseActivity<BuyCoinsRecordBinding, BuyCoinsViewModel>(), OnRefreshListener, OnLoadMoreListener {
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * Holds every record loaded so far across pages; only the coins listener changes it.
     */
    private val rechargeCoins = ArrayList<RechargeCoin>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.buy_record)

        binding?.activity = this
        binding?.viewModel = BuyCoinsViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        val itemAdapter = BuyCoinsRecordAdapter()
        adapter.register(RechargeCoin::class.java, itemAdapter)
        binding?.toolbar?.recyclerView?.adapter = adapter
        binding?.toolbar?.recyclerView?.layoutManager = LinearLayoutManager(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        (binding?.toolbar?.swipeRefreshLayout?.parent as ViewGroup).addView(emptyView, 0)
        binding?.toolbar?.recyclerView?.setEmptyView(emptyView)
        binding?.toolbar?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.toolbar?.swipeRefreshLayout?.setOnLoadMoreListener(this)
        // The listeners are registered before this line, so the refresh started here reaches
        // onRefresh and loads the first page.
        binding?.toolbar?.swipeRefreshLayout?.isRefreshing = true

        viewModel?.setOnCoinsListener(object : MessageListener<List<RechargeCoin>?> {
            override fun onMessagesReady(messages: List<RechargeCoin>?, page: Int) {
                runOnUiThread {
                    // Both indicators stop whether the request succeeded or failed.
                    binding?.toolbar?.swipeRefreshLayout?.isLoadingMore = false
                    binding?.toolbar?.swipeRefreshLayout?.isRefreshing = false
                    if (messages != null) {
                        // A refresh starts the list over, while a load-more keeps the pages
                        // already loaded.
                        if (!isLoadingMore) rechargeCoins.clear()
                        isLoadingMore = false
                        rechargeCoins.addAll(messages)
                        // The adapter gets a copy, so later addAll calls do not change the list it
                        // holds. Load-more results are appended to rechargeCoins; a refresh replaces them.
                        adapter.items = rechargeCoins.toList()
                    } else if (isLoadingMore) {
                        // roll back the page requested by the failed load-more
                        pageCode--
                    }
                    // This also runs on failure, when the items are unchanged and the list shows
                    // the same records.
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onLoadMore() {
        // The page is raised and the flag is set before the request, so the listener appends the
        // result. If page 3 returns null, pageCode drops back to 2.
        ++pageCode
        isLoadingMore = true
        viewModel?.requestCoins(pageCode)
    }

    override fun onRefresh() {
        // Refresh requests with the default page and resets pageCode to the first page.
        pageCode = 1
        isLoadingMore = false
        viewModel?.requestCoins()
    }

    override fun getLayoutId(): Int = R.layout.activity_buy_coins_record
}
