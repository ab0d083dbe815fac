/*
 * Shows the chat pictures in a swipeable pager and saves the current one to a temporary file.
 * onCreate parses the picture list from a JSON extra, opens the pager at the picture named by
 * another extra, and registers for text events. Each page loads its image and asks the view model
 * for files that are missing on disk. An "ok" event for command 2122 or 2166 rebuilds every page.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.model.PreviewImage
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.MessageListener as TextObserver
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.viewmodel.ImageViewModel as PictureVM
import com.fenlerel.messenger.widget.LoadDialog
import com.lorvolio.manager.SocketManager as LorvoLioProcessorMain
import kotlinx.android.synthetic.main.activity_preview_photo.*
import me.panpf.sketch.Sketch
import me.panpf.sketch.SketchImageView
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.ErrorCause
import me.panpf.sketch.util.SketchUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID

class PreviewPhotoActivity : AppCompatActivity(), TextObserver {

    private val pageAdapterLazy = lazy { SamplePagerAdapter() }
    private val pageAdapter by pageAdapterLazy


    /**
     * Stays null until onCreate parses the extra; Gson returns null for a null JSON string, and
     * getCount then reports 0 pages.
     */
    private var pictures: List<PreviewImage>? = null

    /**
     * Built only on first access: createPage touches it only for missing files, but onDestroy
     * always does, so it is built there at the latest.
     */
    private val viewModelLazy = lazy { PictureVM(WeakReference(this), LorvoLioProcessorMain.getInstance().init(applicationContext)) }
    private val mViewModel by viewModelLazy


    private val loadViewLazy = lazy { LoadDialog(this) }
    private val loadView by loadViewLazy

    override fun onCreate(savedInstanceState: Bundle?) {

        if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_photo)
        // Paired with removeTextObserver in onDestroy, so onTextEvent is called only while the
        // activity lives.
        EventDispatcher.addTextObserver(this)

        val pictureListJson = intent.getStringExtra("pictureList")
        val pictureName = intent.getStringExtra("picture")
        val itemType = PictureListTypeToken()
        pictures = Gson().fromJson<List<PreviewImage>>(pictureListJson, itemType.type)


        // indexOfFirst gives -1 when no name matches; the elvis below replaces only a null list
        // with 0, not -1.
        val index = pictures?.indexOfFirst { it.fileName == pictureName }
        viewpager_preview_photo.adapter = pageAdapter
        viewpager_preview_photo.currentItem = index ?: 0

        val tag = AppConfig.hostTag
        val userKey = AppConfig.lastLoginResult
        Logger.log(tag, "${Security.decrypt(userKey)}----------picture-----------$pictureName")

        btn_preview_photo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadView.showDialog()
                // The page is read when the delay ends, so the page showing after 1500 ms is
                // saved, not the one showing at the tap. The screen's own view runs it (the load
                // view is in no window, so what it posts would wait for ever).
                window.decorView.postDelayed({
                    // The list must be non-null here. previewType 0 and 1 are copied from disk; 2
                    // is saved through the listener below.
                    val pic = pictures!![viewpager_preview_photo.currentItem]
                    if (pic.previewType != 2) {
                        // If someone else sent the picture, type 0 uses photoPath plus the full
                        // name, and type 1 uses photoPath plus the part before the first "_":
                        // "abc_thumb.jpg" gives photoPath + "abc", and a name with no "_" makes
                        // substring(0, -1) throw. Pictures the logged-in user sent use fileName as
                        // the full path.
                        val picPath =
                                if (pic.sender != Security.decrypt(AppConfig.lastLoginResult)) {
                                    if (pic.previewType == 0) AppConfig.photoPath + pic.fileName!!
                                    else AppConfig.photoPath + pic.fileName!!.substring(0, pic.fileName!!.indexOf("_"))
                                } else pic.fileName
                        val sourceFile = File(picPath!!)
                        // The target is tempDir, a random UUID and the detected type, so copyTo,
                        // which will not overwrite by default, gets a new name each time.
                        val path = AppConfig.tempDir + UUID.randomUUID() + "." + FileUtil.detectFileType(sourceFile.absolutePath)

                        val destFile = File(path)
                        sourceFile.copyTo(destFile)
                        val toast = Toast.makeText(this@PreviewPhotoActivity, "${getString(R.string.success)} ${destFile.absolutePath}", Toast.LENGTH_SHORT)
                        toast.show()
                        loadView.dismissDialog()
                    } else {
                        val availableOnline = Sketch.with(this@PreviewPhotoActivity).a(pic.fileName!!, object : me.panpf.sketch.request.i {
                            // The result's file is copied to a new random .jpg in tempDir only
                            // when the picture has a sender; without a sender the dialog closes
                            // and no toast shows.
                            override fun a(result: me.panpf.sketch.request.m) {
                                loadView.dismissDialog()
                                val cache = result.a()
                                val file = cache.file
                                val destFile = if (pic.sender != null) {
                                    File(AppConfig.tempDir + UUID.randomUUID() + ".jpg")
                                } else null

                                if (destFile != null) {
                                    file.copyTo(destFile)
                                    val toast = Toast.makeText(this@PreviewPhotoActivity, "${getString(R.string.success)} ${destFile.absolutePath}", Toast.LENGTH_SHORT)
                                    toast.show()

                                }
                            }

                            override fun a(cause: ErrorCause) {
                                loadView.dismissDialog()
                                Toast.makeText(this@PreviewPhotoActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                            }

                            // These two callbacks do nothing, so only the result and error
                            // callbacks close the dialog.
                            override fun a() {

                            }

                            override fun a(cause: CancelCause) {
                            }

                        })
                        availableOnline.a()
                    }
                }, 1500L)

            }
        })


    }

    override fun onDestroy() {
        EventDispatcher.removeTextObserver(this)
        mViewModel.unregisterFromService()
        super.onDestroy()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        ActivityCompat.finishAfterTransition(this)
    }

    /**
     * Only result "ok" with command 2122 or 2166 acts: notifyDataSetChanged recreates every page,
     * so createPage runs its disk check and image load again.
     */
    override fun onTextEvent(command: Int, result: String, file: String, fileType: String, fileId: String) {

        when (result) {
            "ok" -> {
                when (command) {
                    2122, 2166 -> {
                        pageAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onTimedEvent(event: Int, file: String, startTime: Long, iTime: Long, fileId: String) {

    }

    inner class SamplePagerAdapter : PagerAdapter() {

        /**
         * Each createPage call overwrites this, so it holds the page built last; the pager also
         * builds neighbouring pages, so that page may not be the one on screen.
         */
        private var imageView: SketchImageView? = null


        /**
         * createPage returns the inflated view as the page key, so a check by identity is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`


        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return createPage(container, position)
        }

        override fun getCount(): Int {
            return pictures?.count() ?: 0
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View?)
        }

        // Forces the pager to rebuild pages after notifyDataSetChanged
        override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

        fun createPage(container: ViewGroup, position: Int): View {

            val inflater = LayoutInflater.from(container.context)


            // Inflated with no parent; it is added to the container at index 0 further down.
            val itemView = inflater.inflate(R.layout.item_preview_photo, null)

            val imageView = itemView.findViewById<View>(R.id.iv_item_preview_photo) as SketchImageView
            this.imageView = imageView
            ViewCompat.setTransitionName(imageView, "share")
            imageView.options?.a(me.panpf.sketch.c.b())
            imageView.setZoomEnabled(true) // 设置支持放大缩小
            imageView.zoomer?.a(true)


            val pic = pictures!![position]

            pic.fileName?.apply {
                // Removes every "_thumb.jpg" and then every ".jpg" from the name: "abc_thumb.jpg"
                // and "abc.jpg" both give photoPath + "abc".
                val picPath = AppConfig.photoPath + this.replace("_thumb.jpg", "").replace(".jpg", "")
                if (!File(picPath).exists()) {
                    // If the file is missing, type 0 asks the view model for the full image and
                    // type 1 asks for the thumb; other types ask for nothing.
                    when (pic.previewType) {
                        0 -> {
                            mViewModel.requestImage(this)
                        }
                        1 -> {
                            mViewModel.requestThumb(this)
                        }
                    }
                }
                val uri = if (pic.sender == Security.decrypt(AppConfig.lastLoginResult)) {
                    this
                } else if (this.contains("http://")) {
                    this
                } else {
                    picPath
                }.toString()


                pic.imageUrl?.apply {
                    // For pictures with an imageUrl, a request key is built from that URL, a
                    // non-null value derived from it by Sketch's configuration, and pic.optionKey,
                    // which must also be non-null.
                    val detectUriType = Sketch.with(this@PreviewPhotoActivity).configuration.b().a(this)!!
                    val optionsKey = SketchUtils.makeRequestKey(this, detectUriType, pic.optionKey!!)
                    imageView.options?.a(me.panpf.sketch.h.b(optionsKey, null))
                }
                imageView.displayImage(uri)

            }




            container.addView(itemView, 0)


            return itemView
        }
    }
}
