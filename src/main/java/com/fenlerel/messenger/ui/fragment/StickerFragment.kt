/*
 * Shows a paged, pull-to-refresh list of stickers for one tab. Refresh and load-more turn tabIndex
 * into a category string and ask the view model for a page. Results come back through
 * onStickersLoaded, which runs on the UI thread, stops both indicators and either replaces or
 * extends the list. Tapping a row opens the detail screen. The fragment registers as a text
 * observer in initData and stays registered until onDestroy.
 */
package com.fenlerel.messenger.ui.fragment

import android.support.v7.widget.LinearLayoutManager
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseChildFragment
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.RefreshBaseBinding
import com.fenlerel.messenger.model.Sticker
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.MessageListener
import com.fenlerel.messenger.ui.activity.StickerDetailActivity
import com.fenlerel.messenger.ui.adapter.StickerStoreAdapter
import com.fenlerel.messenger.viewmodel.StickerViewModel
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class StickerFragment : BaseChildFragment<RefreshBaseBinding, StickerViewModel>(),
    OnLoadMoreListener, OnRefreshListener, MessageListener {

    private val adapter = MultiTypeAdapter()
    /**
     * Holds every loaded page in order. The adapter only ever gets a copy of this list.
     */
    private val stickers = mutableListOf<Sticker>()
    /**
     * Maps 0 to hot, 1 to new and 2 to free; any other value makes refresh and load-more request
     * nothing. Set it through setTabIndex before the first refresh.
     */
    private var tabIndex = 0

    override fun loadData() {
        // Turns the refresh indicator on only while nothing has been loaded yet.
        if (stickers.isEmpty()) {
            binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = true
        }
    }

    fun setTabIndex(index: Int) {
        tabIndex = index
    }

    override fun initData() {
        binding?.run {
            // Requires the fragment to be attached, since activity!! throws otherwise.
            viewModel = StickerViewModel(WeakReference(activity!!), socketManager)
        }
        val itemAdapter = StickerStoreAdapter()
        adapter.register(Sticker::class.java, itemAdapter)
        binding?.refreshLayout?.recyclerView?.adapter = adapter
        binding?.refreshLayout?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        binding?.refreshLayout?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.refreshLayout?.swipeRefreshLayout?.setOnLoadMoreListener(this)
        itemAdapter.removeClick(false)
        itemAdapter.consumeItemIndex = object : ItemAdapter.IndexedConsumer<Sticker> {
            override fun onItem(index: Int, item: Sticker) {
                activity!!.startActivity<StickerDetailActivity>("sticker" to item)
                activity?.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        }
        EventDispatcher.addTextObserver(this)
    }

    /**
     * A null list is treated as a failed load. For example, if load-more asked for page 3 and gets
     * null, page drops back to 2 when hasPage() is true, so the next load-more asks for page 3
     * again.
     */
    fun onStickersLoaded(list: List<Sticker>?) {
        activity?.runOnUiThread {
            binding?.refreshLayout?.swipeRefreshLayout?.isLoadingMore = false
            binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = false
            list?.let {
                removeZeroData(false)
                // Page 1 replaces the list, and any later page is appended to it.
                if (page == 1) {
                    stickers.clear()
                }
                stickers.addAll(list)
                // Hands the adapter a snapshot, so later changes to stickers do not show until
                // this runs again.
                adapter.items = stickers.toList()
                adapter.notifyDataSetChanged()
            } ?: kotlin.run {
                if (hasPage()) {
                    page = page - 1
                }
            }
        }
    }

    override fun onLoadMore() {
        // The page is advanced before the request, and onStickersLoaded undoes this on a null
        // result.
        page = page + 1
        removeZeroData(true)
        when (tabIndex) {
            0 -> binding?.viewModel?.requestStickerPack("hot", page)
            1 -> binding?.viewModel?.requestStickerPack("new", page)
            2 -> binding?.viewModel?.requestStickerPack("free", page)
        }
    }

    override fun onRefresh() {
        // Resetting to 1 makes the next result clear the old list.
        page = 1
        when (tabIndex) {
            0 -> binding?.viewModel?.requestStickerPack("hot", 1)
            1 -> binding?.viewModel?.requestStickerPack("new", 1)
            2 -> binding?.viewModel?.requestStickerPack("free", 1)
        }
    }

    override fun onTextEvent(type: Int, result: String, file: String, fileType: String, fileId: String) {
        // Only successful events of type 2310 redraw the list, and all others are ignored.
        if (result == "ok") {
            when (type) {
                2310 -> adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onTimedEvent(type: Int, file: String, progress: Long, total: Long, fileId: String) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in initData. It is removed here and not in onDestroyView,
        // so the observer stays registered while the view is rebuilt.
        EventDispatcher.removeTextObserver(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sticker
    }
}
