package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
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
import org.jetbrains.anko.startActivityForResult
import java.lang.ref.WeakReference

/**
 * The community timeline: the posts of every account, page by page. The "type" extra is the
 * command that lists them (2174); its reply names the page, which the fetcher reads. Its menu writes a
 * post, which comes back from TimelinePostActivity and goes to the top; a post's detail gives back
 * the post as it left it.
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
                    startActivityForResult<TimelineDetailActivity>(DETAIL, "item" to item, "type" to type, "position" to position)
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
                // A post sent or deleted here changes the feed, which is asked for again.
                if (code == 2228 && messages == "ok" || code == 2097 && messages != "failure") {
                    runOnUiThread { onRefresh() }
                }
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

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.send_timeline, menu)
        menu?.getItem(1)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_send_timeline) {
            // the new post's local id follows the newest one shown
            startActivityForResult<TimelinePostActivity>(POST, "blockId" to (timelines.firstOrNull()?.blockId ?: 1L))
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val timeline = data?.getSerializableExtra("timeline") as Timeline?
        if (resultCode != Activity.RESULT_OK || timeline == null) return
        val position = data!!.getIntExtra("position", -1)
        if (requestCode == POST) {
            timelines.add(0, timeline)
        } else if (requestCode == DETAIL && position in timelines.indices) {
            timelines[position] = timeline
        }
        adapter.items = timelines.toList()
        adapter.notifyDataSetChanged()
    }

    fun onClickDelete(view: View) {
        // the server's answer (2097) has the feed asked for again
        viewModel?.queryTimeline((view.tag as Timeline).blockId)
    }

    fun onClickShare(view: View) {
        startActivity<TimelineForwardActivity>("item" to view.tag as Timeline)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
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

    companion object {
        private const val POST = 1
        private const val DETAIL = 2
    }
}
