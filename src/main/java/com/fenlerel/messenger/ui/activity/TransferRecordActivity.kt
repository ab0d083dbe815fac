/*
 * Shows a paged list of transfer records with pull-to-refresh and load-more. onCreate connects a
 * MultiTypeAdapter to the recycler, adds an empty view and installs a listener on the view model.
 * onRefresh and onLoadMore send the requests, and the listener merges each result on the UI
 * thread. stateCode holds the current page, and permissionGranted marks that the pending request
 * is a load-more, so the listener knows whether to append to the list or replace it.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.TransferRecordBinding
import com.fenlerel.messenger.model.TransferBean
import com.fenlerel.messenger.ui.adapter.TransferRecordAdapter
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.WalletViewModel

import java.lang.ref.WeakReference

import me.drakeet.multitype.MultiTypeAdapter

class TransferRecordActivity : BaseActivity<TransferRecordBinding, WalletViewModel>(), OnRefreshListener, OnLoadMoreListener {
    private val adapter = MultiTypeAdapter()
    /**
     * Holds every page loaded since the last refresh; the adapter gets a copy of it after each
     * successful load.
     */
    private val records = mutableListOf<TransferBean>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.transfer_record)
        binding?.activity = this
        binding?.viewModel = WalletViewModel(WeakReference(this), processorMain)
        mViewModel = binding?.viewModel
        val recordBinder = TransferRecordAdapter()
        adapter.register(TransferBean::class.java, recordBinder)
        binding?.refreshLayout?.recyclerView?.adapter = adapter
        binding?.refreshLayout?.recyclerView?.layoutManager = LinearLayoutManager(this)
        // The empty view sits behind the refresh layout, in the same parent
        val view: View = LayoutInflater.from(this@TransferRecordActivity).inflate(R.layout.empty_view, null)
        (binding?.refreshLayout?.swipeRefreshLayout?.parent as ViewGroup).addView(view, 0)
        binding?.refreshLayout?.recyclerView?.setEmptyView(view)
        binding?.refreshLayout?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.refreshLayout?.swipeRefreshLayout?.setOnLoadMoreListener(this@TransferRecordActivity)
        // The spinner is shown before the listener is installed; the listener clears both spinners
        // whenever any result arrives.
        binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = true
        mViewModel?.setTransferListener(object : MessageListener<List<TransferBean>> {
            override fun onMessagesReady(items: List<TransferBean>?, index: Int) {
                runOnUiThread {
                    binding?.refreshLayout?.swipeRefreshLayout?.isLoadingMore = false
                    binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = false
                    if (items != null) {
                        // A refresh replaces the list and a load-more appends to it: 10 items from
                        // page 1 plus 10 from page 2 show 20. The flag is reset so the next result
                        // counts as a refresh unless onLoadMore sets it again.
                        if (!permissionGranted) records.clear()
                        permissionGranted = false
                        records.addAll(items)
                        // The adapter gets a snapshot, so later changes to records only show after
                        // the next assignment.
                        adapter.items = records.toList()
                    } else {
                        // A failed load-more steps the page back
                        if (permissionGranted) stateCode--
                    }
                    adapter.notifyDataSetChanged()
                }

            }
        })
    }

    override fun onLoadMore() {
        // The page is advanced before it is requested: from page 1 this asks for page 2, and a
        // null result puts stateCode back to 1.
        stateCode++
        permissionGranted = true
        mViewModel?.requestTransfers("transfer",stateCode)
    }

    override fun onRefresh() {
        // Restarts paging at 1 and clears the load-more flag, so the listener replaces the list.
        stateCode = 1
        permissionGranted = false
        mViewModel?.requestTransfers("transfer")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transfer_recrod
    }
}
