/*
 * Composes and sends a timeline post made of text plus one kind of media: pictures, one recorded
 * video, or one sticker. Pictures come from pictureChoiceView and are mirrored in selectedPictures
 * and the mediaAdapter grid. The video arrives through onActivityResult from TakeVideoActivity,
 * and the sticker through the sticker view listener; choosing one kind clears the others. The view
 * model's isPictureSelected, isStickerSelected and isSelected flags drive which panel is shown.
 * The send action runs submitTimeline on a background thread, which starts the upload, returns a
 * Timeline as the activity result and finishes the activity.
 */
package com.fenlerel.messenger.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Selection
import android.text.Spannable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import com.fenlerel.messenger.R
import com.fenlerel.messenger.R.id as ViewIds
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.base.Selectable
import com.fenlerel.messenger.databinding.TimelinePostBinding
import com.fenlerel.messenger.db.model.StickerDto
import com.fenlerel.messenger.model.Common as CommonItem
import com.fenlerel.messenger.model.Picture
import com.fenlerel.messenger.model.PostBean
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.ChoicePictureAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.PictureUtil
import com.fenlerel.messenger.viewmodel.TimelineViewModel
import com.fenlerel.messenger.widget.ChatStickerView
import com.fenlerel.messenger.widget.ImageUriConfig
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.doAsync
import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList

class TimelinePostActivity : BaseActivity<TimelinePostBinding, TimelineViewModel>() {

    override fun getLayoutId() = R.layout.activity_timeline_post
    /**
     * Last preview size, saved by deleteVideoImage or deleteStickerImage just before a preview is
     * shrunk to 1x1. It stays 0 until the first delete, and the video and sticker previews share
     * this one pair.
     */
    private var tempWidth = 0
    private var tempHeight = 0
    /**
     * Read from the "blockId" intent extra, defaulting to 1. submitTimeline posts this value plus
     * one.
     */
    private var blockId: Long = 1
    /**
     * An empty string means no video or sticker is chosen. The send check and submitTimeline both
     * test for emptiness.
     */
    var videoPath: String = ""
    var stickerPath: String = ""
    private val pictureBinder = ChoicePictureAdapter(Selectable.CONSTANTS.defaultMode())
    private val mediaAdapter = MultiTypeAdapter()
    /**
     * Copy of pictureChoiceView's selection that the preview grid shows, so grid positions index
     * into this list.
     */
    private var selectedPictures: MutableList<Picture> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.text = getString(R.string.timeline)
        blockId = intent.getLongExtra("blockId", 1)
        binding?.viewModel = TimelineViewModel(WeakReference(this), processorMain)
        setViewModel(binding?.viewModel)
        // The picture chooser accepts at most 9 pictures.
        binding?.pictureChoiceView?.setMaxChoiceSize(9)
        initPictureViews()
    }

    private fun initPictureViews() {

        mediaAdapter.register(Picture::class.java, pictureBinder)
        binding?.separator?.findViewById<RecyclerView>(ViewIds.recyclerview_chat_choice)?.adapter = mediaAdapter
        // Three columns, with reverseLayout set to true.
        binding?.separator?.findViewById<RecyclerView>(ViewIds.recyclerview_chat_choice)?.layoutManager = GridLayoutManager(this, 3,GridLayoutManager.VERTICAL,true)
        // The !! throws if binding, pictureChoiceView or its selection is null.
        selectedPictures = binding?.pictureChoiceView?.selectedItems?.toMutableList()!!
        mediaAdapter.setItems(selectedPictures)
        mediaAdapter.notifyDataSetChanged()
        pictureBinder.setListener(object : ItemAdapter.PlainCallback {
            override fun onStateChanged(position: Int, isChecked: Boolean) {
                // The picture is looked up by position before removeAt shifts the list, then
                // removed from the chooser by object.
                binding?.pictureChoiceView?.selectedItems?.remove(selectedPictures[position])
                selectedPictures.removeAt(position)
                binding?.pictureChoiceView?.notifyDataSetChanged()
                // The adapter gets a copy, so later edits to selectedPictures do not reach its
                // items until the next setItems.
                mediaAdapter.setItems(selectedPictures.toMutableList())
                mediaAdapter.notifyDataSetChanged()
            }

            override fun onComplete() {

            }
        })

        binding?.stickerView?.setOnItemClickListener(object : ChatStickerView.OnItemClickListener {
            override fun onStickerClick(position: Int, item: StickerDto) {
                // A sticker without a thumbPath is ignored.
                val thumbPath = item.thumbPath ?: return
                // Picking a sticker discards any video, including its file, and any pictures, so
                // only one media kind stays chosen.
                if (videoPath.isNotEmpty()) {
                    // deleteVideoImage ignores its argument, so a throwaway View is passed.
                    deleteVideoImage(View(this@TimelinePostActivity))
                    videoPath = ""
                }
                if (selectedPictures.isNotEmpty()) {
                    selectedPictures.clear()
                    mediaAdapter.items.clear();
                    binding?.pictureChoiceView?.selectedItems!!.clear()
                    binding?.pictureChoiceView?.notifyDataSetChanged()
                    mediaAdapter.notifyDataSetChanged()
                }
                // Only a saved size above 1 is restored; nothing is saved before the first delete.
                if (tempWidth > 1) {
                    // Reuses whichever preview size was saved last, possibly the video cover's.
                    binding?.imageView?.layoutParams = ConstraintLayout.LayoutParams(tempWidth, tempHeight)
                }

                binding?.checkBoxFirst?.visibility = View.VISIBLE
                binding?.imageIcon?.visibility = View.VISIBLE
                binding?.imageView?.setOptions(AppConfig2.imageDisplayOptions)
                binding?.imageView?.displayImage(thumbPath)
                // A name, not a file path. For example, pack 3 and sticker 12 give "sticker_3_12".
                stickerPath = "sticker_${item.packId}_${item.stickerId}"
                Logger.debug(AppConfig2.hostTag, "stickerName : $stickerPath")
            }

            //插入表情符
            override fun onEmojiClick(position: Int, item: CommonItem) {
                // Without a selection the caret defaults to 0. setText resets the caret, so it is
                // moved back to just after the inserted content: start 4 plus content length 2
                // puts it at 6.
                val start = binding?.contentEditText?.selectionStart ?: 0
                val newText = binding?.contentEditText?.text?.insert(start, item.content)
                binding?.contentEditText?.setText(newText)
                val text = binding?.contentEditText?.text
                if (text is Spannable) {
                    Selection.setSelection(text, start + (item.content?.length ?: 0))
                }
            }
        })
    }

    /**
     * Opens the picture panel and hides the keyboard, using the tapped view's window token.
     */
    fun selectPicture(view: View) {
        viewModel?.isPictureSelected?.set(true)
        viewModel?.isSelected?.set(true)
        viewModel?.isStickerSelected?.set(false)
        binding?.contentLayout?.visibility = View.VISIBLE
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)

    }

    /**
     * Opens the sticker panel, hides the publish button and hides the keyboard.
     */
    fun selectSticker(view: View) {
        binding?.publishButton?.visibility = View.GONE
        viewModel?.isSelected?.set(false)
        viewModel?.isStickerSelected?.set(true)
        viewModel?.isPictureSelected?.set(false)

        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)

    }

    /**
     * Confirming a picture choice removes any video and sticker, closes every panel and copies the
     * chooser's selection into the grid again.
     */
    fun sureSelectPicture(view: View) {
        Logger.debug(AppConfig2.hostTag, "videoPath : $videoPath")
        deleteVideoImage(view)
        deleteStickerImage(view)
        viewModel?.isStickerSelected?.set(false)
        viewModel?.isPictureSelected?.set(false)
        viewModel?.isSelected?.set(false)
        selectedPictures = binding?.pictureChoiceView?.selectedItems?.toMutableList()!!
        mediaAdapter.setItems(selectedPictures)
        mediaAdapter.notifyDataSetChanged()
    }

    /**
     * Deletes the recorded file if it exists, clears the cover and collapses it to 1x1. The view
     * argument is unused.
     */
    fun deleteVideoImage(view: View) {
        val file = File(videoPath)
        if (file.exists()) {
            file.delete()
        }
        binding?.coverImageView?.setImageBitmap(null)
        val params = binding?.coverImageView?.layoutParams
        if (params != null) {
            // A preview that is already collapsed must not overwrite the saved size. For example,
            // a 300x200 cover is saved once; a second call sees width 1 and keeps 300x200.
            if (params.width != 1) {
                tempWidth = params.width
                tempHeight = params.height
            }
            params.width = 1
            params.height = 1
            binding?.coverImageView?.layoutParams = params
        }
        binding?.checkBoxSecond?.visibility = View.GONE
        binding?.imageIcon?.visibility = View.GONE
        videoPath = ""
    }

    /**
     * Same collapse-and-save as deleteVideoImage, for the sticker preview. No file is deleted
     * because stickerPath is only a name.
     */
    fun deleteStickerImage(view: View) {
        binding?.imageView?.displayImage("")
        val params = binding?.imageView?.layoutParams
        if (params != null) {
            if (params.width != 1) {
                tempWidth = params.width
                tempHeight = params.height
            }
            params.width = 1
            params.height = 1
            binding?.imageView?.layoutParams = params
        }
        binding?.checkBoxFirst?.visibility = View.GONE
        binding?.imageIcon?.visibility = View.GONE
        stickerPath = ""
    }

    /**
     * Request code 105 is matched in onActivityResult.
     */
    fun takeVideo(view: View) {
        viewModel?.isSelected?.set(false)
        binding?.viewModel?.isPictureSelected?.set(false)
        binding?.viewModel?.isStickerSelected?.set(false)
        startActivityForResult(Intent(this, TakeVideoActivity::class.java), 105)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    override fun onBackPressed() {
        // isSelected is cleared on every back press, even one that only closes a panel.
        viewModel?.isSelected?.set(false)
        // The recorded video file is deleted and videoPath cleared only when the activity
        // finishes, not when the press only closes a panel.
        // An open picture or sticker panel is closed first. The activity only finishes when
        // neither is open.
        if (binding?.viewModel?.isPictureSelected?.get()!!) {
            binding?.viewModel?.isPictureSelected?.set(false)
        } else if (binding?.viewModel?.isStickerSelected?.get()!!) {
            binding?.viewModel?.isStickerSelected?.set(false)

        } else {
            deleteVideoImage(View(this))
            super.onBackPressed()
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.debug(AppConfig2.hostTag, "resultCode ; $resultCode")
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            105 -> {
                // The !! throws if the result has no "videoPath" extra.
                videoPath = data?.getStringExtra("videoPath")!!
                Logger.info(AppConfig2.hostTag, "videoPath : $videoPath")
                val videoFilePath = ImageUriConfig.VideoThumbnailUtil.createVideoThumbnail(videoPath);
                // A new video replaces any chosen pictures and sticker.
                selectedPictures.clear()
                mediaAdapter.items.clear();
                binding?.pictureChoiceView?.selectedItems!!.clear()
                binding?.pictureChoiceView?.notifyDataSetChanged()
                mediaAdapter.notifyDataSetChanged()
                if (stickerPath.isNotEmpty()) {
                    deleteStickerImage(View(this))
                }

                // Restores the size saved when a preview was last collapsed. Until one has been
                // collapsed, the cover keeps its layout size.
                if (tempWidth > 1) {
                    Logger.info(AppConfig2.hostTag, "tempWidth : $tempWidth")
                    binding?.coverImageView?.layoutParams = RelativeLayout.LayoutParams(tempWidth, tempHeight)
                }
                binding?.checkBoxSecond?.visibility = View.VISIBLE
                binding?.imageIcon?.visibility = View.VISIBLE
                binding?.coverImageView?.setOptions(AppConfig2.colorDisplayOptions)
                binding?.coverImageView?.displayImage(videoFilePath)
            }
        }
    }

    fun playVideo(view: View) {
        val intent = Intent(this, PlayVideoActivity::class.java)
        // Every ".mp4" in the path is removed, so "/x/a.mp4" is passed as "/x/a".
        intent.putExtra("videoPath", videoPath.replace(".mp4", ""));
        startActivity(intent);
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.send_timeline, menu)
        // Hides the menu's second item, at index 1.
        menu?.getItem(1)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            R.id.action_send_timeline -> {
                // An empty post is not sent and the item is not reported as handled.
                if (videoPath.isEmpty() && stickerPath.isEmpty() && selectedPictures.isEmpty()
                                && "${binding?.contentEditText?.text}".isEmpty()) {
                    return false
                }
                // The dialog is shown on the UI thread, submitTimeline runs on an Anko background
                // thread, and the dismissal is posted back to the UI thread.
                loadView2.showDialog()
                doAsync {
                    submitTimeline()
                    runOnUiThread {
                        loadView2.dismissDialog()
                    }
                }
            }
        }
        // After a send, the superclass result is still returned.
        return super.onOptionsItemSelected(item)
    }

    // Uploads "<blockId> text,<size>|image,<type>,<size>|video,<size>|sticker,<size>" with the files
    // and hands the new timeline entry back to the caller
    fun submitTimeline() {
        val imagePathList = ArrayList<String>()
        val fileNameContent = StringBuffer()
        var postType = 0
        // A single space stands in for empty text, so the text entry is always present.
        var textContent = " "
        val length = "${binding?.contentEditText?.text}".length
        if (length != 0) {
            textContent = AppHelper.encodeSpecialChars("${binding?.contentEditText?.text}")
        }
        // The recorded size is the length of the Base64 form of the UTF-8 bytes. For example, " "
        // is one byte, which encodes to "IA==", giving "text,4".
        val textLength = "text," + android.util.Base64.encodeToString(textContent.toByteArray(), android.util.Base64.NO_WRAP).length
        // The first list element is the text itself, not a path. Pictures, then the video, then
        // the sticker name follow in the same order as the manifest entries.
        imagePathList.add(textContent)
        fileNameContent.append(textLength)
        val imageSource = StringBuffer()
        val fileNameContentThumb = StringBuffer()
        val selectedItems = binding?.pictureChoiceView?.selectedItems
        if (selectedItems != null) {
            for (count in 0..selectedItems.toList().size - 1) {
                val picUri = selectedItems.toList().get(count)
                // Each picture is resampled into photoPath. A null result skips that picture,
                // leaving it out of the path list, the name lists and the manifest.
                val tempPath = PictureUtil.saveSampledPicture(50, File(picUri.path!!).absolutePath, File(picUri.path!!).name, AppConfig2.photoPath) ?: continue
                // The saved file's name relative to photoPath. It goes into both comma-joined
                // lists, imageSource and fileNameContentThumb.
                val useFileName = tempPath.replace(AppConfig2.photoPath, "")
                if (imageSource.isNotEmpty()) {
                    imageSource.append(",")
                }
                imageSource.append(useFileName)

                if (fileNameContentThumb.isNotEmpty()) {
                    fileNameContentThumb.append(",")
                }
                fileNameContentThumb.append(useFileName)

                imagePathList.add(tempPath)
                val file = File(tempPath)
                // Adds an entry "image,<detected type>,<byte length of the saved file>".
                val tempContent = "image," + FileUtil.detectFileType(tempPath) + "," + file.length()
                fileNameContent.append("|$tempContent")
            }
            // One selected picture gives postType 4 and several give 5. The video (7) and sticker
            // (8) checks below overwrite this, and text alone stays 0.
            if (selectedItems.toList().size == 1) {
                postType = 4
            } else if (selectedItems.toList().size > 1) {
                postType = 5
            }

        }
        if (videoPath.isNotEmpty()) {
            postType = 7
            imagePathList.add(videoPath)
            Logger.debug(AppConfig2.hostTag, "list size : ${imagePathList.size}")
            val tempPath = videoPath
            val videoContent = "video,${File(tempPath).length()}"
            fileNameContent.append("|$videoContent")
        }

        if (stickerPath.isNotEmpty()) {
            postType = 8
            imagePathList.add(stickerPath)
            // The sticker's size is the byte count of its name: "sticker_3_12" gives 12.
            val stickerTemp = "|sticker," + stickerPath.toByteArray().size
            fileNameContent.append(stickerTemp)
        }

        // This local value shadows the field. A received 1 is posted as 2.
        val blockId = (blockId.toInt() + 1).toLong()
        // The upload receives the path list and "<blockId> <manifest>", for example "2
        // text,4|video,52000".
        viewModel?.uploadPictures(imagePathList, "${blockId} $fileNameContent")

        val contact = viewModel?.getCurrentContact()
        val timeline = Timeline()
        // Without a current contact, an empty Timeline is still returned and forwarded.
        if (contact != null) {
            with(timeline) {
                nickname = contact.nickname
                this.blockId = blockId
                // Both account identifiers are stored in the form Security.Encryptor.encrypt
                // returns.
                accountId = Security.Encryptor.encrypt(contact.accountId)
                account = Security.Encryptor.encrypt(contact.account)
                datetime = AppHelper.getNowDateTime()
                this.blockType = 5
                this.postType = postType
                type = "timelineblock"
                state = 1
                var postBean = PostBean()
                postBean.textContent = textContent
                // Each content field is set only when that media kind was used, so unused ones
                // keep PostBean's defaults.
                if (imageSource.toString().isNotEmpty())
                    postBean.imageContent = imageSource.toString()
                if (fileNameContentThumb.toString().isNotEmpty())
                    postBean.imageContentThumb = fileNameContentThumb.toString()
                if (videoPath.isNotEmpty())
                    postBean.videoContent = videoPath
                if (stickerPath.isNotEmpty())
                    postBean.stickerContent = stickerPath
                this.postBean = postBean
            }

        }

        Logger.debug(AppConfig2.hostTag, "blockId : $blockId")
        // The Timeline travels back in this activity's own intent under "timeline".
        intent.putExtra("timeline", timeline as Serializable)
        viewModel?.forwardTimeLine(timeline, timeline.accountId)
        setResult(android.app.Activity.RESULT_OK, intent)
        // The activity is closed through ActivityStack once the result is set.
        ActivityStack.finishActivity(this);
    }
}
