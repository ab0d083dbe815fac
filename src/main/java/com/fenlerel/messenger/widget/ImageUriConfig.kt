package com.fenlerel.messenger.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import me.panpf.sketch.uri.UriModel

/**
 * Sketch uri of a video's thumbnail: "video.thumbnail://<path or url>" shows the first frame of
 * the video there.
 */
class ImageUriConfig : UriModel() {

    override fun match(uri: String) = uri.startsWith(SCHEME)

    override fun getUriContent(uri: String) = uri.substring(SCHEME.length)

    override fun decode(context: Context, uri: String, options: BitmapFactory.Options): Bitmap? {
        val retriever = MediaMetadataRetriever()
        try {
            val path = getUriContent(uri)
            if (path.startsWith("http")) retriever.setDataSource(path, HashMap()) else retriever.setDataSource(path)
            return retriever.frameAtTime
        } finally {
            retriever.release()
        }
    }

    object VideoThumbnailUtil {
        /** The uri that shows the thumbnail of the video at the path. */
        fun createVideoThumbnail(path: String) = resolve(path)
    }

    companion object {
        private const val SCHEME = "video.thumbnail://"

        @JvmStatic
        fun resolve(path: String) = SCHEME + path
    }
}
