/*
 * Shows the exchange records page by page, with pull-to-refresh and load-more. onRefresh resets
 * stateCode to 1 and clears isPermissionGranted, while onLoadMore increments stateCode and sets
 * the flag; both request coins from the view model. The PayPal listener then replaces or appends
 * to coinList depending on the flag and gives the adapter a copy.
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
import com.fenlerel.messenger.databinding.ExchangePaypalRecordBinding
import com.fenlerel.messenger.model.ExchangeCoin
import com.fenlerel.messenger.ui.adapter.ExchangePaypalRecordAdapter
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import me.drakeet.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference
import java.util.ArrayList

class ExchangePaypalRecordActivity : BaseActivity<ExchangePaypalRecordBinding, ExchangeCoinViewModel>(),
    OnRefreshListener, OnLoadMoreListener {


    private val adapter = MultiTypeAdapter()
    /**
     * Holds every page loaded since the last refresh; only copies of it reach the adapter.
     */
    private val coinList = ArrayList<ExchangeCoin>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.exchange_record)

        mBinding?.setActivity(this)
        mBinding?.setViewModel(ExchangeCoinViewModel(WeakReference(this), processorMain))
        setViewModel(mBinding?.viewModel)

        // Rows for ExchangeCoin items are drawn by the record adapter, which is given this
        // screen's view model.
        adapter.register(ExchangeCoin::class.java, ExchangePaypalRecordAdapter(mBinding?.viewModel!!))
        mBinding?.refreshLayoutBinding?.recyclerView?.adapter = adapter
        mBinding?.refreshLayoutBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)

        val empty = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        (mBinding?.refreshLayoutBinding?.swipeRefreshLayout?.parent as ViewGroup).addView(empty, 0)
        mBinding?.refreshLayoutBinding?.recyclerView?.setEmptyView(empty)
        mBinding?.refreshLayoutBinding?.swipeRefreshLayout?.setOnRefreshListener(this)
        mBinding?.refreshLayoutBinding?.swipeRefreshLayout?.setOnLoadMoreListener(this)
        // The refresh indicator is shown as soon as the screen opens.
        mBinding?.refreshLayoutBinding?.swipeRefreshLayout?.isRefreshing = true

        mViewModel?.setPayPalListener(object : MessageListener<List<ExchangeCoin>?> {
            override fun onMessagesReady(list: List<ExchangeCoin>?, status: Int) {
                runOnUiThread {
                    // Both indicators stop on every response, including a null list.
                    mBinding?.refreshLayoutBinding?.swipeRefreshLayout?.isLoadingMore = false
                    mBinding?.refreshLayoutBinding?.swipeRefreshLayout?.isRefreshing = false
                    if (list != null) {
                        // The flag is cleared after each successful response, so the next one
                        // replaces the list unless onLoadMore sets it again.
                        if (!isPermissionGranted) coinList.clear()
                        isPermissionGranted = false
                        coinList.addAll(list)
                        // Load-more results are appended to coinList; a refresh replaces them. The
                        // adapter receives a copy, so later appends do not change its items until
                        // they are reassigned.
                        adapter.items = coinList.toList()
                    } else {
                        // a failed load-more request rolls the page back
                        if (isPermissionGranted) {
                            stateCode -= 1
                        }
                    }
                    // Runs on both branches, so a failed refresh still redraws the current items.
                    adapter.notifyDataSetChanged()
                }
            }
        })


    }

    override fun onLoadMore() {
        // With 10 items from page 1, load-more asks for page 2 and shows 20 on success; if that
        // fails, stateCode drops back to 1 and the next load-more asks for page 2 again.
        stateCode += 1
        isPermissionGranted = true
        mViewModel?.requestCoins(stateCode)
    }

    override fun onRefresh() {
        stateCode = 1
        isPermissionGranted = false
        // Unlike onLoadMore, no page number is passed here.
        mViewModel?.requestCoins()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_paypal_record
    }
}
