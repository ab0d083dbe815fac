/*
 * Parses a downloaded stream into a Timeline, stores it in timelineRef for the caller, then
 * batch-downloads thumbnails for sticker comments missing from stickerPath.
 */
package com.fenlerel.messenger.module

import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.download.DownloadManager
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref

class TimelineStickerCollector(
    private val timelineRef: Ref.ObjectRef<Any?>,
    private val baseUrl: String
) : DownloadManager.StreamListener {

    override fun onStream(inputStream: InputStream) {
        timelineRef.element =
            com.fenlerel.messenger.util.XmlParser.instance.parseTimeline(inputStream)
        (timelineRef.element as Timeline).comments?.let { comments ->
            val csvFileList = ArrayList<String>()
            comments.forEach {
                if (it.type == "sticker") {
                    // CDATA markers are removed before splitting on underscores, so
                    // "s_pack1_smile" gives folder pack1 and file smile_thumb. Content with fewer
                    // than three parts is skipped, and the names are not passed through
                    // stripDotSuffix.
                    val split = (it.content!!.replace("<![CDATA[", "").replace("]]>", "").trim())
                        .split("_")
                    if (split.size >= 3) {
                        val stickerPath = AppConfig2.stickerPath + split[1] + "/" + split[2] + "_thumb"
                        if (!File(stickerPath).exists()) {
                            val finalStickerUrl = baseUrl + "/sticker/" + split[1] + "/" + split[2] + "_thumb"
                            csvFileList.add(AppConfig2.stickerPath + split[1] + "/," + split[2] + "_thumb," + finalStickerUrl)
                        }
                    }
                }
            }
            // This runs only when comments is non-null, even if no entry was queued.
            DownloadManager.downloadBatch(2307, csvFileList)
        }
    }
}
