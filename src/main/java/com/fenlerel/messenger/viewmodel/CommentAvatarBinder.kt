/*
 * Shows the thumbnail of a timeline post's image in a SketchImageView and makes it open a photo
 * preview when clicked. On click it gathers one PreviewImage per comment on the home page. It then
 * starts PreviewPhotoActivity with the view as a shared element and the list as JSON.
 */
package com.fenlerel.messenger.viewmodel

import android.app.Activity
import com.google.gson.Gson
import com.fenlerel.messenger.model.HomePage
import com.fenlerel.messenger.model.PreviewImage
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.ui.activity.PreviewPhotoActivity
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.UiUtils
import me.panpf.sketch.SketchImageView
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class CommentAvatarBinder(private val view: SketchImageView,
                                   private val timeline: Timeline,
                                   private val homePage: HomePage) : (AnkoAsyncContext<TimelineViewModel.Companion>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<TimelineViewModel.Companion>) {
        p1.uiThread {
            view.options = AppConfig2.colorDisplayOptions
            // imageContentThumb must be non-null, or !! throws on the main thread.
            view.displayImage(AppHelper.toThumbnailPath("${AppConfig2.photoPath}${timeline.postBean?.imageContentThumb!!}"))
            // the view is touched on the UI thread only, its click listener too
            view.setOnClickListener {
                // Empty when homePage.comments is null. Entries take the comment's accountId and
                // thumb, but all of them share this timeline's thumbnail path and the view's
                // optionsKey.
                val previewImages = arrayListOf<PreviewImage>()
                homePage.comments?.forEach {
                    previewImages.add(PreviewImage(it.accountId,
                            it.postBean?.imageContentThumb,
                            1,
                            view.optionsKey,
                            AppHelper.toThumbnailPath("${AppConfig2.photoPath}${timeline.postBean?.imageContentThumb!!}")))
                }

                p1.uiThread {
                    // The view must sit in an Activity context, or this cast throws.
                    UiUtils.startActivityWithSharedElement((view.context as Activity),
                                    view,
                                    PreviewPhotoActivity::class.java,
                                    Gson().toJson(previewImages),
                                    timeline.postBean?.imageContentThumb)
                }
            }
        }

    }
}
