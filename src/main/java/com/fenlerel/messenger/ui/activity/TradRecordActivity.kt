/*
 * Shows a paged list of IedetailBean records with pull-to-refresh and load-more. onCreate
 * registers TradeRecordAdapter in a MultiTypeAdapter on the recycler view, adds an empty view, and
 * sets a listener on IedetailViewModel that receives each page. onRefresh and onLoadMore set
 * stateCode as the page number and permissionGranted as the load-more flag before calling
 * requestDetails. The listener reads both values to decide whether to append the page, replace the
 * list, or undo the page step.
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
import com.fenlerel.messenger.databinding.TradRecordBinding
import com.fenlerel.messenger.model.IedetailBean
import com.fenlerel.messenger.ui.adapter.TradeRecordAdapter
import com.fenlerel.messenger.viewmodel.IedetailViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import me.drakeet.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference

class TradRecordActivity : BaseActivity<TradRecordBinding, IedetailViewModel>(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Every page's records stay in the list; a load-more response appends to it, any other response replaces it.
     */
    private val adapter = MultiTypeAdapter()
    private val records = mutableListOf<IedetailBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.transaction_record)
        binding?.activity = this
        binding?.viewModel = IedetailViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        // This throws if the binding has no view model, so it must follow the assignment above.
        val viewBinder = TradeRecordAdapter(binding?.viewModel!!)
        adapter.register(IedetailBean::class.java, viewBinder)
        binding?.refreshLayout?.recyclerView?.adapter = adapter
        binding?.refreshLayout?.recyclerView?.layoutManager = LinearLayoutManager(this)
        val emptyView = LayoutInflater.from(this)
            .inflate(R.layout.empty_view, null)
        // The empty view is inserted at index 0 of the swipe layout's parent, so it sits beneath
        // the children that are already there.
        val parent = binding?.refreshLayout?.swipeRefreshLayout?.parent
        (parent as ViewGroup).addView(emptyView, 0)
        binding?.refreshLayout?.recyclerView?.setEmptyView(emptyView)
        binding?.refreshLayout?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.refreshLayout?.swipeRefreshLayout?.setOnLoadMoreListener(this)
        // Shows the refresh spinner before the first response arrives; the listener switches it
        // off again.
        binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = true
        viewModel?.setListener(object : MessageListener<List<IedetailBean>?>{
            override fun onMessagesReady(details: List<IedetailBean>?, code: Int) {
                // Spinner, list and adapter changes are posted to the UI thread, whatever thread
                // delivers the page.
                runOnUiThread {
                    binding?.refreshLayout?.swipeRefreshLayout?.isLoadingMore = false
                    binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = false
                    if (details != null) {
                        // After a refresh the flag is false, so a page of 20 replaces the list;
                        // after a load-more it is true, so 20 more make 40. The flag is reset here
                        // so the next response replaces the list unless another load-more sets it
                        // again.
                        if (!permissionGranted) records.clear()
                        permissionGranted = false
                        records += details
                        // toList hands the adapter a copy, so later changes to records reach the
                        // adapter only through the next setItems.
                        adapter.setItems(records.toList())
                    } else {
                        // Nothing came back for the requested page, so step the page back
                        if (permissionGranted) {
                            // e.g. a load-more asked for page 3 and got null, so stateCode drops
                            // back to 2 and the next load-more asks for page 3 again;
                            // permissionGranted stays true in this case.
                            stateCode = stateCode - 1
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_trad_record
    }

    override fun onLoadMore() {
        // The page is advanced before the request, and the listener's null branch undoes the step.
        stateCode = stateCode + 1
        permissionGranted = true
        viewModel?.requestDetails(stateCode)
    }

    override fun onRefresh() {
        // No page argument is passed; stateCode goes back to the first page.
        stateCode = 1
        permissionGranted = false
        viewModel?.requestDetails()
    }
}
