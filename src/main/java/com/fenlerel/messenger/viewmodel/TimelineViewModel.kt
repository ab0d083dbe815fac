/*
 * View model for a timeline screen. It sends numbered commands through a CommandHandler built over
 * the SocketManager. Replies arrive in onCommandResult, onCommandFailed and onStreamData, which
 * init registers with EventDispatcher, and are passed on to the string or contact listener
 * together with their tag. Local state is a HomePage stored as JSON in a TimeLineDto row keyed by
 * account id: loadTimeline reads it into homePage and timeLineDto, and saveTimelineList,
 * modifyTimeLine and forwardTimeLine write it back. The companion object holds data-binding
 * adapters that fill image views, text views and like lists, or attach click listeners, from
 * Timeline items, loading media off the main thread.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.TimeLineDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.TimeLineDto
import com.fenlerel.messenger.model.HomePage
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.RecordParser as ICUEServiceControl
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.ResourceFetcher
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.ui.adapter.TimelineTickPicAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.widget.ExpandableTextView
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import me.drakeet.multitype.MultiTypeAdapter
import me.panpf.sketch.SketchImageView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference

class TimelineViewModel(val weakReference: WeakReference<Context>, private val processorMain: SocketManager) : BaseViewModel() {


    private var statusIndex:Int = 0

    /**
     * Looked up once, on first access, by the encrypted port string; the !! throws if no contact
     * row has that key.
     */
    val contactDto: ContactDto by lazy {
        ContactDao().queryById(Security.Encryptor.encrypt(processorMain.port.toString()))!!
    }

    /**
     * Created on first command, so the Context behind weakReference must still be alive at that
     * moment, or get()!! throws.
     */
    private val commandHandler: CommandHandler by lazy {
        CommandHandler(processorMain, weakReference.get()!!)
    }

    private val icueServiceControl: ICUEServiceControl by lazy {
        ICUEServiceControl(weakReference.get()!!, processorMain.port)
    }
    private val parser by lazy { ResourceFetcher() }

    /**
     * Set by loadTimeline and setTimeLineDto and written back by saveTimelineList, which requires
     * it to be non-null.
     */
    private var timeLineDto: TimeLineDto? = null
    var homePage :HomePage = HomePage()
    // fields, so the getters below stay the only ones the bindings call
    @JvmField val coverText = ObservableField<String>()
    @JvmField val coverUrl = ObservableField<String>()
    fun getCoverText(): ObservableField<String> {
        return coverText
    }

    fun getCoverUrl(): ObservableField<String> {
        return coverUrl
    }

    /**
     * Read by bindTimelineData as the key handed to setConvertText with
     * mConvertTextCollapsedStatus, so set it before the row is bound.
     */
    fun setStatusIndex(twitterIndex: Int){
        this.statusIndex = twitterIndex
    }

    fun getStatusIndex():Int{
        return statusIndex
    }

    /**
     * Only the exact string "like" selects the pressed icon; any other value, null included, gets
     * the plain one. The !! throws if the resource cannot be resolved.
     */
    fun getLikeDrawable(v: View, timeline: Timeline):Drawable{
        Logger.log(AppConfig2.getHostTag(),"-----setLikeDrawable----"+timeline.likeOrDislike)
        val drawable: Drawable?
        if(timeline.likeOrDislike=="like"){
            drawable = ContextCompat.getDrawable(v.context, R.drawable.ic_like_pressed)
        }else{
            drawable = ContextCompat.getDrawable(v.context, R.drawable.ic_official_detail_like)
        }
        return drawable!!
    }

    fun findContact(accountId: String):ContactDto?{
        return ChatDataHelper.findContactByAccountId(accountId)
    }

    fun getCurrentContact():ContactDto?{
        return ChatDataHelper.selfContact
    }

    /**
     * Builds a header-style Timeline with id 0 from a contact, putting the signature in
     * contentText.
     */
    fun buildTimeline(contactDto: ContactDto):Timeline{
        val timeline = Timeline(0,
                accountId = contactDto.accountId,
                account = contactDto.account,
                nickname = contactDto.nickname,
                contentText = contactDto.signature)
        return timeline
    }

    /**
     * Each command method below only sends a tag and string arguments; its answer comes back
     * asynchronously through onCommandResult or onCommandFailed under the same tag.
     */
    fun queryContact(accountId: String){
        commandHandler.onCommand(2096,accountId)
    }
    /**
     * 号码是否存在
     */
    fun checkContactExists(accountId: String){
        commandHandler.onCommand(2069,accountId);
    }
    /**
     * 查询用户的状态
     */
    fun queryContactStatus(accountId: String){
        commandHandler.onCommand(2070,accountId)
    }

    /**
     * 拉取时间线
     */
    fun sendCommandWithIndex(accountId: String, i: Int = 1) {
        // Both values travel as one argument joined by an underscore, e.g. accountId "u42" with i
        // = 3 sends "u42_3".
        commandHandler.onCommand(2181,"${accountId}_${i}")
    }

    /**
     * 点赞
     */
    fun tickLike(blockId: Long) {
        commandHandler.onCommand(2176,blockId.toString())
    }

    /**
     * 发送图片
     */
    fun uploadPictures(pics: List<String>, command: String) {
        commandHandler.dispatchListCommand(2228, pics, command)
    }

    /**
     * 查询那些人点赞
     */
    fun queryLikeStatus(blockId: Long) {
        commandHandler.onCommand(2179,blockId.toString())
    }

    fun deleteTimeline(blockId: Long){
        commandHandler.onCommand(2186,blockId.toString())
    }

    fun queryTimeline(blockId: Long){
        commandHandler.onCommand(2097,blockId.toString())
    }

    /**
     * 发送评论
     */
    fun sendComment(blockId: Long, commentId: String) {
        commandHandler.onCommand(2187,blockId.toString(),commentId)
    }

    /**
     * 回复评论
     */
    fun sendCommentReply(accountId: Long, commentId: String) {
        commandHandler.onCommand(2184,accountId.toString(),commentId)
    }

    /**
     * 评论时间线
     */
    fun commentTimeline(text: String,blockId:Long){
        // The callers encode the text; it travels as a single-item list, with the blockId as the
        // extra argument.
        commandHandler.dispatchListCommand(2099, listOf(text), blockId.toString())
    }

    /**
     * 删除评论
     */
    fun deleteCommentReply(blockId: Long, commentId: String) {
        commandHandler.onCommand(2180,blockId.toString(),commentId)
    }

    /**
     * 转发时间线
     */
    fun forwardBlock(blockId: Long, chatId: String, type: String, text: String) {
        Logger.log(AppConfig2.getHostTag(),"blockId ："+blockId.toString()+
                "  chatId : "+chatId+"   type : " +
            type+"   text : "+text)
        val encode = AppHelper.encodeSpecialChars(text)
        // The four parts are joined with commas and split again, giving the list [blockId, chatId,
        // type, encoded text]; a comma left in chatId, type or the encoded text splits into extra
        // items.
        commandHandler.dispatchListCommand(2178, (blockId.toString() + "," + chatId + "," + type + "," + encode).split(","))
    }


    /**
     * 上传多媒体文件
     */
    fun uploadPicture(path: String) {
        commandHandler.dispatchListCommand(2227, listOf(path))
    }

    /**
     * 发起timeline 连接
     */
    fun startService(x: Int = 1) {
        // serviceStartFlag lives in the companion object, so the value is shared by every instance
        // of this view model.
        serviceStartFlag = 1
        commandHandler.onCommand(2174,x.toString())
    }

    /**
     * 联系人监听器
     */
    private var contactListener: MessageListener<ContactDto>? = null
    fun setContactListener(listener: MessageListener<ContactDto>) {
        contactListener = listener
    }

    /**
     * 头部监听器
     */
    private var homePageListener: MessageListener<HomePage>? = null

    /**
     * 字符串消息监听器
     */
    private var stringListener: MessageListener<String>? = null
    fun setStringListener(listener: MessageListener<String>) {
        stringListener = listener
    }

    var timeline :Timeline = Timeline()

    /**
     * Replaces the row that saveTimelineList will update, without reloading homePage.
     */
    fun setTimeLineDto(timeLineDto: TimeLineDto?) {
        this.timeLineDto = timeLineDto
    }


    /**
     * 取得被删除的父节点的 accountId
     * 更新这个daoId
     */
    fun modifyTimeLine(timeline: Timeline, blockId: Long, accountId: String, isDelete: Boolean){
        // Reads the parent row by accountId, finds the comment with this blockId, copies the
        // counts and like fields from timeline onto it, optionally removes it, then writes the row
        // back under its existing id. If the row is missing, nothing happens; if no comment
        // matches or comments is null, the row is still serialized and rewritten with the same
        // content.
        Logger.log(AppConfig2.getHostTag(),"modifyTimeLineDto : isDelete "+isDelete)
        Logger.log(AppConfig2.getHostTag(),"modifyTimeLineDto : accountId "+accountId)
        Logger.log(AppConfig2.getHostTag(),"modifyTimeLineDto : blockId "+blockId)

        val gson = Gson()
        val timeLineDao = TimeLineDao()
        val timeLineDto = timeLineDao.queryById(accountId)
        if(timeLineDto!=null){
            val parentHomePage = gson.fromJson<HomePage>(timeLineDto.content, HomePage::class.java)
            val parentComments = parentHomePage.comments
            val originTimeline = parentComments?.firstOrNull { it.blockId==blockId }
            if(originTimeline!=null) {
                originTimeline.commentCount = timeline.commentCount
                originTimeline.likeCount = timeline.likeCount

                originTimeline.likeOrDislike = timeline.likeOrDislike
                originTimeline.whoLike = timeline.whoLike
                if (isDelete) {
                    // The object just found in the list is removed by reference.
                    parentHomePage.comments?.remove(originTimeline)
                }
            }
            val parentHomeString = gson.toJson(parentHomePage)
            // The rebuilt DTO keeps the parent's id, so update overwrites the same row.
            val parentTimelineDto= TimeLineDto(parentHomeString,0,timeLineDto.id)

            timeLineDao.update(parentTimelineDto)
        }
    }

    /**
     * 将回复这条信息,添加到父节点的 comments
     * 更新这个daoId
     */
    fun forwardTimeLine(timeline: Timeline, accountId: String) {
        // Inserts the new item at index 0, so the newest forward is first in the stored comments.
        // When comments is null nothing is inserted, but the row is still rewritten.
        val gson = Gson()
        val timeLineDao = TimeLineDao()
        val timeLineDto = timeLineDao.queryById(accountId)
        if(timeLineDto!=null){
            val parentHomePage = gson.fromJson<HomePage>(timeLineDto.content, HomePage::class.java)
            val parentComments = parentHomePage.comments
            parentComments?.add(0,timeline)
            val parentHomeString = gson.toJson(parentHomePage)
            val parentTimelineDto= TimeLineDto(parentHomeString,0,timeLineDto.id)
            val update = timeLineDao.update(parentTimelineDto)
            Logger.log(AppConfig2.getHostTag(),"forwardTimeLineDto 是否成功 "+update+" 修改之后的size : "+parentHomePage.comments?.size)
        }
    }

    /**
     * 初始化页头 与 评论
     */
    fun loadTimeline(accountId: String): List<Timeline>{
        // Returns the stored comments, without the header, and as a side effect replaces
        // timeLineDto, homePage and possibly coverUrl.
        var list= mutableListOf<Timeline>()
        try {
            Logger.log(AppConfig2.getHostTag(),"accountId : "+accountId)
            val timeLineDao = TimeLineDao()
            val gson = Gson()
            // Queries the "id" column directly; any exception, from the DAO or from JSON parsing,
            // is caught below and the list built so far, possibly empty, is returned.
            timeLineDto = timeLineDao.dao?.queryBuilder()?.where()?.eq("id",accountId)?.queryForFirst()
            // With no matching row, homePage keeps its previous value and the result is empty.
            timeLineDto?.let {
                homePage = gson.fromJson(it.content, HomePage::class.java)

                if(homePage.cover!=null)
                    // coverUrl is changed only when a cover exists, so a previous cover stays when
                    // the new page has none.
                    coverUrl.set(AppHelper.stripDotSuffix(homePage.cover!!))
                if(homePage.comments != null)
                    list.addAll(homePage.comments!!)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return list
    }

    /**
     * 保存页头与评论
     */
    fun saveTimelineList(timelineList: MutableList<Timeline>) {
        // Copies the list so removing the header does not change the caller's list. An empty list
        // makes temp[0] throw.
        val temp = mutableListOf<Timeline>()
        temp.addAll(timelineList)
        // 保存全部时，页头的blockType是 0，需要得到转换
        if(temp[0].blockType == 0.toLong()){
            temp.removeAt(0)
        }

        homePage.comments = temp

        val timeLineDao = TimeLineDao()
        val gson = Gson()
        timeLineDto?.content = gson.toJson(homePage)
        // Requires loadTimeline or setTimeLineDto to have set timeLineDto first; otherwise the !!
        // throws.
        val update = timeLineDao.update(timeLineDto!!)
        Logger.log(AppConfig2.getHostTag(),"saveTimelineList 是否成功 "+update+" 修改之后的size : "+homePage.comments?.size)
    }

    override fun onCommandResult(tag: Int, data: Any?) {
        Logger.log(AppConfig2.getHostTag(), "tag  :  " + tag + "   any  : " + data)
        // Null data is ignored for every tag, and tags not listed here are dropped without any
        // callback.
        when (tag) {
            2069, 2070, 2099, 2228 -> if (data != null ) {
                stringListener?.onMessagesReady(data.toString(), tag)
            }
            2096 -> if (data != null) {
                val contacts = data.toString().split(" ")
                // The reply is split on spaces and the tokens are parsed into a contact for the
                // contact listener.
                contactListener?.onMessagesReady(parser.fetchOfficialAccountInfo(contacts))
            }
            2097 -> if (data != null) {
                val split = data.toString().split(" ")
                // Expects at least two space-separated tokens, e.g. "abc ok" sends "abc"; with a
                // single token, split[1] throws.
                if (split[1] == "ok") {
                    stringListener?.onMessagesReady(split[0], tag)
                } else {
                    stringListener?.onMessagesReady("failure", tag)
                }
            }

            2174, 2175, 2181 -> if (data != null) {
                val aa = data.toString()
                when(aa){
                    "failure" ,"timeout" ,"shutdown"  ,"exist", "notexist" -> stringListener?.onMessagesReady(null, tag)
                    else ->stringListener?.onMessagesReady(data.toString(), tag)
                }

            }
            2176 -> if (data != null) {
                // The second token decides the result, e.g. "123 tick" is forwarded whole; a reply
                // without a space throws on [1].
                val aa = data.toString().split(" ")[1]
                when(aa){
                    "tick", "untick" ->stringListener?.onMessagesReady(data.toString(), tag)
                    else -> stringListener?.onMessagesReady("failure")
                }
            }
            2179, 2184, 2186, 2187 -> if (data != null) {
                val aa = data.toString()
                when(aa){
                   "timeout", "failure",  "exist" ,"notexist" -> stringListener?.onMessagesReady(null, tag)
                    else ->stringListener?.onMessagesReady(data.toString(), tag)
                }
            }
        }

    }

    override fun onCommandFailed(tag: Int, data: Any?) {
        when (tag) {
            2097 -> stringListener?.onMessagesReady("failure", tag)
            2174, 2175 -> stringListener?.onMessagesReady(null, tag)
            2181 -> stringListener?.onMessagesReady(null, tag)
            2227 -> stringListener?.onMessagesReady("failure", tag)
            // Any?.toString() turns a null data into the string "null".
            2228 -> stringListener?.onMessagesReady(data.toString(), tag)

        }

    }

    /**
     * Lazily created observable flags for the layout bindings; each starts false.
     */
    val isSendComment: ObservableBoolean by lazy { ObservableBoolean(false) }
    val isPictureSelect: ObservableBoolean by lazy { ObservableBoolean(false) }
    val isDelete: ObservableBoolean by lazy { ObservableBoolean(false) }
    val isStickerSelect: ObservableBoolean by lazy { ObservableBoolean(false) }
    val isSelect: ObservableBoolean by lazy { ObservableBoolean(false) }
    // the activities and listeners read these flags under their "-ed" names
    val isPictureSelected get() = isPictureSelect
    val isStickerSelected get() = isStickerSelect
    val isSelected get() = isSelect

    /**
     * One collapsed/expanded state array shared by all rows, passed into bindTimelineData and
     * indexed by statusIndex.
     */
    val mConvertTextCollapsedStatus: SparseBooleanArray by lazy { SparseBooleanArray() }

    /**
     * Only tags 2227 and 2228 produce a callback, always with "ok"; every other stream tag is
     * dropped.
     */
    override fun onStreamData(icueMsgType: Int, streamDataBean: RecordStreamDataBean) {
        Logger.log(AppConfig2.getHostTag(), "tag : "+icueMsgType+"    path : "+streamDataBean.toString())
        when (icueMsgType) {
            2096, 2181 -> {
                // these tags need no reply here
            }
            2227 ->{
                stringListener?.onMessagesReady("ok", icueMsgType)
            }
            2228 ->{
                stringListener?.onMessagesReady("ok", icueMsgType)
            }
        }
    }

    init {
        // Registration is what routes command and stream events to the callbacks above.
        EventDispatcher.register(this)
    }

    companion object {
        private var serviceStartFlag = 0

        @BindingAdapter("timelineData", "textCollapsedStatus","viewModel")
        @JvmStatic
        fun bindTimelineData(tv: ExpandableTextView, timeline: Timeline?,mConvertTextCollapsedStatus: SparseBooleanArray ,viewModel: TimelineViewModel) {
            // A null timeline leaves the view unchanged.
            if (timeline != null) {
                var temp = ""
                // Only block types 5 and 6 supply text; any other type leaves temp empty and hides
                // the view. For 5 and 6 a missing postBean or textContent makes the !! throw.
                when(timeline.blockType){
                    5L->{
                        // The CDATA markers are removed before the escaped text is decoded for
                        // display.
                        temp = timeline.postBean?.textContent?.replace("<![CDATA[", "")?.replace("]]>","")!!
                    }
                    6L->{
                        temp = timeline.postBean?.textContent?.replace("<![CDATA[", "")?.replace("]]>","")!!
                    }
                }
                // Text that is a single space counts as empty and hides the view too.
                if(temp.isNotEmpty() &&(temp !=" ")){
                    tv.visibility = View.VISIBLE
                    tv.setConvertText(mConvertTextCollapsedStatus,viewModel.getStatusIndex(),AppHelper.decodeSpecialChars(temp))
                }else{
                    tv.visibility = View.GONE
                }
            }
        }

        @BindingAdapter("imageTimeline")
        @JvmStatic
        fun bindImageTimeline(v: SketchImageView, item: Timeline){
            // The path is resolved off the main thread and shown on the UI thread.
            doAsync(BlockMediaBinder(item, v))
        }
        @BindingAdapter("imageTimelineForward")
        @JvmStatic
        fun bindImageTimelineForward(v: SketchImageView, timeline: Timeline?) {
            println(" Timeline "+timeline)
            // A null timeline hides the view; otherwise PostMediaBinder does its work off the main
            // thread.
            if (timeline == null) {
                v.visibility = View.GONE
            } else {
                doAsync(PostMediaBinder(timeline, v))
            }
        }

        @BindingAdapter("setMultiImageUrl", "viewModel")
        @JvmStatic
        fun bindMultiImageUrl(v: RecyclerView, timeline: Timeline?, viewModel: TimelineViewModel) {
            // Same pattern as above, with MultiImageUrlBinder also holding the view model.
            if (timeline == null) {
                v.visibility = View.GONE
            } else {
                doAsync(MultiImageUrlBinder(timeline, v, viewModel))
            }
        }

        @BindingAdapter("setLikeCountView")
        @JvmStatic
        fun bindLikeCountView(v: RecyclerView, timeline: Timeline?) {
            // A null timeline leaves the view unchanged; a zero like count hides it.
            if (timeline != null ) {
                if (timeline.likeCount > 0) {
                    v.visibility = View.VISIBLE
                    // A fresh adapter and horizontal layout manager are installed on every bind.
                    val adapter = MultiTypeAdapter()
                    val list = mutableListOf<Timeline>()
                    v.adapter = adapter
                    v.layoutManager = LinearLayoutManager(
                            v.context,
                            LinearLayoutManager.HORIZONTAL,
                            false)

                    adapter.register(Timeline::class.java)
                            .to(
                                    TimelineTickPicAdapter()
                            )
                            .withClassLinker { TimelineTickPicAdapter::class.java }

                    val cb = timeline.whoLike
                    if (cb != null) {
                        // header item of the like list
                        list.add(Timeline(postType = 9))
                        // Example: whoLike "a,b" gives [header, a, b] as one item per name, while
                        // "a" with no comma gives [header, timeline], reusing the bound timeline
                        // itself. A null whoLike leaves the list empty though the view stays
                        // visible.
                        val isNum = cb.contains(",")
                        if (isNum) {
                            cb.split(",").forEach {
                                list.add(Timeline(postType = 0, whoLike = it))
                            }
                        }else{
                            list.add(timeline)
                        }
                    }
                    list.toList()
                    adapter.items = list
                    // 更新数据
                    adapter.notifyDataSetChanged()
                }else{
                    v.visibility = View.GONE
                }
            }
        }

        @BindingAdapter("gotoHomePage")
        @JvmStatic
        fun bindGotoHomePage(v: SketchImageView, timeline: Timeline?) {
            // The listener gets the timeline, which may be null, along with the view.
            v.setOnClickListener(OpenContactClickListener(timeline,v))

        }


        @BindingAdapter("imageForwardUrl")
        @JvmStatic
        fun bindImageForwardUrl(v: SketchImageView, url: String){
            // The colour display options are applied before displayImage, so they govern this
            // load.
            v.setOptions(AppConfig2.getColorDisplayOptions())
            v.displayImage(url)
        }

        @BindingAdapter("previewImage")
        @JvmStatic
        fun bindPreviewImage(v: SketchImageView, timeline: Timeline?) {
            // Attaches a PreviewPhotoClickListener; the timeline, which may be null, is handed
            // over together with the view.
            v.setOnClickListener(PreviewPhotoClickListener(timeline,v))

        }

        @BindingAdapter("childImageTimeline", "timeline", "viewModel")
        @JvmStatic
        fun bindChildImageTimeline(v: SketchImageView, homePage: HomePage, timeline: Timeline, viewModel: TimelineViewModel) {
            // Media loads off the main thread through CommentAvatarBinder; the viewModel argument
            // is accepted for the binding but not used here.
            doAsync(CommentAvatarBinder(v, timeline, homePage))
        }
        @BindingAdapter("textComment")
        @JvmStatic
        fun bindTextComment(v: TextView, timeline: Timeline?) {
            if (timeline != null) {
                // Which text is shown depends on the view id. Both branches throw when the source
                // text is missing; the texts travel escaped, as the post's own text does.
                if (v.id == R.id.forward_textcontent) {
                    val replace = timeline.postBean?.textContent?.replace("<![CDATA[", "")?.replace("]]>","")!!
                    v.text = AppHelper.decodeSpecialChars(replace)
                }
                if (v.id == R.id.timeline_comment) {
                    val replace = timeline.comment?.content?.replace("<![CDATA[", "")?.replace("]]>","")!!
                    v.text = AppHelper.decodeSpecialChars(replace)
                }
            }
        }

        @BindingAdapter("onClickAdd", "hasFocusView")
        @JvmStatic
        fun bindOnClickAdd(v: View, viewModel: TimelineViewModel, et: EditText) {
            // Attaches a ClearSelectionClickListener that holds the view model.
            v.setOnClickListener(ClearSelectionClickListener(viewModel))
        }

        @BindingAdapter("videoPlayClick")
        @JvmStatic
        fun bindVideoPlayClick(iv: ImageButton, timeline: Timeline?) {
            // Attaches a PlayVideoClickListener; the timeline, which may be null, is handed over
            // together with the button.
            iv.setOnClickListener(PlayVideoClickListener(timeline,iv))
        }

        @BindingAdapter("location")
        @JvmStatic
        fun bindLocation(view: View, v: AppCompatImageView) {
            // The click listener is set on view; the image view argument is not used.
            view.setOnClickListener(OpenMapClickListener(view))
        }

    }

}
