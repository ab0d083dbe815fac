/*
 * Shows a paged list of exchange-coin records with pull-to-refresh and load-more, and lets the
 * user cancel a record after confirming. onCreate wires the view model, adapter and empty view,
 * then registers two listeners: one receives record pages, the other receives cancel-related
 * replies. Refresh resets stateCode to 1 and load-more increments it, while isPermissionGranted
 * records whether the pending page should be appended. Cancellation runs from an "onClick" reply
 * to the confirmation dialog, then to viewModel.onCancel, and an "ok" reply sets that record's
 * state to 10.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ExchangeRecordBinding
import com.fenlerel.messenger.model.ExchangeCoin
import com.fenlerel.messenger.ui.adapter.ExchangeRecordAdapter
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import me.drakeet.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference

class ExchangeRecordActivity : BaseActivity<ExchangeRecordBinding, ExchangeCoinViewModel>(),
        OnRefreshListener, OnLoadMoreListener {
    override fun onLoadMore() {
        // Advances the page before requesting it; the flag makes the reply append, and lets a null
        // reply undo the step (page 1 requests 2, null brings it back to 1).
        stateCode++
        isPermissionGranted = true
        viewModel?.requestCoins(stateCode)
    }

    override fun getLayoutId(): Int = R.layout.activity_exchange_record

    private val adapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.exchange_record)
        binding?.activity = this
        binding?.viewModel = ExchangeCoinViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        // The `!!` throws if binding is null; the same view model created above is handed to the
        // item binder.
        adapter.register(ExchangeCoin::class.java, ExchangeRecordAdapter(binding?.viewModel!!))
        binding?.refreshLayoutBinding?.recyclerView?.adapter = adapter
        binding?.refreshLayoutBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        (binding?.refreshLayoutBinding?.swipeRefreshLayout?.parent as ViewGroup).addView(emptyView, 0)
        binding?.refreshLayoutBinding?.recyclerView?.setEmptyView(emptyView)

        binding?.refreshLayoutBinding?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.refreshLayoutBinding?.swipeRefreshLayout?.setOnLoadMoreListener(this)
        // Shows the refreshing indicator as soon as the screen opens.
        binding?.refreshLayoutBinding?.swipeRefreshLayout?.isRefreshing = true

        viewModel?.setOtherListener(object : MessageListener<List<ExchangeCoin>?> {
            override fun onMessagesReady(messages: List<ExchangeCoin>?, code: Int) {
                // Views are touched only on the UI thread, whatever thread delivers the reply.
                runOnUiThread {
                    binding?.refreshLayoutBinding?.swipeRefreshLayout?.isLoadingMore = false
                    binding?.refreshLayoutBinding?.swipeRefreshLayout?.isRefreshing = false
                    if (messages != null) {
                        // A refresh reply replaces the list and a load-more reply appends;
                        // resetting the flag makes the next reply replace by default.
                        if (!isPermissionGranted) records.clear()
                        isPermissionGranted = false
                        records.addAll(messages)
                        // toList hands the adapter a snapshot copy, not the live list.
                        adapter.items = records.toList()
                    } else if (isPermissionGranted) {
                        // A failed load-more rolls the page back, so the next attempt requests the
                        // same page again.
                        stateCode--
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })

        viewModel?.setCancelListener(object : MessageListener<String?> {
            override fun onMessagesReady(messages: String?, code: Int) {
                runOnUiThread {
                    // Only replies with this code are handled; any other code is ignored.
                    if (code == 2322) {
                        loadView2.dismissDialog()
                        if (messages != null) {
                            // the message is "<record id>_<action>"
                            val tokens = messages.split("_")
                            when (tokens[1]) {
                                "onClick" -> {
                                    // Remembered for the dialog's positive button, which sends it
                                    // to onCancel.
                                    selectedId = tokens[0].toLong()
                                    cancelExchangeTipsDialog.show()
                                    return@runOnUiThread
                                }
                                "ok" -> {
                                    // Finds the cancelled record by id and marks it with state 10,
                                    // then redraws just that row.
                                    val index = records.indexOfFirst { exchangeCoin ->
                                        exchangeCoin.id == tokens[0].toLong()
                                    }
                                    records[index].state = 10
                                    adapter.notifyItemChanged(index)
                                    return@runOnUiThread
                                }
                                "checked", "invalid", "failure" -> {
                                    Toast.makeText(this@ExchangeRecordActivity, R.string.fail, Toast.LENGTH_SHORT)
                                        .show()
                                    return@runOnUiThread
                                }
                            }
                            // An action not matched above falls through to the same failure toast.
                            Toast.makeText(this@ExchangeRecordActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                        } else {
                            // A null reply also counts as failure.
                            Toast.makeText(this@ExchangeRecordActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })


    }

    override fun onRefresh() {
        // Refresh restarts at page 1 with the flag cleared, so its reply replaces the list.
        stateCode = 1
        isPermissionGranted = false
        viewModel?.requestCoins()
    }

    /**
     * Records accumulated across pages.
     */
    private val records = ArrayList<ExchangeCoin>()

    /**
     * 0 means nothing selected; the positive button does nothing then.
     */
    private var selectedId: Long = 0


    /**
     * The builder is created on first use and reused, with each show() making a new dialog.
     */
    private val cancelExchangeTipsDialog: AlertDialog.Builder by lazy {
        AlertDialog.Builder(this).apply {
            setMessage(R.string.operation_confirm)
                .setPositiveButton(R.string.sure) { dialog, which ->
                    if (selectedId != 0.toLong()) {
                        // The loading dialog stays up until the cancel reply arrives and dismisses
                        // it.
                        loadView2.showDialog()
                        viewModel?.onCancel(selectedId)
                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, which -> }
        }
    }
}
