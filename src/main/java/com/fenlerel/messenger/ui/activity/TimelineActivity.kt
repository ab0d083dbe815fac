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
import com.fenlerel.messenger.databinding.TimelineBinding
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.ResourceFetcher
import com.fenlerel.messenger.ui.adapter.TimelineContentAdapter
import com.fenlerel.messenger.ui.adapter.TimelineForwardAdapter
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.TimelineViewModel
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

/**
 * The community timeline: the posts of every account, page by page. The "type" extra is the
 * command that lists them (2174); its reply names the page, which the fetcher reads.
 */
class TimelineActivity : BaseActivity<TimelineBinding, TimelineViewModel>(), OnRefreshListener, OnLoadMoreListener {

    private val adapter = MultiTypeAdapter()
    private val timelines = mutableListOf<Timeline>()
    private val icueServiceHttpHandler: ResourceFetcher by lazy { ResourceFetcher() }
    private var type = 2174

    override fun getLayoutId(): Int = R.layout.activity_timeline

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.timeline)
        type = intent.getIntExtra("type", 2174)
        binding?.setActivity(this)
        binding?.viewModel = TimelineViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        // A forwarded post (blockType 6) has its own row; every other post is a content row.
        val contentAdapter = TimelineContentAdapter(this, viewModel!!)
        val forwardAdapter = TimelineForwardAdapter(this, viewModel!!)
        adapter.register(Timeline::class.java).to(contentAdapter, forwardAdapter).withClassLinker {
            if (it.blockType == 6L) TimelineForwardAdapter::class.java else TimelineContentAdapter::class.java
        }
        val openDetail = object : ItemAdapter.OnItemClickListener<Timeline> {
            override fun onItemClick(position: Int, item: Timeline) {
                // Only a post the server holds (state 0) has a detail screen.
                if (item.state == 0) {
                    startActivity<TimelineDetailActivity>("item" to item, "type" to type)
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            }
        }
        contentAdapter.setOnItemClickListener(openDetail)
        forwardAdapter.setOnItemClickListener(openDetail)

        binding?.refreshLayoutBinding?.recyclerView?.adapter = adapter
        binding?.refreshLayoutBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        (binding?.refreshLayoutBinding?.swipeRefreshLayout?.parent as ViewGroup).addView(emptyView, 0)
        binding?.refreshLayoutBinding?.recyclerView?.setEmptyView(emptyView)
        binding?.refreshLayoutBinding?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.refreshLayoutBinding?.swipeRefreshLayout?.setOnLoadMoreListener(this)

        viewModel?.setStringListener(object : MessageListener<String> {
            override fun onMessagesReady(messages: String?, code: Int) {
                if (code != type) return
                // The reply runs on the service's thread, so the page is read here and shown on
                // the UI thread.
                val page = messages?.let { icueServiceHttpHandler.fetchHomePage(it.split(" ").toMutableList()) }
                runOnUiThread {
                    binding?.refreshLayoutBinding?.swipeRefreshLayout?.isLoadingMore = false
                    binding?.refreshLayoutBinding?.swipeRefreshLayout?.isRefreshing = false
                    val posts = page?.comments
                    if (posts != null) {
                        // A refresh replaces the list, a further page is appended.
                        if (!isPermissionGranted) timelines.clear()
                        isPermissionGranted = false
                        timelines.addAll(posts)
                        adapter.items = timelines.toList()
                    } else if (isPermissionGranted) {
                        // The page failed, so the next load-more asks for it again.
                        isPermissionGranted = false
                        stateCode--
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })
        binding?.refreshLayoutBinding?.swipeRefreshLayout?.isRefreshing = true
    }

    override fun onRefresh() {
        stateCode = 1
        isPermissionGranted = false
        viewModel?.startService()
    }

    override fun onLoadMore() {
        stateCode++
        isPermissionGranted = true
        viewModel?.startService(stateCode)
    }
}
