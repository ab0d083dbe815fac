/*
 * Picks a thumbnail for one Timeline entry and loads it into a SketchImageView, or hides the view,
 * inside an Anko async context. invoke works out the image path from blockType first and postType
 * second. Every change to the view is handed to uiThread so that it runs on the main thread. The
 * view's display options are always set just before each displayImage call.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.widget.ImageUriConfig
import me.panpf.sketch.SketchImageView
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class BlockMediaBinder(private val item: Timeline,
                                private val view: SketchImageView ) : (AnkoAsyncContext<TimelineViewModel.Companion>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<TimelineViewModel.Companion>) {

        // blockType 6 always hides the view here, whatever postType is.
        if(item.blockType == 6L){
            p1.uiThread { view.visibility = View.GONE }
        }else{
            when(item.postType) {
                    // Only these post types show media; any other type hides the view.
                    1, 2, 3, 4, 7,8-> {
                        p1.uiThread { view.visibility = View.VISIBLE }
                        // Stays empty when no branch below matches, for example blockType 4, or
                        // blockType 5 with postType 1, 2 or 3, and is still passed to
                        // displayImage.
                        var path = ""
                        when (item.blockType) {
                            // Branches 1 to 3 need their field to be non-null, or the !! throws.
                            1L ->{ path = AppHelper.toThumbnailPath("${AppConfig2.photoPath}${item.beforeAvatar!!}") }
                            2L -> { path = AppHelper.toThumbnailPath("${AppConfig2.photoPath}${item.chatGroupAvatar!!}") }
                            3L -> { path = AppHelper.toThumbnailPath("${AppConfig2.photoPath}${item.coverThumb!!}") }
                            5L -> {
                                when (item.postType) {
                                    4 -> {
                                        path = AppHelper.toThumbnailPath("${AppConfig2.photoPath}${item.postBean?.imageContentThumb!!}")
                                    }
                                    7 -> {
                                        // A video with nonzero state gets its path in the UI block
                                        // below instead.
                                        if(item.state==0){
                                            path = AppHelper.toThumbnailPath("${AppConfig2.photoPath}${item.postBean?.videoContentPreview!!}")
                                        }
                                    }
                                    8 -> {
                                        // Needs at least three underscore-separated parts: "a_b_c"
                                        // gives stickerPath + "b/c_thumb" before the thumbnail
                                        // step.
                                        val stickerContent = item.postBean?.stickerContent!!
                                        path = AppHelper.toThumbnailPath("${AppConfig2.stickerPath}${stickerContent.split("_")[1]}/${stickerContent.split("_")[2]}_thumb")
                                    }
                                }
                            }
                        }

                        p1.uiThread {
                            // For a video with nonzero state, the full video content is resolved
                            // and shown in place of the preview.
                            if(item.state!=0 && item.postType == 7){
                                if(item.blockType != 6L){
                                    path = ImageUriConfig.resolve(item.postBean?.videoContent!!)
                                    view.options = AppConfig2.colorDisplayOptions
                                    view.displayImage(path)
                                }else{
                                    view.options = AppConfig2.colorDisplayOptions
                                    view.displayImage(path)
                                }
                            }else {
                                view.options = AppConfig2.colorDisplayOptions
                                view.displayImage(path)
                            }
                        }
                    }else -> p1.uiThread { view.visibility = View.GONE }
                    }
        }

    }
}
