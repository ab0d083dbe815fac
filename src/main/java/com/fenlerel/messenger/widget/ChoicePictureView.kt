/*
 * Shows the device's images in a three-column grid backed by a MultiTypeAdapter, with
 * ChoicePictureAdapter rendering each Picture and tracking which are selected. Loads run in the
 * background: getAllPictures reads the media store and lists every folder that holds an image,
 * while setData lists a single folder. Each load takes a fresh loadId, and its result is applied
 * on the UI thread only if no newer load has started since. Clicks, selection changes and finished
 * loads reach the host through the single OnSelectListener. Because pictures is the same list the
 * adapter shows, callback indexes can be used on it directly.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.databinding.BindingAdapter
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.base.Selectable
import com.fenlerel.messenger.model.Picture
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.ui.adapter.ChoicePictureAdapter
import com.fenlerel.messenger.util.PictureUtil
import kotlinx.android.synthetic.main.choice_picture_view.view.*
import me.drakeet.multitype.MultiTypeAdapter
import me.panpf.sketch.SketchImageView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

class ChoicePictureView : RelativeLayout {
    private val pictures = ArrayList<Picture>()
    /**
     * Incremented by every load; a finished load whose id no longer matches is dropped, so only
     * the most recent request ends up on screen.
     */
    private var loadId = 0
    /**
     * Any number of pictures up to the default selection limit; setMaxChoiceSize changes it later.
     */
    private val pictureAdapter = ChoicePictureAdapter(Selectable.CONSTANTS.multipleMode())
    private val multiTypeAdapter = MultiTypeAdapter()
    private var listener: OnSelectListener? = null

    /**
     * All three constructors repeat the same setup. The Picture type must be registered before the
     * adapter is attached, and the callbacks are set before the first load starts.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.choice_picture_view, this)
        multiTypeAdapter.register(Picture::class.java, pictureAdapter)
        recyclerview_choice_picture.adapter = multiTypeAdapter
        // Three columns.
        recyclerview_choice_picture.layoutManager = GridLayoutManager(context, 3)
        pictureAdapter.setCallback(object : ItemAdapter.PlainCallback {
            override fun onStateChanged(index: Int, checked: Boolean) {
                // Adapter positions match indexes in pictures, because the adapter's items are
                // this same list.
                listener?.onChecked(pictures[index], index, checked)
            }

            override fun onComplete() {

            }
        })
        pictureAdapter.setListener(object : ChoicePictureAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: Picture) {
                listener?.onClicked(item, position)
            }
        })
        getAllPictures()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.choice_picture_view, this)
        multiTypeAdapter.register(Picture::class.java, pictureAdapter)
        recyclerview_choice_picture.adapter = multiTypeAdapter
        recyclerview_choice_picture.layoutManager = GridLayoutManager(context, 3)
        pictureAdapter.setCallback(object : ItemAdapter.PlainCallback {
            override fun onStateChanged(index: Int, checked: Boolean) {
                listener?.onChecked(pictures[index], index, checked)
            }

            override fun onComplete() {

            }
        })
        pictureAdapter.setListener(object : ChoicePictureAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: Picture) {
                listener?.onClicked(item, position)
            }
        })
        getAllPictures()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.choice_picture_view, this)
        multiTypeAdapter.register(Picture::class.java, pictureAdapter)
        recyclerview_choice_picture.adapter = multiTypeAdapter
        recyclerview_choice_picture.layoutManager = GridLayoutManager(context, 3)
        pictureAdapter.setCallback(object : ItemAdapter.PlainCallback {
            override fun onStateChanged(index: Int, checked: Boolean) {
                listener?.onChecked(pictures[index], index, checked)
            }

            override fun onComplete() {

            }
        })
        pictureAdapter.setListener(object : ChoicePictureAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: Picture) {
                listener?.onClicked(item, position)
            }
        })
        getAllPictures()
    }

    // Collects the folders of all images in the media store, then lists the images of each folder.
    private fun getAllPictures() {
        val fatherList = ArrayList<String>()
        // Example: setData("A") takes id 2, then setData(null) takes id 3; when A's load finishes,
        // 2 != 3, so its result is thrown away.
        val id = ++loadId
        val loaded = ArrayList<Picture>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The query runs on the calling thread; only reading the cursor moves to the background. A
        // null cursor leaves fatherList empty, so the grid ends up empty.
        val cur = context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN), null, null, null)
        doAsync {
            cur?.use {
                while (cur.moveToNext()) {
                    val currentPath = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    if (currentPath != null && PictureUtil.instance.isImageFile(currentPath)) {
                        val file = File(currentPath).parentFile
                        val fat = file.absolutePath
                        // The list check keeps each folder once, in the order it first appears in
                        // the cursor.
                        if (!fatherList.contains(fat)) {
                            fatherList.add(fat)
                        }
                    }
                }
            }
            fatherList.forEach { fatherPath ->
                val father = File(fatherPath)
                // A folder that can't be listed returns null and is skipped.
                val sub = father.listFiles() ?: return@forEach
                // Files are sorted by their path before filtering, which sets the order within
                // each folder.
                sub.sort()
                val subList = sub.filter { PictureUtil.instance.isImageFile(it.path) }
                subList.forEach {
                    val picture = Picture()
                    picture.path = it.path
                    // count is the number of images in this picture's own folder, not the total
                    // across all folders.
                    picture.count = subList.size
                    picture.title = it.name
                    picture.fatherTitle = father.name
                    picture.fatherPath = fatherPath
                    loaded.add(picture)
                }

            }
            uiThread {
                // Stale results are dropped here, on the UI thread, where loadId is also written,
                // so the check can't race with a new load.
                if (id != loadId) return@uiThread
                pictures.clear()
                pictures.addAll(loaded)
                multiTypeAdapter.items = pictures
                multiTypeAdapter.notifyDataSetChanged()
                // Any selection from the previous list is cleared, because its indexes no longer
                // match the new items.
                pictureAdapter.clearSelection()
                listener?.onChooseAlbum(context.getString(R.string.all_albums), pictures.size)

            }
        }
    }

    /**
     * Passed to the adapter as the limit on how many pictures can be selected.
     */
    fun setMaxChoiceSize(size: Int) {
        pictureAdapter.setMaxChoiceSize(size)
    }

    fun setData(parentPath: String?) {
        // The shared list is emptied and redrawn at once, so the grid is blank until the new load
        // arrives.
        pictures.clear()
        multiTypeAdapter.notifyDataSetChanged()
        // A null or blank path means all albums.
        if (parentPath == null || parentPath.isBlank()) {
            getAllPictures()
        } else {
            val id = ++loadId
            val loaded = ArrayList<Picture>()
            doAsync {
                val file = File(parentPath)
                // A missing or unreadable folder gives an empty list, and the album is still
                // reported with a count of 0.
                val files = file.listFiles() ?: arrayOf<File>()
                files.sort()
                val fileList = files.filter { PictureUtil.instance.isImageFile(it.path) }
                fileList.forEach {
                    val picture = Picture()
                    picture.path = it.path
                    picture.count = fileList.size
                    picture.title = it.name
                    picture.fatherTitle = file.name
                    picture.fatherPath = parentPath
                    loaded.add(picture)
                }
                uiThread {
                    if (id != loadId) return@uiThread
                    pictures.clear()
                    pictures.addAll(loaded)
                    multiTypeAdapter.items = pictures
                    multiTypeAdapter.notifyDataSetChanged()
                    pictureAdapter.clearSelection()
                    listener?.onChooseAlbum(file.name, pictures.size)

                }
            }
        }
    }

    val pictureList: List<Picture> get() {
        // Unchecked cast of the adapter's items, which are pictures once a load has finished.
        return multiTypeAdapter.items as List<Picture>
    }

    /**
     * Cleared whenever a load completes.
     */
    val selectedItems: HashSet<Picture> get() = pictureAdapter.getSelectedItems()


    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    interface OnSelectListener {
        fun onClicked(picture: Picture, position: Int)
        fun onChecked(picture: Picture, index: Int, checked: Boolean)
        fun onChooseAlbum(name: String, count: Int)
    }

    companion object {
        /**
         * Data binding calls this for the picUrl attribute; the shared display options from
         * AppConfig2 are applied before the image is loaded.
         */
        @BindingAdapter("picUrl")
        @JvmStatic
        fun setPictureUrl(v: SketchImageView, url: String) {
            with(v) {
                options = AppConfig2.imageDisplayOptions
                displayImage(url)
            }
        }


    }
}
