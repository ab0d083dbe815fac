/*
 * Shows a swipeable, zoomable full-screen preview of a list of pictures passed in as JSON, letting
 * the user tick up to nine of them and send them to a conversation. onCreate decodes the intent
 * extras into the shared pictures list. It opens the pager on the requested picture and wires a
 * listener on the PictureSender view model. The inner pager adapter builds each page from that
 * same list, and checkbox clicks mutate it in place. The menu title and the send action read it
 * back, so selection state lives only in the Picture objects.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.LargePreviewBinding
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.model.Picture
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.PictureSender
import java.lang.ref.WeakReference
import me.panpf.sketch.SketchImageView

class LargePreviewActivity : BaseActivity<LargePreviewBinding, PictureSender>() {
    private var pictures: List<Picture>? = null
    /**
     * Kept as a separate Lazy so the adapter is created on first access, when onCreate assigns it
     * to the pager.
     */
    private val pageAdapterLazy = lazy { SamplePagerAdapter() }
    private val pageAdapter: SamplePagerAdapter by pageAdapterLazy

    override fun getLayoutId(): Int = R.layout.activity_large_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity = this
        binding?.viewModel = PictureSender(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        // The intent must carry pictureList as JSON, picture as a path and conversation as a
        // Serializable; a missing conversation makes the non-null cast throw.
        val pictureListString = intent.getStringExtra("pictureList")
        val pictureString = intent.getStringExtra("picture")
        val conversation: ConversationHistoryDto =
            intent.getSerializableExtra("conversation") as ConversationHistoryDto
        viewModel?.conversation = conversation

        // PictureListType supplies the full generic type, because Gson cannot recover
        // List<Picture> from an erased class.
        pictures =
            Gson().fromJson<List<Picture>>(pictureListString, PictureListType().type)
        // Picks the page whose path equals the picture extra; the 0 fallback applies only when
        // pictures is null.
        val position = pictures?.indexOfFirst { it.path == pictureString }
        binding?.viewPager?.adapter = pageAdapter
        binding?.viewPager?.currentItem = position ?: 0

        // Runs when sending finishes. It dismisses the progress dialog and, for a non-null result,
        // writes the messages back as JSON under pictureList with RESULT_OK. Whether or not there
        // is a result, it then closes every ChoicePictureActivity and this screen.
        viewModel?.listener = object : MessageListener<List<MessageDto>?> {
            override fun onMessagesReady(messages: List<MessageDto>?, message: Int) {
                loadView.dismissDialog()
                if (messages != null) {
                    val s = Gson().toJson(messages)
                    intent.putExtra("pictureList", s)
                    setResult(Activity.RESULT_OK, intent)
                }
                ActivityStack.instance.finishActivitiesOf(ChoicePictureActivity::class.java)
                ActivityStack.instance.finishActivity(this@LargePreviewActivity)
            }
        }
    }

    inner class SamplePagerAdapter : PagerAdapter() {
        private var imageView: SketchImageView? = null
        private var checkBox: CheckBox? = null
        /**
         * Inflates a fresh page for each position and stores its views in the adapter fields, so
         * those fields always point at the most recently created page.
         */
        fun createPage(container: ViewGroup, position: Int): View {
            val itemView = LayoutInflater.from(container.context)
                .inflate(R.layout.item_large_preview, null)
            imageView = itemView.findViewById<View>(R.id.iv_item_large_preview) as SketchImageView
            checkBox = itemView.findViewById<View>(R.id.cb_item_large_choice) as CheckBox
            imageView?.getOptions()?.a(me.panpf.sketch.c.b())
            imageView?.setZoomEnabled(true)
            imageView?.zoomer?.a(true)
            val picture = pictures!![position]
            Logger.log(AppConfig.hostTag, "position : $position")
            picture.path?.let { imageView?.displayImage(it) }
            checkBox?.isChecked = picture.isSelected
            checkBox?.setOnClickListener(View.OnClickListener {
                // The count includes this picture. With nine selected, a click on any page sets it
                // unselected. With, say, three selected, it flips this picture's flag, because
                // picture and pictures[position] are the same object.
                val size = pictures?.count { it.isSelected }
                // at most nine pictures can be selected
                if ((size ?: 0) >= 9) {
                    pictures!![position].isSelected = false
                } else {
                    pictures!![position].isSelected = picture.isSelected.not()
                }
                // Refreshes the count in the send title. notifyDataSetChanged together with
                // POSITION_NONE rebuilds the live pages so their checkboxes match the list.
                invalidateOptionsMenu()
                pageAdapter.notifyDataSetChanged()
            })
            container.addView(itemView, 0)
            return itemView
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return createPage(container, position)
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return pictures?.size ?: 0
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * Returning POSITION_NONE makes each notifyDataSetChanged destroy and recreate every
         * attached page instead of reusing it.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.choice_picture, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val sureItem = menu?.findItem(R.id.action_sure)
        val size = pictures?.count { it.isSelected }
        // With three pictures selected, the title is the send string followed by "(3/9)".
        sureItem?.title = "${getString(R.string.send)}($size/9)"
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_sure -> {
                // Only selected pictures are sent; with none selected the tap is still consumed
                // but nothing happens.
                val list = pictures!!.filter { it.isSelected }
                if (list.isNotEmpty()) {
                    loadView.showDialog()
                    viewModel?.sendPictures(list)
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Subclassing TypeToken captures List<Picture> as a runtime Type for the Gson call in
     * onCreate.
     */
    internal class PictureListType : TypeToken<List<Picture>>()
}
