/*
 * Shows a paged list of third-party transfer records with pull-to-refresh and load-more. Both
 * swipe gestures call the view model's requestThirdPartBills, and the answer comes back through
 * the thirdPartListener set in onCreate, which handles it on the UI thread. The activity keeps
 * records as its own list and gives the adapter a copy after each answer. The gesture handlers and
 * the listener share pageNum and isLoadingMore, which decide whether an answer replaces the list
 * or extends it.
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
import com.fenlerel.messenger.databinding.TransferThirdRecordBinding
import com.fenlerel.messenger.model.ThirdPartBean
import com.fenlerel.messenger.ui.adapter.ThirdPartTransferAdapter
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.WalletViewModel
import me.drakeet.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference

class TransferThirdRecordActivity : BaseActivity<TransferThirdRecordBinding, WalletViewModel>(),
    OnRefreshListener, OnLoadMoreListener {

    private val adapter = MultiTypeAdapter()
    private val records = mutableListOf<ThirdPartBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.transfer_record)
        binding?.activity = this
        binding?.viewModel = WalletViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        // The !! throws if the binding was not created, so registering the adapter relies on the
        // view model set just above.
        adapter.register(ThirdPartBean::class.java, ThirdPartTransferAdapter(binding?.viewModel!!))
        binding?.includeRefreshLayout?.recyclerView?.adapter = adapter
        binding?.includeRefreshLayout?.recyclerView?.layoutManager = LinearLayoutManager(this)

        val view = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        (binding?.includeRefreshLayout?.swipeRefreshLayout?.parent as ViewGroup).addView(view, 0)
        binding?.includeRefreshLayout?.recyclerView?.setEmptyView(view)

        binding?.includeRefreshLayout?.swipeRefreshLayout?.apply {
            setOnRefreshListener(this@TransferThirdRecordActivity)
            setOnLoadMoreListener(this@TransferThirdRecordActivity)
            // The screen opens in the refreshing state, and onCreate sends no request of its own.
            isRefreshing = true
        }

        viewModel?.thirdPartListener = object :
            MessageListener<List<ThirdPartBean>> {
            override fun onMessagesReady(list: List<ThirdPartBean>?, type: Int) {
                runOnUiThread {
                    binding?.includeRefreshLayout?.swipeRefreshLayout?.run {
                        // Inside run these names resolve to the swipe layout's own properties, so
                        // this only stops its indicators; the activity's isLoadingMore is read
                        // further down.
                        isLoadingMore = false
                        isRefreshing = false
                    }
                    // no data: step back the page requested by load-more
                    list?.let {
                        // A refresh replaces the list and a load-more appends to it: with 10
                        // records from page 1, a page 2 of 5 records leaves 15.
                        if (!isLoadingMore) records.clear()
                        isLoadingMore = false
                        records.addAll(list)
                        // The adapter gets a copy, so later changes to records don't reach it
                        // until the next assignment.
                        adapter.items = records.toList()
                    } ?: if (isLoadingMore) pageNum-- else Unit

                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_transfer_third_record
    override fun onLoadMore() {
        // The page is raised before the request, and a null answer steps it back.
        pageNum++
        isLoadingMore = true
        viewModel?.requestThirdPartBills(pageNum)
    }

    override fun onRefresh() {
        // No page is passed; pageNum goes back to the first page.
        pageNum = 1
        isLoadingMore = false
        viewModel?.requestThirdPartBills()
    }

}
