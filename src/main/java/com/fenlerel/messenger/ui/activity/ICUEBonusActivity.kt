/*
 * Lists daily bonus entries in a pull-to-refresh list. onCreate registers IcueBonusAdapter for
 * DailyBonus in a MultiTypeAdapter, and wires the recycler view, an empty view and the refresh and
 * load-more listeners. It also sets a WalletViewModel listener. Both pull gestures call
 * requestDailyBonus, and the listener stops both spinners and shows the returned list.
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
import com.fenlerel.messenger.databinding.ICUEBonusBinding
import com.fenlerel.messenger.model.DailyBonus
import com.fenlerel.messenger.ui.adapter.IcueBonusAdapter
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.WalletViewModel
import me.drakeet.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference

class ICUEBonusActivity: BaseActivity<ICUEBonusBinding, WalletViewModel>(), OnRefreshListener, OnLoadMoreListener{

    private val adapter = MultiTypeAdapter()
    /**
     * The list of the last response. The adapter gets a copy through toList.
     */
    private val bonuses = mutableListOf<DailyBonus>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.icue_bonus)

        mBinding?.setActivity(this)

        mBinding?.viewModel = WalletViewModel(WeakReference(this), processorMain)

        setViewModel(mBinding?.viewModel)

        // The !! relies on the view model set just above, and IcueBonusAdapter gets that same
        // instance.
        adapter.register(DailyBonus::class.java, IcueBonusAdapter(mBinding?.viewModel!!))

        mBinding?.refreshList?.recyclerView?.layoutManager = LinearLayoutManager(this)
        mBinding?.refreshList?.recyclerView?.adapter = adapter

        // The empty view is added at index 0 of the refresh layout's parent, so it comes first
        // among that parent's children. It is then passed to the recycler view's setEmptyView.
        val empty = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        (mBinding?.refreshList?.swipeRefreshLayout?.parent as ViewGroup).addView(empty, 0)
        mBinding?.refreshList?.recyclerView?.setEmptyView(empty)

        mBinding?.refreshList?.swipeRefreshLayout?.setOnRefreshListener(this)
        mBinding?.refreshList?.swipeRefreshLayout?.setOnLoadMoreListener(this)

        // The list starts in the refreshing state. The listener below clears it, along with
        // isLoadingMore, on each reply, whichever gesture sent the request.
        mBinding?.refreshList?.swipeRefreshLayout?.isRefreshing = true


        viewModel?.setDailyBonusListener(object: MessageListener<List<DailyBonus>?> {
            override fun onMessagesReady(b: List<DailyBonus>?, i: Int) {

                runOnUiThread {

                    mBinding?.refreshList?.swipeRefreshLayout?.isLoadingMore = false
                    mBinding?.refreshList?.swipeRefreshLayout?.isRefreshing = false

                    // The reply holds the whole list, so it replaces the shown items. A null list
                    // leaves the shown items as they were.
                    b?.let {
                        bonuses.clear()
                        bonuses.addAll(it)
                        adapter.items = bonuses.toList()
                    }

                    // This runs even for a null reply, so the list is redrawn with its previous
                    // items.
                    adapter.notifyDataSetChanged()

                }
            }

        })


    }

    override fun getLayoutId() =  R.layout.activity_icue_bonus


    /**
     * Load-more and refresh send the same request, and the listener shows whatever returns.
     */
    override fun onLoadMore() {

        viewModel?.requestDailyBonus()

    }

    override fun onRefresh() {

        viewModel?.requestDailyBonus()

    }

}
