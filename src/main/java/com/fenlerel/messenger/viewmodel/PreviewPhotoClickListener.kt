/*
 * Clicking the image of a postType 4 post opens PreviewPhotoActivity with a shared-element
 * transition. The post is wrapped in a one-item PreviewImage list, which is sent to UiUtils as
 * Gson JSON together with the full imageContent. Only blockType 5 and 6 open the preview; other
 * block types do nothing.
 */
package com.fenlerel.messenger.viewmodel

import android.app.Activity
import android.view.View
import com.google.gson.Gson
import com.fenlerel.messenger.model.PreviewImage
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.ui.activity.PreviewPhotoActivity
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.UiUtils
import me.panpf.sketch.SketchImageView

class PreviewPhotoClickListener(private val timeline: Timeline?, private val image: SketchImageView): View.OnClickListener {

    override fun onClick(v: View?) {
        if (timeline != null && timeline.postType == 4) {
            val previewImages = arrayListOf<PreviewImage>()
            if (timeline.blockType == 5L) {
                // The thumbnail path is photoPath plus imageContentThumb, passed through
                // AppHelper.toThumbnailPath. The !! requires a thumb to be present.
                previewImages.add(PreviewImage(timeline.accountId, timeline.postBean?.imageContent,1, image.optionsKey, AppHelper.toThumbnailPath(AppConfig2.photoPath + timeline.postBean?.imageContentThumb!!)))
                // The clicked image serves as the shared element, so its context must be an
                // Activity.
                UiUtils.instance.startActivityWithSharedElement(image.context as Activity, image, PreviewPhotoActivity::class.java, Gson().toJson(previewImages), timeline.postBean?.imageContent?:null)
            } else if (timeline.blockType == 6L) {
                previewImages.add(PreviewImage(timeline.accountId, timeline.postBean?.imageContent,1, image.optionsKey, AppHelper.toThumbnailPath(AppConfig2.photoPath + timeline.postBean?.imageContentThumb!!)))
                UiUtils.instance.startActivityWithSharedElement(image.context as Activity, image, PreviewPhotoActivity::class.java, Gson().toJson(previewImages), timeline.postBean?.imageContent?:null)
            }
        }
    }
}
