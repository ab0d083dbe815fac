/*
 * Shows a timeline post passed in by intent, lets the user add text, and forwards that post as a
 * new timeline entry. onCreate reads the Timeline from the "item" extra and builds the
 * TimelineViewModel, then onLoginStart chooses a cover image into the view model's coverText and
 * hands it the post. When the forward menu item is picked, onOptionsItemSelected wraps the user's
 * text and a copy of the original post's content in a new Timeline with blockType 6. It passes
 * that to forwardTimeLine, posts the text as a comment on the original block, then closes the
 * timeline screens and opens HomePageActivity. The timeline field carries the post between these
 * steps, so it must be set before onLoginStart or the menu handler reads it.
 */
package com.fenlerel.messenger.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.TimelineEditBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.model.PostBean
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.viewmodel.TimelineViewModel
import java.io.Serializable
import java.lang.ref.WeakReference

class TimelineForwardActivity : BaseActivity<TimelineEditBinding, TimelineViewModel>() {
    /**
     * Holds the post being forwarded; the empty default is replaced in onCreate before any other
     * method here reads it.
     */
    private var timeline:Timeline = Timeline()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.text = getString(R.string.timeline)
        // Callers must put a Timeline under "item"; a missing extra gives null, and the cast to
        // the non-null Timeline type then throws.
        timeline = intent.getSerializableExtra("item") as Timeline
        Logger.log(AppConfig.hostTag, "timeline : $timeline")
        // The view model must exist before onLoginStart runs, because the cover is written through
        // viewModel and the safe calls there would otherwise do nothing.
        binding?.viewModel = TimelineViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        onLoginStart()
    }

    // Picks the cover image shown for the forwarded post
    private fun onLoginStart(){
        // Posts with blockType 5 carry their media directly in postBean, and any other type is
        // read from the nested timelineBean. Each check below overwrites coverText, so the last
        // non-null source wins, in this order: sticker, coverThumb, chatGroupAvatar, beforeAvatar,
        // video preview, then the first image thumbnail.
        if(timeline.blockType == 5L) {
            if (timeline.postBean?.imageContentThumb != null) {
                // For a comma-separated list only the first entry is used, e.g. "a.jpg,b.jpg"
                // gives photoPath + "a.jpg".
                if (timeline.postBean?.imageContentThumb!!.contains(",")) {
                    val imagesThumb =
                        timeline.postBean?.imageContentThumb!!.split(",")
                    viewModel?.coverText?.set(AppConfig.photoPath + imagesThumb[0])
                } else {
                    viewModel?.coverText?.set(AppConfig.photoPath + timeline.postBean?.imageContentThumb)
                }
            }
            if (timeline.postBean?.videoContentPreview != null) {
                viewModel?.coverText?.set(AppConfig.photoPath + timeline.postBean?.videoContentPreview)
            }
            if (timeline.beforeAvatar != null) {
                viewModel?.coverText?.set(AppConfig.photoPath + timeline.beforeAvatar)
            }
            if (timeline.chatGroupAvatar != null) {
                viewModel?.coverText?.set(AppConfig.photoPath + timeline.chatGroupAvatar)
            }
            if (timeline.coverThumb != null) {
                viewModel?.coverText?.set(AppConfig.photoPath + timeline.coverThumb)
            }
            if (timeline.postBean?.stickerContent != null) {
                // The second and third underscore-separated parts form the path, e.g. "x_pack_12"
                // gives stickerPath + "pack/12_thumb"; a value with fewer than three parts throws
                // on the index.
                val contents = timeline.postBean?.stickerContent!!.split("_")
                val stickerCoverUrl = contents[1] + "/" + contents[2] + "_thumb"
                viewModel?.coverText?.set(AppConfig.stickerPath + stickerCoverUrl)
            }
        }else{
            // In this branch the nested post's thumbnail list or video preview sets the cover.
            if (timeline.timelineBean?.postBean?.imageContentThumb != null) {
                if (timeline.timelineBean?.postBean?.imageContentThumb!!.contains(",")) {
                    val imagesThumb =
                        timeline.timelineBean?.postBean?.imageContentThumb!!.split(",")
                    viewModel?.coverText?.set(AppConfig.photoPath + imagesThumb[0])
                } else {
                    viewModel?.coverText?.set(AppConfig.photoPath + timeline.timelineBean?.postBean?.imageContentThumb)
                }
            }
            if (timeline.timelineBean?.postBean?.videoContentPreview != null) {
                viewModel?.coverText?.set(AppConfig.photoPath + timeline.timelineBean?.postBean?.videoContentPreview)
            }
            if (timeline.timelineBean?.beforeAvatar != null) {
                viewModel?.coverText?.set(AppConfig.photoPath + timeline.timelineBean?.beforeAvatar)
            }
            if (timeline.timelineBean?.chatGroupAvatar != null) {
                viewModel?.coverText?.set(AppConfig.photoPath + timeline.timelineBean?.chatGroupAvatar)
            }
            if (timeline.timelineBean?.coverThumb != null) {
                viewModel?.coverText?.set(AppConfig.photoPath + timeline.timelineBean?.coverThumb)
            }
            // Same sticker path rule as the blockType 5 branch, applied to the nested post's
            // sticker value.
            if (timeline.timelineBean?.postBean?.stickerContent != null) {
                val contents = timeline.timelineBean?.postBean?.stickerContent!!.split("_")
                val stickerCoverUrl = contents[1] + "/" + contents[2] + "_thumb"
                viewModel?.coverText?.set(AppConfig.stickerPath + stickerCoverUrl)
            }
        }
        // Runs after both branches, so the view model receives the post whatever its blockType.
        viewModel?.timeline = timeline
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.send_timeline, menu)
        // The first item of the send_timeline menu is hidden on this screen; returning true makes
        // the menu show.
        menu?.getItem(0)?.setVisible(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var contact: ContactDto? = null
        // Only the forward action does work here, and every item, including this one, still goes
        // on to the base handler afterwards.
        if (item?.itemId == R.id.action_forward_timeline) {
            // When the edit box is empty the text stays a single space, and that space becomes
            // both the new post's text and the comment.
            var text = " "
            if(binding?.editText?.text != null && binding?.editText?.text!!.isNotEmpty()) {
                text = binding!!.editText.text.toString()
            }
            contact = viewModel?.getCurrentContact()
            val currentTimeline = Timeline()
            // The new Timeline is filled in only when getCurrentContact returns a contact; its
            // nickname comes from that contact, and its accountId and account are passed through
            // Security.Encryptor.encrypt first.
            if(contact != null) {
                Logger.log(AppConfig.hostTag, "timeline.postType : ${timeline.postType}")
                currentTimeline.nickname = contact.nickname
                // The new block id is one above the original's, e.g. an original blockId of 41
                // gives 42.
                currentTimeline.blockId = timeline.blockId + 1L
                currentTimeline.accountId = Security.Encryptor.encrypt(contact.accountId)
                currentTimeline.account = Security.Encryptor.encrypt(contact.account)
                currentTimeline.datetime = AppHelper.getNowDateTime()
                // blockType 6 is the type whose content onLoginStart reads from timelineBean,
                // which matches the nesting built below.
                currentTimeline.blockType = 6L
                currentTimeline.postType = 0
                currentTimeline.type = "timelineblock"
                currentTimeline.state = 1
                val postBean = PostBean()
                postBean.textContent = text
                // The nested Timeline records who posted the original and when, and is also typed
                // 6 while keeping the original postType.
                val timelineBean = Timeline()
                timelineBean.nickname = timeline.nickname
                timelineBean.datetime = timeline.datetime
                timelineBean.blockType = 6L
                timelineBean.postType = timeline.postType
                val timelineBeanSub = PostBean()
                // Content is copied field by field, and null fields are skipped so timelineBeanSub
                // keeps its defaults. A blockType 5 original supplies its own postBean; a
                // blockType 6 original, which is already a forward, supplies its nested post, so
                // forwarding a forward copies the first post's content instead of nesting twice.
                // Any other blockType leaves timelineBeanSub empty.
                if(timeline.blockType == 5L) {
                    if (timeline.postBean?.textContent != null) {
                        timelineBeanSub.textContent = timeline.postBean?.textContent!!
                    }
                    if (timeline.postBean?.imageContent != null) {
                        timelineBeanSub.imageContent = timeline.postBean?.imageContent!!
                    }
                    if (timeline.postBean?.imageContentThumb != null) {
                        timelineBeanSub.imageContentThumb = timeline.postBean?.imageContentThumb!!
                    }
                    if (timeline.postBean?.videoContent != null) {
                        timelineBeanSub.videoContent = timeline.postBean?.videoContent!!
                    }
                    if (timeline.postBean?.videoContentPreview != null) {
                        timelineBeanSub.videoContentPreview = timeline.postBean?.videoContentPreview!!
                    }
                    if (timeline.postBean?.voiceContent != null) {
                        timelineBeanSub.voiceContent = timeline.postBean?.voiceContent!!
                    }
                    if (timeline.postBean?.stickerContent != null) {
                        timelineBeanSub.stickerContent = timeline.postBean?.stickerContent!!
                    }
                }else if(timeline.blockType == 6L) {
                    if(timeline.timelineBean?.postBean?.textContent != null) {
                        timelineBeanSub.textContent = timeline.timelineBean?.postBean?.textContent!!
                    }
                    if(timeline.timelineBean?.postBean?.imageContent != null) {
                        timelineBeanSub.imageContent = timeline.timelineBean?.postBean?.imageContent!!
                    }
                    if(timeline.timelineBean?.postBean?.imageContentThumb != null) {
                        timelineBeanSub.imageContentThumb = timeline.timelineBean?.postBean?.imageContentThumb!!
                    }
                    if(timeline.timelineBean?.postBean?.videoContent != null) {
                        timelineBeanSub.videoContent = timeline.timelineBean?.postBean?.videoContent!!
                    }
                    if(timeline.timelineBean?.postBean?.videoContentPreview != null) {
                        timelineBeanSub.videoContentPreview = timeline.timelineBean?.postBean?.videoContentPreview!!
                    }
                    if(timeline.timelineBean?.postBean?.voiceContent != null) {
                        timelineBeanSub.voiceContent = timeline.timelineBean?.postBean?.voiceContent!!
                    }
                    if(timeline.timelineBean?.postBean?.stickerContent != null) {
                        timelineBeanSub.stickerContent = timeline.timelineBean?.postBean?.stickerContent!!
                    }
                }
                // Resulting shape: currentTimeline.postBean holds the new text, and
                // currentTimeline.timelineBean.postBean holds the copied original content.
                timelineBean.postBean = timelineBeanSub
                currentTimeline.timelineBean = timelineBean
                currentTimeline.postBean = postBean
            }
            viewModel?.forwardTimeLine(currentTimeline, "0")
            viewModel?.forwardTimeLine(currentTimeline, AppConfig.lastLoginResult)
            // The comment text is passed through encodeSpecialChars and attached to the original
            // post's blockId, not to the new one.
            viewModel?.commentTimeline(AppHelper.encodeSpecialChars(text), timeline.blockId)
            val intent = Intent(this@TimelineForwardActivity, HomePageActivity::class.java)
            intent.putExtra("accountId", AppConfig.lastLoginResult)
            // getSelfContact must return a Serializable object here, or the cast throws before the
            // activity starts.
            intent.putExtra("contact", ChatDataHelper.getSelfContact() as Serializable)
            // The timeline list and this screen are both closed before HomePageActivity starts, so
            // Back does not lead to them.
            ActivityStack.finishActivitiesOf(TimelineActivity::class.java)
            ActivityStack.finishActivitiesOf(TimelineForwardActivity::class.java)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_timeline_forward
    }

}
