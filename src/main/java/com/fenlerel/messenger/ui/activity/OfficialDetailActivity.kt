/*
 * Shows an official account's profile header followed by its paged posts, and lets the user follow
 * or unfollow it. The account arrives as a serialized ContactDto in the intent. The view model
 * builds the header entry, looks up local and remote contact data, and reports results through two
 * listeners set in onCreate. The header sits at index 0 of timelines, and the swipe layout's
 * refresh and load-more callbacks request pages whose replies are merged after it. The shared
 * stateCode and isPermissionGranted values carry the page number and whether a reply belongs to a
 * load-more.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.ActivityOfficialDetailBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.ResourceFetcher as ICUEServiceHttpHandler
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.OfficialDetailAdapter
import com.fenlerel.messenger.ui.adapter.OfficialDetailTitleAdapter
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.TimelineViewModel
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import java.lang.ref.WeakReference

class OfficialDetailActivity : BaseActivity<ActivityOfficialDetailBinding,TimelineViewModel>(),
    OnRefreshListener, OnLoadMoreListener {

    /**
     * Set from the "official" extra in onCreate; a missing extra makes the cast throw.
     */
    private lateinit var official : ContactDto
    private val adapter = MultiTypeAdapter()
    /**
     * Backing list for the adapter: index 0 is the header entry, and later entries are posts from
     * page replies.
     */
    private val timelines = mutableListOf<Timeline>()
    /**
     * Drives the follow icon in onPrepareOptionsMenu; it becomes true at start only when the
     * contact is found locally.
     */
    private var followed = false
    private val icueServiceHttpHandler by lazy {ICUEServiceHttpHandler()}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.detail)
        binding?.activity = this
        binding?.viewModel = TimelineViewModel(WeakReference(this),processor)
        setViewModel(binding?.viewModel)
        official = intent.getSerializableExtra("official") as ContactDto
        titleView.text = official.nickname
        val titleAdapter = OfficialDetailTitleAdapter()
        val contentAdapter = OfficialDetailAdapter(viewModel!!)
        contentAdapter.setSelectable(false)
        // Every Timeline goes through one of two binders, and TimelineTypeResolver chooses between
        // them per item.
        adapter.register(Timeline::class.java).to(titleAdapter,contentAdapter).withClassLinker(TimelineTypeResolver)
        binding?.includeRefreshLayout?.recyclerView?.adapter = adapter
        binding?.includeRefreshLayout?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.includeRefreshLayout?.swipeRefreshLayout?.setOnRefreshListener(this@OfficialDetailActivity)
        binding?.includeRefreshLayout?.swipeRefreshLayout?.setOnLoadMoreListener(this@OfficialDetailActivity)

        // Replies to queryContact land here and set the header's content text to the contact's
        // online value, so a null contact shows the text "null".
        viewModel?.setContactListener(object : MessageListener<ContactDto>{
            override fun onMessagesReady(b: ContactDto?, type: Int) {
                runOnUiThread {
                    // Written both in timelines and in the adapter's own list, since after a page
                    // load the adapter holds a copied list rather than timelines itself.
                    val timelineTemp = timelines[0]
                    timelineTemp.contentText = b?.online.toString()
                    (adapter.items[0] as Timeline).contentText = b?.online.toString()
                    adapter.notifyItemChanged(0)
                    // Turns on the layout's refresh state only once the header is in place, so
                    // timelines[0] exists when onRefresh reads its accountId.
                    binding?.includeRefreshLayout?.swipeRefreshLayout?.isRefreshing = true
                }
            }
        })
        val timeline = viewModel?.buildTimeline(official)!!
        val contact = viewModel?.findContact(official.accountId)
        // A locally stored contact means the account is already followed, so the menu is rebuilt
        // to show the followed icon.
        if (contact != null) {
            followed = true
            invalidateOptionsMenu()
        }
        timelines.add(timeline)
        adapter.setItems(timelines)
        adapter.notifyDataSetChanged()
        // Asks for the remote contact; its reply reaches the contact listener above.
        viewModel?.queryContact(Security.encrypt(official.accountId))
        viewModel?.setStringListener(object : MessageListener<String> {
            override fun onMessagesReady(b: String?, type: Int) {
                // Any reply on this listener ends both the loading-more and refreshing indicators,
                // whatever its type.
                binding?.includeRefreshLayout?.swipeRefreshLayout?.isLoadingMore = false
                binding?.includeRefreshLayout?.swipeRefreshLayout?.isRefreshing = false
                // Types 2069 and 2070 only show a toast; 2181 carries a page of posts as
                // space-separated text.
                when (type){
                    2069 ->{
                        runOnUiThread {
                            val toast = Toast.makeText(this@OfficialDetailActivity,"已关注",Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                    2070 ->{
                        runOnUiThread {
                            val toast = Toast.makeText(this@OfficialDetailActivity,"已取消",Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                    2181 -> {
                        if (b != null) {
                            val strs = b.split(" ")
                            println(" timelineVM result $strs ")
                            val result1 = icueServiceHttpHandler.fetchHomePage(strs)
                            if (result1 != null && result1.accountId != null){
                                // The load-more flag is read and reset before merging, so the next
                                // reply counts as a refresh unless onLoadMore sets it again.
                                val loadingMore = isPermissionGranted
                                isPermissionGranted = false
                                val result = result1.comments
                                if (result != null){
                                    // A refresh keeps only the header: with the header plus 10
                                    // posts, indices 1 to 10 are cleared and the new page is
                                    // appended after index 0, while a load-more appends after the
                                    // existing posts.
                                    if (!loadingMore) timelines.subList(1, timelines.size).clear()
                                    timelines.addAll(result)
                                    // The adapter gets a snapshot, so later edits to timelines
                                    // don't alter its list until the next setItems.
                                    val datas = timelines.toList()
                                    adapter.setItems(datas)
                                    runOnUiThread {
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        }else{
                            // a failed load-more gives back the page it claimed
                            if (isPermissionGranted) stateCode --
                        }
                    }
                }
            }
        })
        contentAdapter.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<Timeline>{
            override fun onItem(index: Int, item: Timeline) {
                // Only items with state 0 open the detail screen, using request code 1 so
                // onActivityResult can match the reply.
                if (item.state == 0) {
                    startActivityForResult<TimelineDetailActivity>(1, "item" to item, "type" to 2181, "position" to index)
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            }
        })
    }

    // the post as its detail screen left it
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null data or a missing extra gives -1, which fails the indices check below.
        val position = data?.getIntExtra("position", -1) ?: -1
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && position in timelines.indices) {
            timelines[position] = data!!.getSerializableExtra("timeline") as Timeline
            adapter.setItems(timelines.toList())
            adapter.notifyItemChanged(position)
        }
    }

    fun onClickShare(view: View) {
        // The share button's tag must hold a Timeline, or the cast throws.
        startActivity<TimelineForwardActivity>("item" to view.tag as Timeline)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_official_detail
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.official_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_follow) {
            if (!followed) viewModel?.checkContactExists(Security.encrypt(official.accountId)) else viewModel?.queryContactStatus(Security.encrypt(official.accountId))
            // The flag flips at once, before any reply, and invalidateOptionsMenu makes
            // onPrepareOptionsMenu swap the icon.
            followed = !followed
            invalidateOptionsMenu()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val item = menu?.findItem(R.id.action_follow)
        item?.icon = ContextCompat.getDrawable(this@OfficialDetailActivity,if (!followed) R.drawable.ic_unfollow else R.drawable.ic_followed)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onLoadMore() {
        // The page counter moves forward before the request: after a refresh sets it to 1, the
        // first load-more asks for page 2, and a reply with null text steps it back to 1.
        stateCode ++
        isPermissionGranted = true
        // Pages are keyed by the header's accountId, so timelines[0] must exist.
        viewModel?.sendCommandWithIndex(Security.encrypt(timelines[0].accountId),stateCode)
    }

    override fun onRefresh() {
        // Refresh asks for the first page again.
        stateCode = 1
        // Clearing the flag marks the next 2181 reply as a refresh, which replaces the posts after
        // the header.
        isPermissionGranted = false
        viewModel?.sendCommandWithIndex(Security.encrypt(timelines[0].accountId))
    }

    object TimelineTypeResolver : ClassLinker<Timeline> {
        /**
         * Title rows and posts share the Timeline type, so blockType alone decides the binder: 0
         * gives the title binder, and any other value gives the content binder.
         */
        override fun index(t: Timeline): Class<out ItemViewBinder<Timeline, *>> {
            return if (t.blockType == 0L) OfficialDetailTitleAdapter::class.java else OfficialDetailAdapter::class.java
        }
    }
}
