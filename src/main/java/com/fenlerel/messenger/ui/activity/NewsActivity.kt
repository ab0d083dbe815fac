/*
 * Lists news items in a swipe layout with pull-to-refresh and load-more, filled from an
 * AccountViewModel. onRefresh resets stateCode to 1 and asks for the first page. onLoadMore raises
 * stateCode and marks the request as a load-more through isPermissionGranted. The listener
 * replaces the list on a refresh reply and appends on a load-more reply, then hands the adapter a
 * copy. A failed load-more steps stateCode back, so the same page is asked for next time.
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
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.NewsBinding
import com.fenlerel.messenger.model.NewInfoBean
import com.fenlerel.messenger.ui.adapter.NewsAdapter
import com.fenlerel.messenger.viewmodel.AccountViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class NewsActivity : BaseActivity<NewsBinding, AccountViewModel>(), OnLoadMoreListener, OnRefreshListener {
    override fun getLayoutId() = R.layout.activity_news

    /**
     * Gets a fresh copy of newsList on each reply, while newsList itself is the list that is
     * cleared or grows.
     */
    private val adapter = MultiTypeAdapter()

    private val newsList = mutableListOf<NewInfoBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.news_message)

        binding?.apply {
            setActivity(this@NewsActivity)
            viewModel = AccountViewModel(WeakReference(this@NewsActivity), processorMain)
        }
        viewModel = binding?.viewModel

        val newsAdapter = NewsAdapter()
        adapter.register(NewInfoBean::class.java, newsAdapter)

        val manager = LinearLayoutManager(this)
        binding?.refreshLayout?.recyclerView?.adapter = adapter
        binding?.refreshLayout?.recyclerView?.layoutManager = manager

        binding?.refreshLayout?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.refreshLayout?.swipeRefreshLayout?.setOnLoadMoreListener(this)
        // Shows the spinner at start; each reply below turns off both it and the load-more state.
        binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = true

        val view = LayoutInflater.from(this).inflate(R.layout.empty_view, null)

        val parent = binding?.refreshLayout?.swipeRefreshLayout?.parent

        (parent as ViewGroup).addView(view, 0)

        // The empty view sits at index 0 of the swipe layout's parent and is handed to the list to
        // show when there are no items.
        binding?.refreshLayout?.recyclerView?.setEmptyView(view)

        newsAdapter.isLoadMoreEnabled = false
        newsAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener<NewInfoBean> {
            override fun onItemClick(position: Int, item: NewInfoBean) {
                startActivity<NewsInfoActivity>("news" to item)
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        })

        viewModel?.setNewInfoListener(object : MessageListener<NewInfoBean> {
            override fun onMessagesReady(data: NewInfoBean?, what: Int) {
                runOnUiThread {
                    binding?.refreshLayout?.swipeRefreshLayout?.setLoadingMore(false)
                    binding?.refreshLayout?.swipeRefreshLayout?.isRefreshing = false

                    if (data != null) {
                        // Read and reset here, so the next reply counts as a refresh unless
                        // onLoadMore sets the flag again. Example: a refresh reply with three
                        // items, then a load-more reply with two, leaves five in newsList.
                        val loadingMore = isPermissionGranted
                        isPermissionGranted = false
                        data.newInfo?.let {
                            if (!loadingMore) newsList.clear()
                            newsList.addAll(it)
                            adapter.setItems(newsList.toList())
                        }
                    } else if (isPermissionGranted) {
                        // the page request failed, step the page back
                        stateCode--
                    }

                    // Runs on every reply, including a null one.
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onLoadMore() {
        // Example: after onRefresh the page is 1. One load-more asks for page 2, and if that reply
        // comes back null, the listener sets it back to 1.
        stateCode++
        isPermissionGranted = true
        viewModel?.requestNewInfo(stateCode)
    }

    override fun onRefresh() {
        stateCode = 1
        isPermissionGranted = false
        // No page number is passed here, unlike onLoadMore.
        viewModel?.requestNewInfo()
    }
}
