/*
 * Shows one timeline post with its comment thread, lets the user like, comment on, reply to,
 * delete, share or page through it, and hands the updated post back to the caller on back press.
 * onCreate reads the post from the intent and puts it at the head of `timelines`; every other row
 * is a comment. The view model sends requests, and the replies come back through a single string
 * listener keyed by integer tag. Each handler edits `timelines` first, then copies it into the
 * adapter and refreshes the view on the UI thread. `timeline`, `viewModel.timeline` and row 0 are
 * kept pointing at the same post.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.TimelineListBinding
import com.fenlerel.messenger.db.dao.TimeLineDao
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.model.TimelineComment
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.ResourceFetcher
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.TimelineCommentAdapter
import com.fenlerel.messenger.ui.adapter.TimelineContentAdapter
import com.fenlerel.messenger.ui.adapter.TimelineForwardAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.TimelineViewModel
import com.fenlerel.messenger.widget.ConfirmDialog
import java.io.Serializable
import java.lang.ref.WeakReference
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.startActivity

/**
 * Serves as its own refresh and load-more listener for the swipe layout, so pulling down or up
 * calls onRefresh or onLoadMore below.
 */
class TimelineDetailActivity : BaseActivity<TimelineListBinding, TimelineViewModel>(), OnRefreshListener, OnLoadMoreListener {

    override fun getLayoutId(): Int = R.layout.activity_timeline_detail
    /**
     * The post being shown. Replaced when a fresh copy of the block is parsed, and returned to the
     * caller in onBackPressed.
     */
    private var timeline = Timeline()
    private val adapter = MultiTypeAdapter()
    /**
     * Source list for the adapter. Index 0 is always the post and indexes 1 and up are comment
     * rows. The adapter only receives copies of it made with toList.
     */
    private val timelines = mutableListOf<Timeline>()
    /**
     * Reply target picked by tapping a comment. "0" and "" are the values meaning no target, and
     * sendComment restores them after each send.
     */
    private var replyToNickname = ""
    private var replyToAccountId = "0"
    /**
     * Turns space-split server strings into a Timeline block or a list of comments.
     */
    private val parser = ResourceFetcher()
    /**
     * Read from the intent, default 2174. In onLoadMore, 2181 selects sendCommentReply instead of
     * sendComment.
     */
    private var type = 2174
    /**
     * Caller's list position, echoed back unchanged in the result intent.
     */
    private var position = 1

    /**
     * Picks a row binder per Timeline. Rows with a datetime are posts: blockType 6 uses the
     * forward layout and any other value uses the content layout. Rows without a datetime are
     * comments.
     */
    private object ItemTypeClassifier : ClassLinker<Timeline> {
        override fun index(t: Timeline): Class<out ItemViewBinder<Timeline, *>> {
            return if (t.datetime != null) {
                if (t.blockType == 6L) TimelineForwardAdapter::class.java else TimelineContentAdapter::class.java
            } else {
                TimelineCommentAdapter::class.java
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.timeline)
        // The view model gets a weak reference to the activity, so it does not keep a finished
        // activity alive.
        binding?.viewModel = TimelineViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        type = intent.getIntExtra("type",2174)
        position = intent.getIntExtra("position",1)
        // The "item" extra must be a Timeline, otherwise this cast throws and creation fails.
        timeline = intent.getSerializableExtra("item") as Timeline
        viewModel?.timeline = timeline
        timelines.add(0,timeline)

        setupViews()
    }

    fun setupViews() {
        // Comment rows are shown expanded in the detail view. The same adapter instance gets the
        // click listeners registered below.
        val commentAdapter = TimelineCommentAdapter(viewModel!!)
        commentAdapter.isCollapsible = false
        adapter.register(Timeline::class.java)
                .to(TimelineContentAdapter(this, viewModel!!),
                        commentAdapter,
                        TimelineForwardAdapter(this, viewModel!!))
                .withClassLinker(ItemTypeClassifier)  //类型分类器
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.swipeToLoadLayout?.setOnRefreshListener(this)
        binding?.swipeToLoadLayout?.setOnLoadMoreListener(this)
        binding?.recyclerView?.addItemDecoration(DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL))

        // At this point only the post row exists. Comments arrive later through the page tags of
        // the listener.
        adapter.items = timelines.toList()
        // The indicator and list refresh are posted to the UI thread.
        runOnUiThread {
            binding?.swipeToLoadLayout?.isRefreshing = true
            adapter.notifyDataSetChanged()
        }

        // Every server reply for this screen passes through here. The tag decides which branch
        // runs, and tags not listed are only logged.
        viewModel?.setStringListener(object : MessageListener<String> {
            override fun onMessagesReady(data: String?, tag: Int) {
                Logger.logger.log(AppConfig.hostTag, "tag : $tag           data : $data")
                when (tag) {
                    2097 -> {
                        // On success the screen closes itself through ActivityStack rather than
                        // plain finish().
                        if (data == "failure") {
                            Toast.makeText(this@TimelineDetailActivity, getString(R.string.fail), Toast.LENGTH_SHORT).show()
                        } else {
                            ActivityStack.instance.finishActivity(this@TimelineDetailActivity)
                        }
                    }
                    // like state change, data is "<blockId> tick" or "<blockId> untick"
                    2176 -> {
                        if (data == "failure" ) {
                            Toast.makeText(this@TimelineDetailActivity, getString(R.string.fail), Toast.LENGTH_SHORT).show()
                        } else if (data != null) {
                            val list = data.split(' ')
                            when (list[1]) {
                                "tick" -> {
                                    // The like change is applied only when the blockId in the
                                    // message matches the post in row 0. A message for another
                                    // block still refreshes row 0 but changes nothing.
                                    val item = adapter.items[0] as Timeline
                                    if (item.blockId == list[0].toLong()) {
                                        item.likeCount = item.likeCount + 1
                                        // Adds this account's port string to the comma list: "12"
                                        // becomes "12,56" with port 56, while null or "" becomes
                                        // just "56".
                                        if(!item.whoLike.isNullOrEmpty()){
                                            Logger.logger.log(AppConfig.hostTag,"item : 1")
                                            item.whoLike += ","+processorMain.port.toString()
                                        }else{
                                            Logger.logger.log(AppConfig.hostTag,"item : 2")
                                            item.whoLike = processorMain.port.toString()
                                        }
                                        item.likeOrDislike = "like"
                                        // Mirrors the new counts into `timeline`, since that is
                                        // the object returned to the caller.
                                        timeline.likeCount = item.likeCount
                                        timeline.whoLike = item.whoLike
                                        timeline.likeOrDislike = item.likeOrDislike
                                    }
                                    Logger.logger.log(AppConfig.hostTag, "${processorMain.port.toString()}   item : ${item.toString()}")
                                    runOnUiThread {
                                        adapter.notifyItemChanged(0)
                                    }
                                }
                                "untick" -> {
                                    val item = adapter.items[0] as Timeline
                                    if (item.blockId == list[0].toLong()) {
                                        item.likeCount = item.likeCount - 1
                                        // Removes this account's id from the comma-separated list.
                                        // With port 56, "56,12" and "12,56" both leave "12", "56"
                                        // leaves "", and other ids such as "156" stay as they are.
                                        item.whoLike = item.whoLike!!.split(",").filter { it != processorMain.port.toString() }.joinToString(",")
                                        item.likeOrDislike = ""
                                        timeline.likeCount = item.likeCount
                                        timeline.whoLike = item.whoLike
                                        timeline.likeOrDislike = item.likeOrDislike
                                    }
                                    Logger.logger.log(AppConfig.hostTag, "${processorMain.port.toString()}   item : ${item.toString()}")
                                    runOnUiThread {
                                        adapter.notifyItemChanged(0)
                                    }
                                }
                            }
                        }
                    }
                    2179 -> {
                        if (data != null) {
                            if (data.isNotEmpty()){
                                val strings = data.split(" ")
                                // The post fields come from the space-separated tokens. A null
                                // result leaves the list unchanged.
                                val item = parser.fetchTimelineBlock(strings, processorMain.port.toString())
                                if (item != null) {
                                    Logger.logger.log(AppConfig.hostTag, "timeline  :: ${item.toString()}")
                                    // Replaces row 0 in place so the comment rows after it stay
                                    // where they are.
                                    timelines.removeAt(0)
                                    viewModel?.timeline = item
                                    timeline = item
                                    timelines.add(0, item)
                                    adapter.items = timelines.toList()
                                    runOnUiThread {
                                        adapter.notifyItemChanged(0)
                                    }
                                }
                            }
                        }
                    }
                    // comment pages: 2183 and 2186 replace the list, 2184 and 2187 append to it
                    2183,
                    2184,
                    2186,
                    2187 -> {
                        if (data != null) {
                            if (data.isNotEmpty()){
                                val strings = data.split(" ")
                                val comment = parser.fetchComments(strings, processorMain.port.toString())
                                if (comment != null) {
                                    if (comment.comments != null) {
                                        // Reverses the page order before it is stored in the list.
                                        comment.comments = comment.comments?.asReversed()
                                        Logger.logger.log(AppConfig.hostTag, "comment : ${comment.comments.toString()}")
                                        // Clears the pending-page flag set in onLoadMore once a
                                        // non-empty comment list has been stored.
                                        isPermissionGranted = false
                                        when (tag) {
                                            2183,
                                            2186 -> {
                                                // A replacing page keeps the post as row 0 and
                                                // discards all old comments before adding the new
                                                // ones.
                                                timelines.clear()
                                                timelines.add(0, timeline)
                                                timelines.addAll(comment.comments!!)
                                                adapter.items = timelines.toList()
                                                runOnUiThread {
                                                    adapter.notifyDataSetChanged()
                                                }
                                            }
                                            2184,
                                            2187 -> {
                                                timelines.addAll(comment.comments!!)
                                                adapter.items = timelines.toList()
                                                runOnUiThread {
                                                    adapter.notifyDataSetChanged()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A null reply with a page still pending undoes the stateCode
                            // increment made in onLoadMore.
                            if (isPermissionGranted!!) {
                                stateCode -= 1
                            }
                        }
                        // Both swipe indicators are stopped after any page tag, whether or not
                        // comments were parsed.
                        binding?.swipeToLoadLayout?.setLoadingMore(false)
                        binding?.swipeToLoadLayout?.isRefreshing = false
                    }
                }
            }
        })

        commentAdapter.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<Timeline> {
            override fun onItem(index: Int, item: Timeline) {
                // Tapping someone else's comment (index 0 is the post) appends "@ nickname" to the
                // current input and sets the reply target that the next sendComment uses.
                if (item.comment?.accountId != processorMain.port.toString() && index > 0) {
                    val ss = "${binding?.commentBinding?.inputEditText?.text}"
                    binding?.commentBinding?.inputEditText?.setText("$ss@ ${item.comment?.accountNickname}")
                    replyToNickname = item.comment?.accountNickname!!
                    replyToAccountId = item.comment?.accountId!!
                }
            }
        })

        commentAdapter.setOnItemLongClickListener(object : ItemAdapter.IndexedPredicate<Timeline> {
            override fun filter(position: Int, item: Timeline): Boolean {
                // Only the user's own comments, never row 0, open the delete dialog. Returning
                // true consumes every long click, including ignored ones.
                if (item.comment?.accountId == processorMain.port.toString() && position > 0) {
                    Logger.logger.log(AppConfig.hostTag,"item : $item")
                    confirmDialog.setTitle("确认要删除吗?")
                    // The shared dialog's listener is replaced on each long click, so confirming
                    // acts on the row pressed last.
                    confirmDialog.setOnConfirmListener(object :ConfirmDialog.OnConfirmListener{
                        override fun onConfirm(confirmed: Boolean) {
                            if(confirmed){
                                viewModel?.deleteCommentReply(timeline.blockId,item.comment?.commentId.toString())
                                // Updates the count locally right after the delete request,
                                // without waiting for a reply.
                                timelines[0].commentCount = timelines[0].commentCount -1
                                timeline.commentCount = timelines[0].commentCount
                                timelines.removeAt(position)
                                // adapter.items is a separate copy from toList, so the row has to
                                // be removed from both lists to keep indexes aligned.
                                adapter.items.removeAt(position)
                                adapter.notifyDataSetChanged()
                            }
                        }
                    })
                    confirmDialog.showDialog()
                }
                return true
            }
        })
    }

    /**
     * Does nothing but hide the keyboard when the input is empty.
     */
    fun sendComment(@Suppress("UNUSED_PARAMETER") view: View) {
        val ss = "${binding?.commentBinding?.inputEditText?.text}"
        if (ss.isNotEmpty()) {
            // Sends the text with the current reply target, then resets the target so the next
            // comment is not a reply unless another row is tapped.
            viewModel?.forwardBlock(timeline.blockId,replyToAccountId,"text",ss)
            replyToAccountId = "0"
            replyToNickname = ""


            // Adds a local row for the new comment only when a current contact is available.
            // Either way the input is cleared.
            val user = viewModel?.getCurrentContact()
            if (user != null) {
                val comment = TimelineComment()
                val item = Timeline()
                comment.accountId = Security.encryptor.encrypt(user.accountId)
                comment.accountNickname = user.nickname
                comment.content = ss
                comment.datetime = AppHelper.getNowDateTime()
                item.comment = comment

                timelines[0].commentCount = timelines[0].commentCount + 1
                item.commentCount = timelines[0].commentCount
                // Index 1 places the new comment directly under the post, at the top of the
                // thread.
                timelines.add(1,item)
                adapter.items = timelines.toList()
                adapter.notifyDataSetChanged()
            }
            binding?.commentBinding?.inputEditText?.setText("")
        }
        binding?.commentBinding?.inputEditText?.setCursorVisible(false)
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * The tapped view's tag must be a Timeline. A post with state 0 is handed to the view model.
     * Any other state deletes the matching local database row, if one exists.
     */
    fun onClickDelete(view: View) {
        Logger.logger.log(AppConfig.hostTag, "onClickDelete  :  ${(view.tag as Timeline).toString()}")
        val t = (view.tag as Timeline)
        if (t.state == 0) {
            viewModel?.queryTimeline(t.blockId)
        } else {
            val dao = TimeLineDao()
            val timeline = dao.queryById(t.blockId)
            if(timeline!=null){
                dao.delete(timeline)
            }
        }
    }

    fun onClickShare(view: View) {
        val item = view.tag as Timeline
        // Opens the forward screen for the post held in the view's tag.
        startActivity<TimelineForwardActivity>("item" to item)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    /**
     * Sends two view-model requests for the current block. Their replies come back through the
     * string listener.
     */
    override fun onRefresh() {
        viewModel?.queryLikeStatus(timeline.blockId)
        viewModel?.deleteTimeline(timeline.blockId)
    }

    /**
     * Pages from the first comment row's commentId. stateCode and isPermissionGranted mark the
     * request as pending until the page tag handler clears or reverts them.
     */
    override fun onLoadMore() {
        if(timelines.size>1){
            stateCode += 1
            isPermissionGranted = true
            if (type ==2181){
                viewModel?.sendCommentReply(timeline.blockId,timelines[1].comment?.commentId.toString())
            }else{
                viewModel?.sendComment(timeline.blockId,timelines[1].comment?.commentId.toString())
            }
        }else{
            // With no comments there is no page cursor, so the load-more spinner is stopped at
            // once.
            binding?.swipeToLoadLayout?.setLoadingMore(false)
        }
    }

    override fun onBackPressed() {
        // An open sticker panel is closed first. Only a second back press returns the result.
        if (viewModel?.isStickerSelected?.get()!!) {
            viewModel?.isStickerSelected?.set(false)
        } else {
            // Returns the possibly changed post and its original list position with RESULT_OK.
            intent.putExtra("timeline", timeline as Serializable)
            intent.putExtra("position", position)
            setResult(Activity.RESULT_OK, intent)
            ActivityStack.instance.finishActivity(this)
        }
    }

    fun getSticker(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel?.isStickerSelected?.set(true)
    }

    fun onFocus(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel?.isStickerSelected?.set(false)
    }

    /**
     * Created on first use and then reused for every delete confirmation.
     */
    private val confirmDialog: ConfirmDialog by lazy {  ConfirmDialog(this) }
}
