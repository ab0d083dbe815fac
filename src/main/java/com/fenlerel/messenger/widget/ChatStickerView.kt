/*
 * Sticker and emoji picker panel that slides up from the bottom. A horizontal tab strip lists a
 * history tab, an emoji tab and then the installed sticker packs. Picking a tab runs one loader,
 * which clears the shared recyclerViewList and fills it with one grid RecyclerView per page. The
 * tab callback then refreshes the pager and its circle indicator. Sticker taps are saved through
 * the sticker DAO, which is what the history tab reads, and both kinds of tap are passed on to the
 * registered OnItemClickListener.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.databinding.BindingAdapter
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.fenlerel.messenger.R
import com.fenlerel.messenger.R.id as ViewIds
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.db.dao.StickerDao
import com.fenlerel.messenger.db.dao.StickerPackDao
import com.fenlerel.messenger.db.model.StickerDto
import com.fenlerel.messenger.db.model.StickerPackDto
import com.fenlerel.messenger.model.Common as CommonItem
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.ICUEApplication
import com.fenlerel.messenger.ui.activity.StickerStoreActivity
import com.fenlerel.messenger.ui.adapter.EmojiAdapter
import com.fenlerel.messenger.ui.adapter.StickerPackAdapter
import com.fenlerel.messenger.ui.adapter.StickerViewPageAdapter
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.widget.indicator.CirclePageIndicator
import java.io.File
import java.sql.SQLException
import kotlin.jvm.JvmStatic
import me.drakeet.multitype.MultiTypeAdapter
import me.panpf.sketch.uri.AndroidResUriModel
import org.jetbrains.anko.startActivity

class ChatStickerView : RelativeLayout {

    private var itemClickListener: OnItemClickListener? = null

    /**
     * Loaded lazily, on first use, from the view's context.
     */
    private val enterAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.push_bottom_in) }
    private val exitAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.push_bottom_out) }

    /**
     * The pager adapter below holds this same list object, so a loader that clears and refills it
     * changes the pages the pager shows once it is notified.
     */
    internal val recyclerViewList: MutableList<RecyclerView> by lazy { ArrayList<RecyclerView>() }

    internal val pagerAdapter = StickerViewPagerAdapter(recyclerViewList)

    private val stickerPackDao = StickerPackDao()
    private val stickerDao = StickerDao()

    /**
     * Row offset passed to the history query, together with pageSize.
     */
    private var historyOffset = 0L
    /**
     * At most 40 history rows are read, which gives up to 5 pages of 8.
     */
    private val pageSize = 40L

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup()
    }

    /**
     * Runs from every constructor after all property initializers, so multiTypeAdapter is already
     * built here even though it is declared further down.
     */
    private fun setup() {
        View.inflate(context, R.layout.include_sticker_layout, this)
        findViewById<AppCompatImageView>(ViewIds.iv_sticker_layout_store)?.setOnClickListener {
            context.startActivity<StickerStoreActivity>()
        }

        val stickerPackAdapter = StickerPackAdapter()

        // The pack adapter must be registered before items are set, or MultiTypeAdapter has no
        // binder for StickerPackDto.
        multiTypeAdapter.register(StickerPackDto::class.java, stickerPackAdapter)
        val recyclerView: RecyclerView = findViewById(ViewIds.recyclerview_sticker_layout)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        multiTypeAdapter.items = getTitleData()
        multiTypeAdapter.notifyDataSetChanged()
        val recyclerView1: RecyclerView = findViewById(ViewIds.recyclerview_sticker_layout)
        recyclerView1.adapter = multiTypeAdapter
        // Fills recyclerViewList with history pages before the pager adapter is attached below, so
        // the history tab is what appears first.
        getHistoryStickerData()
        stickerPackAdapter.setCallback(object : ItemAdapter.PlainCallback {
            override fun onComplete() {
            }

            override fun onStateChanged(position: Int, selected: Boolean) {
                // Tab positions follow getTitleData: 0 is the history entry, 1 is the emoji entry
                // and 2 onward are database packs.
                when (position) {
                    0 -> getHistoryStickerData()
                    1 -> getEmojiData()
                    else -> {
                        // The cast holds because every item from position 2 on comes from the pack
                        // query.
                        getStickerData((multiTypeAdapter.items[position] as StickerPackDto).packId)
                    }
                }

                // Each loader has already replaced recyclerViewList, so the pager is notified only
                // after it returns.
                pagerAdapter.notifyDataSetChanged()
                findViewById<CirclePageIndicator>(ViewIds.indicator_sticker_layout).setCurrentItem(0)

                // With no pages, for example an empty history, the indicator is hidden.
                if (recyclerViewList.isEmpty()) {
                    findViewById<CirclePageIndicator>(ViewIds.indicator_sticker_layout).visibility = View.GONE
                } else {
                    findViewById<CirclePageIndicator>(ViewIds.indicator_sticker_layout).visibility = View.VISIBLE
                }
            }
        })

        exitAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) { }

            // Hides the view only once the slide-out ends, so the exit animation can be seen
            // before the panel disappears.
            override fun onAnimationEnd(animation: Animation) {
                visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) { }

        })

        findViewById<ViewPager>(ViewIds.viewpager_sticker_layout).adapter = pagerAdapter
        findViewById<CirclePageIndicator>(ViewIds.indicator_sticker_layout).setViewPager(findViewById<ViewPager>(ViewIds.viewpager_sticker_layout))
    }

    internal val multiTypeAdapter = MultiTypeAdapter()

    fun refreshTitle() {
        multiTypeAdapter.items = getTitleData()
        multiTypeAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the tab list: two entries that carry only a drawable thumbnail URI, then packs with
     * status 1, newest createTime first. On SQLException, or if a step of the query chain yields
     * null, only the two fixed entries are returned.
     */
    private fun getTitleData(): List<StickerPackDto> {
        val list = mutableListOf<StickerPackDto>()
        val stickerPackDto = StickerPackDto()
        stickerPackDto.packThumbPath = AndroidResUriModel.makeUriByName("com.fenlerel.messenger", "drawable", "ic_chat_sticker_history")
        list.add(stickerPackDto)
        val stickerPackDto2 = StickerPackDto()
        stickerPackDto2.packThumbPath = AndroidResUriModel.makeUriByName("com.fenlerel.messenger", "drawable", "ic_chat_emoji")
        list.add(stickerPackDto2)
        try {
            stickerPackDao.queryBuilder()?.orderBy("createTime", false)?.where()?.eq("status", 1)?.query()?.let {
                list.addAll(it)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Reads up to pageSize distinct stickers, highest id first, and builds pages of 8 shown in 4
     * columns, so 2 rows each. The list is returned empty when the query finds nothing or fails,
     * and then no pages are built.
     */
    fun getHistoryStickerData(): List<StickerDto> {
        recyclerViewList.clear()
        var list: List<StickerDto> = ArrayList()
        try {
            stickerDao.queryBuilder()?.orderBy("id", false)?.distinct()?.limit(pageSize)?.offset(historyOffset)?.query()?.let {
                if (it.isNotEmpty()) {
                    list += it
                    // Removes repeats by equality; toSet keeps the order in which items first
                    // appear.
                    list = list.toSet().toList()
                    splitIntoPages(list, 8).forEach {
                        val recyclerView = LayoutInflater.from(context).inflate(R.layout.sticker_viewpager, null) as RecyclerView
                        val adapter = MultiTypeAdapter()
                        val stickerViewPageAdapter = StickerViewPageAdapter()
                        stickerViewPageAdapter.setCacheFirst(false)
                        stickerViewPageAdapter.setCallback(StickerClickListener())
                        adapter.register(StickerDto::class.java, stickerViewPageAdapter)
                        recyclerView.layoutManager = GridLayoutManager(context, 4)
                        recyclerView.adapter = adapter
                        adapter.items = it
                        adapter.notifyDataSetChanged()
                        recyclerViewList.add(recyclerView)
                    }
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return list
    }


    /**
     * Builds stickers from the files in the pack's folder under AppConfig2.stickerPath. When the
     * folder can't be listed, or has 3 or fewer files, no pages are built and the list is empty.
     * Entries follow the order of listFiles.
     */
    fun getStickerData(packId: Int): List<StickerDto> {
        recyclerViewList.clear()

        val list = mutableListOf<StickerDto>()
        val path = "${AppConfig2.stickerPath}$packId/"
        var thumbPath = ""
        var fullPath = ""
        val file = File(path)
        val files = file.listFiles()
        if (files != null && files.size > 3) {
            files.forEach {
                var stickerDto: StickerDto? = null
                val fileName = it.name
                // A GIF named, for example, "12.gif" gives id 12, and that file is used as both
                // the full and thumbnail path.
                if (FileUtil.detectFileType("$it") == "gif") {
                    if (fileName.contains("gif")) {
                        // toInt throws NumberFormatException if the part before the first dot is
                        // not a number, and nothing here catches it.
                        val start = fileName.substring(0, fileName.indexOf("."))
                        fullPath = "$it"
                        thumbPath = "$it"
                        stickerDto = StickerDto(start.toInt(), packId, 0, 0, fullPath, thumbPath, 2, 0)
                    }
                } else if (FileUtil.detectFileType("$it".replace("_thumb", "")) == "png") {
                    if (fileName.contains("_thumb")) {
                        val end = fileName.substring(0, fileName.indexOf("_"))
                        val id = end.toInt()
                        fullPath = "$file/$id"
                        thumbPath = "$it"
                        stickerDto = StickerDto(id, packId, 0, 0, fullPath, thumbPath, 2, 0)
                    }
                }
                if (stickerDto != null) {
                    list.add(stickerDto)
                }
            }

            // Stickers from the pack go into pages of 8, shown in 4 columns.
            splitIntoPages(list, 8).forEach {
                val recyclerView = LayoutInflater.from(context).inflate(R.layout.sticker_viewpager, null) as RecyclerView
                val adapter = MultiTypeAdapter()
                val stickerViewPageAdapter = StickerViewPageAdapter()
                stickerViewPageAdapter.setCacheFirst(false)
                stickerViewPageAdapter.setCallback(StickerClickListener())
                adapter.register(StickerDto::class.java, stickerViewPageAdapter)
                recyclerView.layoutManager = GridLayoutManager(context, 4)
                recyclerView.adapter = adapter
                adapter.items = it
                adapter.notifyDataSetChanged()
                recyclerViewList.add(recyclerView)
            }
        }
        return list
    }

    /**
     * Makes one item per name in ICUEApplication.emojiNames, in pages of 21 shown in 7 columns,
     * which is 3 rows.
     */
    fun getEmojiData(): List<CommonItem> {
        recyclerViewList.clear()
        val list = mutableListOf<CommonItem>()
        ICUEApplication.emojiNames.forEach {
            list.add(CommonItem(content = it))
        }

        splitIntoPages(list, 21).forEach {
            val recyclerView = LayoutInflater.from(context).inflate(R.layout.sticker_viewpager, null) as RecyclerView
            val adapter = MultiTypeAdapter()
            val emojiAdapter = EmojiAdapter()
            emojiAdapter.setCacheFirst(false)
            emojiAdapter.setCallback(EmojiClickListener())
            adapter.register(CommonItem::class.java, emojiAdapter)
            recyclerView.layoutManager = GridLayoutManager(context, 7)
            recyclerView.adapter = adapter
            adapter.items = it
            adapter.notifyDataSetChanged()
            recyclerViewList.add(recyclerView)
        }
        return list
    }

    fun startAnimation() {
        // The view is made visible right after the enter animation starts, so the panel can be
        // seen as it slides in.
        startAnimation(enterAnim)
        visibility = View.VISIBLE
    }

    /**
     * Runs the exit animation only while the view is visible. The exit listener set in setup hides
     * the view at the end.
     */
    fun stopAnimation() {
        if (visibility == View.VISIBLE) {
            startAnimation(exitAnim)
        }
    }

    /**
     * Number of pages needed for [total] items with [size] items per page.
     */
    private fun pageCount(total: Int, size: Int): Int {
        // Rounds up: 17 items at 8 per page gives 3 pages, and 16 gives 2. The callers pass a size
        // of 8 or 21.
        return if (total % size == 0) total / size else total / size + 1
    }

    /**
     * Splits the list into pages of at most [size] items.
     */
    private fun <T> splitIntoPages(list: List<T>, size: Int): List<List<T>> {
        var remaining = list
        val pages: MutableList<List<T>> = ArrayList()
        if (remaining.isNotEmpty()) {
            val count = pageCount(remaining.size, size)
            // The range is inclusive, so it runs count + 1 times. The isNotEmpty check skips the
            // last pass, and 17 items at size 8 split into 8, 8 and 1.
            for (i in 0..count) {
                if (remaining.isNotEmpty()) {
                    pages.add(remaining.take(size))
                    remaining = remaining.drop(size).toMutableList()
                }
            }
        }
        return pages
    }

    companion object {
        /**
         * Data binding attribute, under the name as spelled. true slides the panel in, and false
         * slides it out if it is visible.
         */
        @BindingAdapter("showSickerView")
        @JvmStatic
        fun showStickerView(v: ChatStickerView, show: Boolean) {
            if (show)
                v.startAnimation()
            else
                v.stopAnimation()
        }
    }

    /**
     * Replaces any earlier listener, since only one is held. With none set, taps are still
     * recorded but go no further.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    inner class StickerClickListener : ItemAdapter.IndexedConsumer<StickerDto> {
        /**
         * Saves the tapped sticker first, so it is part of the history the next time that tab
         * loads, then forwards it.
         */
        override fun onItem(position: Int, item: StickerDto) {
            stickerDao.add(item)
            itemClickListener?.onStickerClick(position, item)
        }
    }

    inner class EmojiClickListener : ItemAdapter.IndexedConsumer<CommonItem> {
        /**
         * Emoji taps are only forwarded; nothing is saved.
         */
        override fun onItem(position: Int, item: CommonItem) {
            itemClickListener?.onEmojiClick(position, item)
        }
    }

    interface OnItemClickListener {
        /**
         * 貼圖點擊
         */
        fun onStickerClick(position: Int, item: StickerDto)

        /**
         *  emoji點擊
         */
        fun onEmojiClick(position: Int, item: CommonItem)
    }
}
