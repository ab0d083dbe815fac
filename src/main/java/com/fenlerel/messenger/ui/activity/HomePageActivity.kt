/*
 * Shows one account's home page as a scrolling timeline and handles the replies to the commands it
 * sends. The list `timelines` is the working copy, and the adapter always gets a separate mutable
 * copy of it, so every edit by index is made in both places. onCreate wires three item binders, an
 * optional header row, the cached timeline and a TimelineListener. Server replies reach
 * onMessagesReady with an integer tag, and each tag updates rows, persists the list through the
 * view model or reloads. The cover photo path runs camera (102) or gallery (103), then crop result
 * (104), then upload, ending in reply 2227.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.util.Base64
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.HomePageBinding
import com.fenlerel.messenger.db.dao.TimeLineDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.TimeLineDto
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger as AppLogger
import com.fenlerel.messenger.module.ResourceFetcher as ICUEServiceHttpHandler
import com.fenlerel.messenger.ui.adapter.TimelineContentAdapter
import com.fenlerel.messenger.ui.adapter.TimelineForwardAdapter
import com.fenlerel.messenger.ui.adapter.TimelineTitleAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.PictureUtil
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.TimelineViewModel
import com.fenlerel.messenger.widget.MyBottomSheetDialog
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import java.io.File
import java.lang.ref.WeakReference

/**
 * Acts as the swipe layout's refresh and load-more listener. Those two callbacks set the flags
 * that tell a later 2181 reply whether to replace the list or append to it.
 */
class HomePageActivity : BaseActivity<HomePageBinding, TimelineViewModel>(), OnRefreshListener, OnLoadMoreListener {

    override fun getLayoutId(): Int = R.layout.activity_homepage
    private val adapter = MultiTypeAdapter()
    /**
     * Row order here must match the adapter's items row for row, because deletes and like updates
     * find a row in this list and then change the adapter item at the same index.
     */
    private val timelines = mutableListOf<Timeline>()
    /**
     * Synthetic title row, filled from the contact extra when one is given. Every refresh puts it
     * back at index 0, even when no contact filled it.
     */
    private var headerTimeline: Timeline = Timeline()
    private var accountId: String = ""// 当前的accountId
    /**
     * Starts true, so the first 2181 reply replaces the cached rows instead of appending to them.
     * The 2181 branch sets it back to false after the list is rebuilt.
     */
    private var refreshing: Boolean = true // 正在刷新消息
    private var loadMoreEnabled: Boolean = true
    private val gson = Gson()
    private val timelineDao = TimeLineDao()
    /**
     * Holds the cropped file's path, which is later cut to a name relative to photoPath. The 2227
     * reply copies that value into homePage.cover.
     */
    private var coverPath: String? = null
    /**
     * When set, a refresh inserts it at index 1, right after the header row.
     */
    private var pinnedTimeline: Timeline? = null   //置顶动态
    private val icueServiceHttpHandler: ICUEServiceHttpHandler by lazy { ICUEServiceHttpHandler() }
    /**
     * Built on first access. initCoverDialogListeners reads its views in onCreate, so the dialog
     * is created there and not on the first click.
     */
    private val coverDialog: MyBottomSheetDialog by lazy {
        MyBottomSheetDialog(this).apply {
            setContentView(R.layout.avatar_dialog_bottom_sheet)
        }
    }
    /**
     * The three fields below keep state between separate onActivityResult calls. 102 crops
     * cameraFile, and 104 deletes cameraFile and uploads tempCropPath only if croppedUri was set.
     */
    private var cameraFile: File? = null
    private var croppedUri: Uri? = null
    private var tempCropPath: String? = null

    /**
     * Picks the binder for a row from its blockType: 0 gives the title binder, 6 the forward
     * binder, and any other value, for example 3, the content binder. Each returned class must be
     * one of the three binders registered in onCreate.
     */
    private class TimelineTypeResolver : ClassLinker<Timeline> {
        override fun index(t: Timeline): Class<out ItemViewBinder<Timeline, *>> = when {
            t.blockType == 0L -> TimelineTitleAdapter::class.java
            t.blockType == 6L -> TimelineForwardAdapter::class.java
            else -> TimelineContentAdapter::class.java
        }
    }

    //singleton pattern
    private object TimeLineTypeResolverHolder {
        /**
         * A single resolver instance is shared by every instance of this activity. It keeps no
         * state of its own.
         */
        val resolver = TimelineTypeResolver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.setActivity(this)
        // The view model gets the activity only through a WeakReference. The `viewModel` field
        // below is kept pointing at the same instance as the binding's.
        binding?.viewModel = TimelineViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        titleView.setText(R.string.home)
        // The extra is required, because `!!` throws if it is missing. Later code also calls
        // accountId.toLong(), so the value must be numeric.
        accountId = intent.getStringExtra("accountId")!!
        // Optional. When it is present it must be a ContactDto, and it fills the header row.
        val contact = intent.getSerializableExtra("contact")
        val cx: Context = this

        val titleAdapter = TimelineTitleAdapter(cx, viewModel!!)
        val contentAdapter = TimelineContentAdapter(cx, viewModel!!)
        val forwardAdapter = TimelineForwardAdapter(cx, viewModel!!)
        // Per-item dividers are turned off for content and forward rows. The RecyclerView's
        // DividerItemDecoration added below draws the separators instead.
        forwardAdapter.setShowDivider(false)
        contentAdapter.setShowDivider(false)
        // The binders are registered together for the one Timeline class. The class linker then
        // picks one per row, so the order inside to(...) does not decide which binder is used.
        adapter.register(Timeline::class.java)
                .to(titleAdapter, contentAdapter, forwardAdapter)
                .withClassLinker(TimeLineTypeResolverHolder.resolver)
        binding?.refreshList?.recyclerView?.adapter = adapter
        binding?.refreshList?.recyclerView?.layoutManager = LinearLayoutManager(cx)

        if (contact != null) {
            contact as ContactDto
            headerTimeline.blockType = 0
            headerTimeline.accountId = contact.accountId
            headerTimeline.nickname = contact.nickname
            headerTimeline.contentText = contact.signature.toString()
            timelines.add(headerTimeline)
        }

        if (!loadMoreEnabled)
            binding?.refreshList?.swipeRefreshLayout?.isLoadMoreEnabled = false
        binding?.refreshList?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.refreshList?.swipeRefreshLayout?.setOnLoadMoreListener(this)
        binding?.refreshList?.recyclerView?.addItemDecoration(DividerItemDecoration(cx, DividerItemDecoration.VERTICAL))
        binding?.refreshList?.recyclerView?.setMyFocusable(false)

        // Opens the detail screen only for posted rows (state 0) and never at position 0, the
        // header slot. Request 106 returns the edited row and its position to onActivityResult.
        contentAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener<Timeline> {
            override fun onItemClick(position: Int, timeline: Timeline) {
                if (timeline.state == 0 && position > 0) {
                    startActivityForResult<TimelineDetailActivity>(106, "item" to timeline, "type" to 2181, "position" to position)
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            }
        })

        forwardAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener<Timeline> {
            override fun onItemClick(position: Int, timeline: Timeline) {
                if (position > 0 && timeline.state == 0) {
                    startActivityForResult<TimelineDetailActivity>(106, "item" to timeline, "type" to 2181, "position" to position)
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
            }
        })

        // Offers the cover dialog only when the loaded home page's accountId equals
        // processorMain.port as text. homePage is null until a 2181 reply sets it, so before that
        // a click does nothing.
        titleAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener<Timeline> {
            override fun onItemClick(position: Int, timeline: Timeline) {
                val accountId = viewModel?.homePage?.accountId
                if (accountId == processorMain.port.toString()) {
                    coverDialog.show()
                }
            }
        })
        // The cache read runs inside runOnUiThread, so only the listener registration stays on the
        // background thread. The cached rows are appended after any header row, and the refresh
        // indicator stays on until a 2181 reply turns it off.
        doAsync {
            runOnUiThread {
                val list = viewModel?.loadTimeline(accountId)
                AppLogger.log(AppConfig2.hostTag, "-----个人主页缓存list-----" + list)
                if (list != null) {
                    timelines.addAll(list)
                    adapter.setItems(timelines.toMutableList())
                    binding?.refreshList?.swipeRefreshLayout?.isRefreshing = true
                    adapter.notifyDataSetChanged()
                }
            }
            //timeline listener
            viewModel?.setStringListener(TimelineListener())
        }
        initCoverDialogListeners()
    }

    override fun onResume() {
        super.onResume()
        // The adapter holds its own mutable copy of the list (a one-item toList() could not be
        // cleared), so any removal by index must be made in both timelines and the adapter items to
        // keep positions aligned.
        adapter.getItems().clear()
        // Any adapter item removed without the matching removal in timelines reappears here,
        // because the adapter is rebuilt from timelines each time the activity resumes.
        adapter.setItems(timelines.toMutableList())
        adapter.notifyDataSetChanged()
    }

    /**
     * 得到最新消息
     */
    private fun loadTimelines() {
        // Sends the first-page request with no index. Its reply arrives as tag 2181, and the
        // refreshing and loadingMore flags decide how that reply is merged.
        viewModel?.sendCommandWithIndex(accountId)
    }

    /**
     * The buttons are looked up in the dialog's content view and can be null, which is why each
     * listener is set with a safe call.
     */
    private fun initCoverDialogListeners() {
        val takePhotoBtn = coverDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_take_photo)
        val choicePhotoBtn = coverDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_choice_photo)
        val cancelBtn = coverDialog.findViewById<TextView>(R.id.tv_dialog_bottom_sheet_cancel)
        //拍照上传
        takePhotoBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When the SD card is not mounted, nothing happens and the dialog stays open.
                if (FileUtil.isSdCardMounted(this@HomePageActivity)) {
                    coverDialog.dismiss()
                    // Always the same file name in tempDir, so each capture overwrites the last
                    // one. Branch 102 crops this file and branch 104 deletes it.
                    cameraFile = File(AppConfig2.tempDir, "temp.jpg")
                    startActivityForResult(PictureUtil.createCaptureIntent(this@HomePageActivity, cameraFile!!), 102)
                }
            }
        })
        //从手机相册选择照片
        choicePhotoBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                coverDialog.dismiss()
                startActivityForResult(PictureUtil.pickImageIntent(), 103)
            }
        })
        // 取消
        cancelBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                coverDialog.dismiss()
            }
        })
    }

    /**
     * Marks the next 2181 reply as a full replacement before requesting the first page.
     */
    override fun onRefresh() {
        refreshing = true
        loadTimelines()
    }

    /**
     * view.tag must hold a Timeline, or the cast throws. This activity is finished through
     * ActivityStack before the forward screen starts.
     */
    fun onClickShare(view: View) {
        ActivityStack.finishActivity(this)
        startActivity<TimelineForwardActivity>("item" to view.tag as Timeline)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    /**
     * Rows already posted (state 0) are deleted through the server, and the 2097 reply removes
     * them. Any other state is removed locally at once. For example, a match at index 3 is removed
     * from timelines and from the adapter items at index 3, the list is saved, and the first page
     * is requested again.
     */
    fun onClickDelete(view: View) {
        val timeline = view.tag as Timeline
        AppLogger.log(AppConfig2.hostTag, "onClickDelete  :  " + timeline.toString())
        if (timeline.state == 0) {
            loadView2.showDialog()
            viewModel?.queryTimeline(timeline.blockId)
        } else {
            runOnUiThread {
                for (i in timelines.indices) {
                    if (timelines[i].blockId == timeline.blockId) {
                        val item = timelines.removeAt(i)
                        adapter.getItems().removeAt(i)
                        adapter.notifyItemRemoved(i)
                        viewModel?.saveTimelineList(timelines)
                        viewModel?.modifyTimeLine(item, item.blockId, "0", true)

                        loadTimelines()
                        break
                    }
                }
            }
        }
    }

    /**
     * view.tag must be the row's Long blockId, otherwise nothing matches. The loop does not stop
     * at a match, so every row with that blockId is resent, marked state 1 and saved, and the
     * retry view is hidden.
     */
    fun onClickRetry(view: View) {
        val id = view.tag
        for (i in 0 until timelines.size) {
            val timeline = timelines[i]
            val blockId = timeline.blockId
            if (id is Long && blockId == id) {
                if (timeline.blockType == 6L) {
                    // Forward rows (blockType 6) are resent as a comment on the same blockId
                    // instead of as an upload.
                    viewModel?.commentTimeline(AppHelper.encodeSpecialChars(timeline.postBean?.textContent!!), timeline.blockId)
                    timelines[i].state = 1
                } else {
                    val files = mutableListOf<String>()
                    val extra = StringBuffer()
                    val timelineContent = timeline.postBean?.textContent!!
                    // extra starts as "text,<length of the Base64 text>". For example, the text
                    // "hi" is 2 bytes, encodes to 4 Base64 characters, and gives "text,4".
                    extra.append("text,${Base64.encodeToString(timelineContent.toByteArray(), Base64.NO_WRAP).length}")
                    files.add(timelineContent)

                    val img = timeline.postBean?.imageContent
                    if (img != null && img.isNotEmpty()) {
                        // imageContent is a comma-separated list of names under photoPath. Each
                        // name adds "|image,<type>,<size in bytes>".
                        if (img.contains(",")) {
                            for (item in img.split(",")) {
                                files.add(item)
                                extra.append("|image,${FileUtil.detectFileType(AppConfig2.photoPath + item)},${File(AppConfig2.photoPath + item).length()}")
                            }
                        } else {
                            files.add(img)
                            extra.append("|image,${FileUtil.detectFileType(AppConfig2.photoPath + img)},${File(AppConfig2.photoPath + img).length()}")
                        }
                    }
                    if (timeline.postBean?.videoContent != null && timeline.postBean?.videoContent!!.isNotEmpty()) {
                        files.add(timeline.postBean?.videoContent!!)
                        // Unlike the images, the video size is read from videoContent used
                        // directly as a path, with no photoPath prefix.
                        extra.append("|video,${File(timeline.postBean!!.videoContent?.toString()).length()}")
                    }
                    if (timeline.postBean?.stickerContent != null && timeline.postBean?.stickerContent!!.isNotEmpty()) {
                        // A sticker is sent as a file but adds no entry to extra.
                        files.add(timeline.postBean?.stickerContent!!)
                    }

                    timelines[i].state = 1
                    // The second argument is "<blockId> <extra>", for example "42 text,4|image,…".
                    viewModel?.uploadPictures(files, "${timeline.blockId} $extra")
                }
                viewModel?.saveTimelineList(timelines)
                view.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log(AppConfig2.hostTag, "resultCode : " + requestCode)
        // A non-OK result is ignored for every request code. A cancelled crop therefore leaves
        // cameraFile and croppedUri as they were.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // the post as its detail screen left it
            106 -> {
                // The default of -1 falls outside timelines.indices, so a result without a
                // position changes nothing.
                val position = data!!.getIntExtra("position", -1)
                if (position in timelines.indices) {
                    timelines[position] = data.getSerializableExtra("timeline") as Timeline
                    adapter.setItems(timelines.toMutableList())
                    adapter.notifyItemChanged(position)
                }
            }
            102 -> {//拍照图片
                try {
                    // The current time in milliseconds keeps each crop target name distinct. The
                    // crop is requested at 300 by 300.
                    tempCropPath = AppConfig2.photoPath + System.currentTimeMillis() + "tempCrop"
                    croppedUri = PictureUtil.startCropActivity(this@HomePageActivity, tempCropPath!!,
                            PictureUtil.getFileUri(this@HomePageActivity, cameraFile!!), 300, 300)
                } catch (e: Exception) {
                    val noPhoto = Toast.makeText(this@HomePageActivity, R.string.take_no_photo, Toast.LENGTH_SHORT)
                    noPhoto.show()
                }
            }

            103 -> {//相册图片
                if (data != null) {
                    try {
                        val sourceUri = data.data
                        if (sourceUri != null) {
                            tempCropPath = AppConfig2.photoPath + System.currentTimeMillis() + "tempCrop"
                            croppedUri = PictureUtil.startCropActivity(this@HomePageActivity, tempCropPath!!, sourceUri, 300, 300)
                        }
                    } catch (e: Exception) {
                        val noPhoto = Toast.makeText(this@HomePageActivity, R.string.phone_no_photo, Toast.LENGTH_SHORT)
                        noPhoto.show()
                    }
                }
            }

            104 -> {//裁剪完成
                // The camera temp file is deleted after any crop, including one that started from
                // the gallery, where cameraFile may not exist.
                if (cameraFile != null && cameraFile!!.exists()) {
                    cameraFile!!.delete()
                }

                if (croppedUri != null) {
                    coverPath = tempCropPath

                    if (coverPath != null) {
                        loadView2.showDialog()
                        viewModel?.uploadPicture(coverPath!!)
                        // After the upload call, the stored path loses its photoPath prefix. For
                        // example, photoPath + "123tempCrop" becomes "123tempCrop", which is the
                        // value shown as coverUrl and saved by the 2227 branch.
                        coverPath = coverPath!!.replace(AppConfig2.photoPath, "")
                        viewModel?.coverUrl?.set(coverPath)
                    }
                }
            }
        }
    }

    /**
     * Handles replies by tag. List and adapter changes are mostly posted with runOnUiThread,
     * although the like and cover branches also change rows or the page outside it.
     */
    inner class TimelineListener : MessageListener<String> {
        override fun onMessagesReady(data: String?, tag: Int) {
            AppLogger.log(AppConfig2.hostTag, "timeline tag : " + tag + "           data : " + data)
            when (tag) {
                // timeline list
                2181 -> {
                    runOnUiThread {
                        // Both indicators are cleared for any 2181 reply, whether it carries data
                        // or not.
                        binding?.refreshList?.swipeRefreshLayout?.isLoadingMore = false
                        binding?.refreshList?.swipeRefreshLayout?.isRefreshing = false
                    }
                    if (data != null) {
                        // The reply is split on spaces, and fetchHomePage builds the page from
                        // those tokens.
                        val result = data.split(" ")
                        val homePage = icueServiceHttpHandler.fetchHomePage(result)
                        if (homePage?.cover != null)
                            viewModel!!.coverUrl.set(AppHelper.stripDotSuffix(homePage?.cover!!))
                        AppLogger.log(AppConfig2.hostTag, "isContact : " + loadMoreEnabled)
                        if (homePage != null) {
                            // The whole page is cached as JSON under the numeric accountId, and it
                            // also becomes the view model's current homePage.
                            viewModel?.setTimeLineDto(TimeLineDto(gson.toJson(homePage), 0, accountId.toLong()))
                            viewModel?.homePage = homePage
                        }
                        val contacts = homePage?.comments
                        if (contacts != null) {
                            AppLogger.log(AppConfig2.hostTag, "isContact : " + contacts.toString())
                            if (result.isNotEmpty()) {
                                runOnUiThread {
                                    isLoadMore = false
                                    when (tag) {
                                        2181 -> {
                                            runOnUiThread {
                                                // On refresh the list is rebuilt as header, optional
                                                // pinned row at index 1, then the fetched rows. For
                                                // example, five fetched rows and no pinned row give
                                                // six rows. A load-more reply appends instead. When
                                                // neither flag is set, the rows are dropped.
                                                if (refreshing) {
                                                    refreshing = false
                                                    timelines.clear()
                                                    adapter.getItems().clear()
                                                    timelines.add(headerTimeline)
                                                    if (pinnedTimeline != null)
                                                        timelines.add(1, pinnedTimeline!!)
                                                    timelines.addAll(contacts)
                                                    adapter.setItems(timelines.toMutableList())
                                                    adapter.notifyDataSetChanged()
                                                } else if (loadingMore) {
                                                    loadingMore = false
                                                    timelines.addAll(contacts)
                                                    adapter.setItems(timelines.toMutableList())
                                                    adapter.notifyDataSetChanged()
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    } else if (isLoadMore) {
                        // A null reply during load-more takes back the page increment made in
                        // onLoadMore, so the next load-more asks for the same page again.
                        loadStart--
                    }
                }

                2174 -> {
                    if (data != null) {
                        val result = data.split(" ")
                        icueServiceHttpHandler.fetchHomePage(result)
                    }
                }

                // like / unlike
                2176 -> {
                    // Data is "<blockId> tick" or "<blockId> untick". index counts rows until the
                    // match, so the adapter item at that same index is the one updated.
                    if (data != "failure") {
                        if (data != null) {
                            val result = data.split(" ")
                            var index = 0
                            when (result[1]) {
                                "tick" -> {
                                    for (item in timelines) {
                                        if (item.blockId == result[0].toLong()) {
                                            // For example, "42 tick" adds 1 to likeCount on row 42
                                            // and turns a whoLike of "7,9" into "7,9,<port>", or
                                            // into just "<port>" when it was empty.
                                            item.likeCount += 1
                                            if (item.whoLike != null && item.whoLike!!.isNotEmpty()) {
                                                item.whoLike += ",${processorMain.port}"
                                            } else item.whoLike = "${processorMain.port}"
                                            item.likeOrDislike = "like"
                                            (adapter.getItems()[index] as Timeline).whoLike = item.whoLike
                                            (adapter.getItems()[index] as Timeline).likeOrDislike = item.likeOrDislike
                                            break
                                        }
                                        index++
                                    }
                                }
                                "untick" -> {
                                    for (item in timelines) {
                                        if (item.blockId == result[0].toLong()) {
                                            item.likeCount -= 1
                                            // Removes every occurrence of this port from the comma
                                            // list and clears likeOrDislike.
                                            item.whoLike = item.whoLike!!.split(",").filter { it != "${processorMain.port}" }.joinToString(",")
                                            item.likeOrDislike = ""
                                            (adapter.getItems()[index] as Timeline).whoLike = item.whoLike
                                            (adapter.getItems()[index] as Timeline).likeOrDislike = item.likeOrDislike
                                            break
                                        }
                                        index++
                                    }
                                }
                            }
                            // With no matching row, index ends at timelines.size, and only the
                            // save below runs.
                            if (index < timelines.size)
                                viewModel?.modifyTimeLine(timelines[index], timelines[index].blockId, "0", false)
                            viewModel?.saveTimelineList(timelines)
                            runOnUiThread {
                                adapter.notifyDataSetChanged()
                            }
                        }
                    } else {
                        val failure = getString(R.string.fail)
                        val unChecked = Toast.makeText(this@HomePageActivity, failure, Toast.LENGTH_SHORT)
                        unChecked.show()
                    }
                }

                // forward post
                2099 -> {
                    // A forward reply is handled only when no refresh is pending. On success,
                    // setting refreshing here makes the following 2181 reply replace the list.
                    if (!refreshing) {
                        // On "ok" the first page is requested, and onRefresh then sends a second
                        // request. On failure, the blockId is the fourth space-separated token,
                        // and that row is redrawn without changing its state. The return leaves
                        // onMessagesReady.
                        refreshing = true
                        if (data == "ok") {
                            loadTimelines()
                            onRefresh()
                        } else {
                            refreshing = false
                            AppLogger.log(AppConfig2.hostTag, "TAG_FORWARD_POST failure " + data)
                            val id = data?.split(" ")
                            val blockId = id!![3].toLong()

                            for (i in 0 until timelines.size) {
                                if (timelines[i].blockId == blockId) {
                                    runOnUiThread {
                                        adapter.notifyItemChanged(i)
                                    }
                                    return
                                }
                            }
                        }
                    }
                }

                // delete result
                2097 -> {
                    // Runs entirely on the UI thread. The deleted blockId is the first token of
                    // data.
                    runOnUiThread {
                        loadView2.dismissDialog()
                        if (data != "failure") {
                            for (i in 0 until timelines.size) {
                                if (timelines[i].blockId == data.toString().split(" ")[0].toLong()) {
                                    // The row is removed from timelines and from the adapter items
                                    // at the same index, the list is saved, and the first page is
                                    // requested again.
                                    viewModel?.modifyTimeLine(timelines[i], data.toString().split(" ")[0].toLong(), "0", true)
                                    timelines.removeAt(i)
                                    adapter.getItems().removeAt(i)
                                    adapter.notifyItemRemoved(i)
                                    viewModel?.saveTimelineList(timelines)
                                    loadTimelines()
                                    break
                                }
                            }
                        } else {
                            val failure = getString(R.string.fail)
                            val unChecked = Toast.makeText(this@HomePageActivity, failure, Toast.LENGTH_SHORT)
                            unChecked.show()
                        }
                    }
                }

                // cover upload
                2227 -> {
                    // Completes the cover flow from branch 104 by storing the relative cover name
                    // on the current homePage and saving the list.
                    loadView2.dismissDialog()
                    viewModel?.homePage?.cover = coverPath
                    viewModel?.saveTimelineList(timelines)
                }

                // share post
                2228 -> {
                    // On failure, the blockId is the fifth token. The row is set to state 2, and
                    // the adapter gets a fresh copy before that row is redrawn.
                    if (data == "ok") {
                        loadTimelines()
                        onRefresh()
                    } else {
                        AppLogger.log(AppConfig2.hostTag, "TAG_SET_SHARE_POST failure " + data)
                        val id = data?.split(" ")
                        val blockId = id!![4].toLong()

                        for (i in 0 until timelines.size) {
                            if (timelines[i].blockId == blockId) {
                                timelines[i].state = 2
                                runOnUiThread {
                                    adapter.setItems(timelines.toMutableList())
                                    adapter.notifyItemChanged(i)
                                }
                                break
                            }
                        }
                    }
                }

            }

        }

    }

    /**
     * Moves to the next page index and marks the request as load-more, so the 2181 reply appends
     * rows. A null reply undoes the increment.
     */
    override fun onLoadMore() {
        loadStart++
        isLoadMore = true
        loadingMore = true
        viewModel?.sendCommandWithIndex(accountId, loadStart)
    }
}
