/*
 * Opens FilePreviewActivity on tap through Anko's startActivity, passing the whole MessageDto
 * under the "data" extra and using the image view's context to launch it.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.ui.activity.FilePreviewActivity
import me.panpf.sketch.SketchImageView
import org.jetbrains.anko.startActivity

class FileOpenClickListener(private val sketchView: SketchImageView,
                            private val message: MessageDto) : View.OnClickListener {
    override fun onClick(v: View?) {
        sketchView.context.startActivity<FilePreviewActivity>("data" to message)
    }
}
