/*
 * Loads a post's media thumbnail into a SketchImageView for a Timeline entry of blockType 6 and
 * hides the view for every other block type. The path comes from postType. A video with nonzero
 * state shows its resolved full content instead of the preview. All view changes go through
 * uiThread.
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

internal class PostMediaBinder(private val item: Timeline,
                                      private val view: SketchImageView) : (AnkoAsyncContext<TimelineViewModel.Companion>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<TimelineViewModel.Companion>) {
        if (item.blockType == 6L){
            p1.uiThread { view.visibility = View.VISIBLE }
                    // Stays empty when postType is not 4, 7 or 8, which hides the view after it
                    // was first made visible.
                    var path = ""
                    when(item.postType){
                        4-> {
                            path = AppHelper.toThumbnailPath("${AppConfig2.photoPath}${item.postBean?.imageContentThumb}")
                        }
                        7 -> {
                            path = AppHelper.toThumbnailPath("${AppConfig2.photoPath}${item.postBean?.videoContentPreview}")
                        }
                        8 -> {
                            // A null stickerContent becomes empty. Any value with fewer than three
                            // underscore parts makes the index lookup throw.
                            val stickerContent = item.postBean?.stickerContent ?: ""
                            path = AppHelper.toThumbnailPath("${AppConfig2.stickerPath}${stickerContent.split("_")[1]}/${stickerContent.split("_")[2]}_thumb")
                        }
                    }
                   if(path.isEmpty()){
                        p1.uiThread { view.visibility = View.GONE }
                    }else {
                            // For postType 7 this check takes priority over the preview path
                            // computed above.
                            if(item.state!=0 && item.postType == 7){
                                // Resolved before posting; videoContent must be non-null.
                                path = ImageUriConfig.resolve(item.postBean?.videoContent!!)
                                p1.uiThread {
                                    view.options = AppConfig2.colorDisplayOptions
                                    view.displayImage(path)
                                }
                            }else {
                                p1.uiThread {
                                view.options = AppConfig2.colorDisplayOptions
                                view.displayImage(path)
                            }
                    }
                }
            }else{
                p1.uiThread { view.visibility = View.GONE }
            }
    }
}
