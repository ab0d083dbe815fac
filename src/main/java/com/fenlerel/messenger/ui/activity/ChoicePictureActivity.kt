/*
 * Lets the user pick pictures from an album and returns them to the caller. The picture view
 * reports album changes, check toggles and taps. Each check toggle stores the selection size in
 * the view model's messageKind, which the send item's title reads after each
 * invalidateOptionsMenu. Tapping the title toggles a popup with one entry per album, built once
 * from the loaded pictures. Choosing an entry reloads the view and resets the count. Send hands
 * the selection to the view model, whose listener returns the messages as JSON and finishes the
 * screen.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.PopupWindow
import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.ChoicePictureBinding
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.model.Picture
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.ui.adapter.PopPictureAdapter
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.PictureSender
import com.fenlerel.messenger.widget.ChoicePictureView
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.pop_choice_picture.view.recyclerview_pop_choice_picture
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.internals.AnkoInternals

class ChoicePictureActivity : BaseActivity<ChoicePictureBinding, PictureSender>() {

    private var popupWindow: PopupWindow? = null
    /**
     * True while the popup is hidden, so the next title tap shows it; each tap flips it after
     * acting.
     */
    private var dropdownShowing = true
    /**
     * Holds the popup's album entries and stays empty until the popup first opens.
     */
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()

    override fun getLayoutId() = R.layout.activity_choice_picture

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.setActivity(this)
        binding?.setViewModel(PictureSender(WeakReference(this), getViewModelProcessor()))
        viewModel = binding?.viewModel
        // The caller must pass the conversation extra, or the cast throws; it is also forwarded to
        // the large preview.
        val conversation = intent.getSerializableExtra("conversation") as ConversationHistoryDto
        viewModel?.conversation = conversation
        invalidateOptionsMenu()
        binding?.pictureView?.setOnSelectListener(object : ChoicePictureView.OnSelectListener {
            override fun onChooseAlbum(title: String, count: Int) {
                titleTextView.text = "$title ($count)"
            }

            override fun onChecked(item: Picture, index: Int, checked: Boolean) {
                // messageKind carries the number of checked pictures; with three checked, the send
                // item reads the send label followed by (3/9).
                viewModel?.messageKind = binding?.pictureView?.selectedItems?.size ?: 0
                invalidateOptionsMenu()
            }

            override fun onClicked(item: Picture, index: Int) {
                // Throws if the picture has no path. The whole list goes as JSON because an intent
                // extra cannot carry it as is. The preview answers this screen's caller, as it
                // closes this screen when it sends.
                startActivity(AnkoInternals.createIntent(this@ChoicePictureActivity, LargePreviewActivity::class.java, arrayOf("picture" to item.path!!,
                    "pictureList" to Gson().toJson(binding?.pictureView?.pictureList),
                    "conversation" to conversation)).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        })

        // Builds the popup and registers its adapter before the title listener below can show it.
        onLoginStart()

        var drawable = ContextCompat.getDrawable(this, R.drawable.ic_down_arrow)
        // setCompoundDrawables draws nothing without bounds, so the arrow first gets its intrinsic
        // size.
        drawable?.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        titleTextView.setCompoundDrawables(null, null, drawable, null)
        titleTextView.setOnClickListener {
            if (dropdownShowing) {
                drawable = ContextCompat.getDrawable(this@ChoicePictureActivity, R.drawable.ic_up_arrow)
                // The album list is built only once, from whatever pictures the view holds at the
                // first opening.
                if (adapter.items.isEmpty()) {
                    // Keeps one representative picture per album, keyed by fatherTitle; its count
                    // stands for that album's size.
                    val list = binding?.pictureView?.pictureList
                        ?.distinctBy { it.fatherTitle }
                        ?.toMutableList()
                    if (!list.isNullOrEmpty()) {
                        // Leading "all albums" entry that counts the pictures of every album
                        val picture = Picture().apply {
                            path = list[0].path
                            // With two albums of 10 and 5 pictures, the leading entry shows 15.
                            count = list.sumBy { it.count }
                            title = list[0].title
                            fatherTitle = getString(R.string.all_albums)
                            // A null fatherPath is what this entry passes to setData when it is
                            // chosen.
                            fatherPath = null
                            list.add(0, this)
                        }
                        adapter.items = list
                        adapter.notifyDataSetChanged()
                    }
                }
                // The popup opens anchored just below the toolbar.
                popupWindow?.showAsDropDown(toolbar)
            } else {
                drawable = ContextCompat.getDrawable(this@ChoicePictureActivity, R.drawable.ic_down_arrow)
                popupWindow?.dismiss()
            }
            drawable?.let {
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                titleTextView.setCompoundDrawables(null, null, it, null)
            }
            dropdownShowing = !dropdownShowing
        }

        viewModel?.listener = object : MessageListener<List<MessageDto>> {
            override fun onMessagesReady(messages: List<MessageDto>?, kind: Int) {
                loadDialog.dismissDialog()
                if (messages != null) {
                    // The result goes back on the intent that started this screen. A null list
                    // sets no result, so the caller gets the default cancel.
                    intent.putExtra("pictureList", Gson().toJson(messages))
                    setResult(Activity.RESULT_OK, intent)
                }
                // The screen finishes whether or not messages arrived.
                ActivityStack.finishActivity(this@ChoicePictureActivity)
            }
        }
    }

    private fun onLoginStart() {
        val inflate = LayoutInflater.from(this@ChoicePictureActivity).inflate(
            R.layout.pop_choice_picture, null)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup is full width and as tall as
        // its list.
        popupWindow = PopupWindow(inflate, -1, -2, true).apply {
            isOutsideTouchable = false
            isFocusable = false
            setBackgroundDrawable(ContextCompat.getDrawable(this@ChoicePictureActivity,
                android.R.color.white))
            // An alpha of 220 out of 255 leaves the white backdrop slightly see-through.
            background?.alpha = 220
            animationStyle = R.style.PopupAnimation
        }
        val adapter1 = PopPictureAdapter()
        adapter1.isCheckable = false
        adapter.register(Picture::class.java, adapter1)

        inflate.recyclerview_pop_choice_picture.adapter = adapter
        inflate.recyclerview_pop_choice_picture.layoutManager = LinearLayoutManager(this@ChoicePictureActivity)

        adapter1.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<Picture> {
            override fun onItem(index: Int, item: Picture) {
                // Going through the title's own click handler closes the popup and flips both the
                // arrow and dropdownShowing, so they stay in step.
                this@ChoicePictureActivity.titleTextView.performClick()
                binding?.pictureView?.setData(item.fatherPath)
                // A new album is loaded into the view, so the count shown on the send item starts
                // over at zero.
                viewModel?.messageKind = 0
                invalidateOptionsMenu()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.choice_picture, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs after each invalidateOptionsMenu, which keeps the title in step with messageKind.
        menu?.findItem(R.id.action_sure)?.title = getString(R.string.send) + "(${viewModel?.messageKind}/9)"
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_sure -> {
                // With nothing selected, the press is consumed and nothing happens. Otherwise the
                // dialog stays up until onMessagesReady dismisses it.
                if (binding?.pictureView?.selectedItems!!.isNotEmpty()) {
                    viewModel?.sendPictures(binding?.pictureView?.selectedItems!!.toList())
                    loadDialog.showDialog()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
