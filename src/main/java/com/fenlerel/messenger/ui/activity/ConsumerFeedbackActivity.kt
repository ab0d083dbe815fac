/*
 * Shows the user's consumer rebates as a paged list with pull-to-refresh and load-more. Refresh
 * sets currentPage to 1, and load-more advances it and sets loadingMore. Both ask the view model,
 * whose listener handles the reply on the UI thread. A reply replaces the list after a refresh and
 * is appended after a load-more. A null reply steps the page back, so the same page is asked for
 * again.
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
import com.fenlerel.messenger.databinding.ConsumerFeedbackBinding
import com.fenlerel.messenger.model.ConsumerrebateBean
import com.fenlerel.messenger.ui.adapter.ConsumerFeedbackAdapter
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.WalletViewModel
import java.lang.ref.WeakReference
import me.drakeet.multitype.MultiTypeAdapter

class ConsumerFeedbackActivity : BaseActivity<ConsumerFeedbackBinding, WalletViewModel>(),
    OnRefreshListener, OnLoadMoreListener {

    override fun getLayoutId(): Int = R.layout.activity_consumer_feedback

    private val adapter = MultiTypeAdapter()
    /**
     * Every row loaded so far, across all pages; the adapter is only ever given copies of it.
     */
    private val rebates = mutableListOf<ConsumerrebateBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleTextView.setText(R.string.consumer_feedback)
        binding?.setActivity(this)
        binding?.setViewModel(WalletViewModel(WeakReference(this), getViewModelProcessor()))
        viewModel = binding?.viewModel

        val consumerFeedbackAdapter = ConsumerFeedbackAdapter()
        adapter.register(ConsumerrebateBean::class.java, consumerFeedbackAdapter)

        binding?.refreshLayout?.recyclerView?.adapter = adapter
        binding?.refreshLayout?.recyclerView?.layoutManager = LinearLayoutManager(this)

        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        (binding?.refreshLayout?.swipeRefreshLayout?.parent as ViewGroup).addView(emptyView, 0)
        binding?.refreshLayout?.recyclerView?.setEmptyView(emptyView)
        binding?.refreshLayout?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.refreshLayout?.swipeRefreshLayout?.setOnLoadMoreListener(this)
        // onCreate sends no request itself; it only puts the layout into the refreshing state.
        binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = true

        viewModel?.setConsumerRebateListener(object : MessageListener<List<ConsumerrebateBean>> {
            override fun onMessagesReady(messages: List<ConsumerrebateBean>?, kind: Int) {
                runOnUiThread {
                    // Both indicators stop on every reply, whether or not it carries rows.
                    binding?.refreshLayout?.swipeRefreshLayout?.isLoadingMore = false
                    binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = false
                    if (messages != null) {
                        // A response that is not a load-more starts the list again.
                        if (!loadingMore) {
                            rebates.clear()
                        }
                        loadingMore = false
                        rebates.addAll(messages)
                        // toList hands the adapter a snapshot, so later clear and addAll calls on
                        // rebates do not change what it shows.
                        adapter.items = rebates.toList()
                    } else if (canLoadMore()) {
                        // For example, a failed load-more of page 3 returns currentPage to 2, so
                        // the next load-more asks for page 3 again.
                        currentPage--
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onLoadMore() {
        currentPage++
        loadingMore = true
        viewModel?.requestConsumerRebate(currentPage)
    }

    override fun onRefresh() {
        currentPage = 1
        loadingMore = false
        viewModel?.requestConsumerRebate()
    }
}
