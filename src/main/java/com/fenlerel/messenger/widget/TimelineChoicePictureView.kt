/*
 * Shows a panel of up to 40 device gallery pictures for the user to pick from. Each constructor
 * runs setUp, which reads the pictures from the media store once and hands them to a
 * MultiTypeAdapter. That adapter draws Picture rows through a multiple-mode ChoicePictureAdapter,
 * whose selection changes are passed on to an optional OnSelectListener. Showing and hiding go
 * through startAnimation and stopAnimation, either called directly or through the showChoiceView
 * binding attribute.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.databinding.BindingAdapter
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.fenlerel.messenger.R
import com.fenlerel.messenger.R.id as ViewIds
import com.fenlerel.messenger.base.Selectable
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.model.Picture
import com.fenlerel.messenger.ui.adapter.ChoicePictureAdapter
import kotlin.jvm.JvmStatic
import me.drakeet.multitype.MultiTypeAdapter

class TimelineChoicePictureView : RelativeLayout {
    /**
     * Loaded lazily, so the animation resource is read only when the panel is first shown or
     * hidden.
     */
    private val enterAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.push_bottom_in) }
    private val exitAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.push_bottom_out) }

    private val adapter = MultiTypeAdapter()
    private val selectAdapter = ChoicePictureAdapter(Selectable.CONSTANTS.multipleMode())
    /**
     * The same list is given to adapter.items, so a position reported by the row adapter indexes
     * both.
     */
    private var pictures: List<Picture> = arrayListOf()
    private var listener: OnSelectListener? = null

    constructor(context: Context) : super(context) {
        setUp()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setUp()
    }

    constructor(context: Context, attributeSet: AttributeSet, styleRes: Int) : super(context, attributeSet, styleRes) {
        setUp()
    }

    /**
     * Runs inside every constructor, so the media query happens while the view is being built.
     */
    private fun setUp() {
        inflate(context, R.layout.include_choice_layout, this)
        adapter.register(Picture::class.java, selectAdapter)
        pictures = getDatas()
        findViewById<RecyclerView>(ViewIds.recyclerview_chat_choice)!!.adapter = adapter
        // Three or more pictures give a sideways-scrolling grid of two rows, and two or fewer give
        // a vertical two-column grid.
        if (pictures.size > 2) {
            findViewById<RecyclerView>(ViewIds.recyclerview_chat_choice)!!.layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false)
        } else {
            findViewById<RecyclerView>(ViewIds.recyclerview_chat_choice)!!.layoutManager = GridLayoutManager(context, 2)
        }
        adapter.items = pictures
        adapter.notifyDataSetChanged()
        selectAdapter.setListener(object : ItemAdapter.PlainCallback {
            override fun onStateChanged(pos: Int, selected: Boolean) {
                // With no listener set, selection changes are dropped.
                listener?.let {
                    it.onPictureSelected(pictures[pos], pos, selected)
                }
            }

            override fun onComplete() {
            }
        })
        exitAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            // Hiding waits for the exit animation to end, so the view stays visible while it
            // plays.
            override fun onAnimationEnd(animation: Animation) {
                visibility = GONE
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }

    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * A null cursor yields an empty list, and use closes the cursor even if a column lookup
     * throws.
     */
    private fun getDatas(): List<Picture> {
        val images = ArrayList<Picture>()
        val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf<String>(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.DATE_TAKEN)
        val cursor = context.contentResolver.query(mImageUri, projection, null, null, null)
        var count = 0
        cursor?.use {
            while (it.moveToNext()) {
                val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                // 获取图片的路径
                if (path != null && (path.contains(".jpg") || path.contains(".png"))) {
                    images.add(Picture(path))
                    count++
                }
                // Only kept rows are counted, so at most 40 pictures come back, in the provider's
                // order since no sort is given.
                if (count >= 40) break
            }
        }
        return images
    }

    @Suppress("UNCHECKED_CAST")
    fun getPictureList(): List<Picture> = adapter.items as List<Picture>

    val selectedItems: HashSet<Picture> get() = selectAdapter.getSelectedItems()

    fun setMaxChoiceSize(size: Int) {
        selectAdapter.setMaxChoiceSize(size)
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    fun startAnimation() {
        // Calling this while already visible replays the enter animation.
        startAnimation(enterAnim)
        visibility = VISIBLE
    }

    fun stopAnimation() {
        // Skipped unless visible, so a repeated hide does not replay the exit animation.
        if (visibility == View.VISIBLE) {
            startAnimation(exitAnim)
        }
    }

    interface OnSelectListener {
        fun onPictureSelected(picture: Picture, position: Int, selected: Boolean)
    }

    companion object {
        /**
         * JvmStatic lets data binding call this as a static method, so true shows the panel and
         * false hides it.
         */
        @JvmStatic
        @BindingAdapter("showChoiceView")
        fun showView(v: TimelineChoicePictureView, show: Boolean) {
            if (show) v.startAnimation() else v.stopAnimation()
        }
    }
}
