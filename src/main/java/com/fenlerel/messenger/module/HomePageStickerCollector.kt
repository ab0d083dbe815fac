/*
 * Parses home-page comments from the stream into the shared homePage holder and publishes their
 * list through timelineComments. It then queues one batch download of sticker thumbnails not yet
 * on disk. The caller owns both Ref holders and reads them after onStream returns. When the parsed
 * page has no comment list, timelineComments keeps its old value and no batch is started.
 */
package com.fenlerel.messenger.module

import com.fenlerel.messenger.model.HomePage
import com.fenlerel.messenger.model.TimelineComment
import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.XmlParser
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref

/**
 * 收集时间轴评论中需要下载的表情缩略图
 */
class HomePageStickerCollector(
    private val homePage: Ref.ObjectRef<HomePage>,
    private val timelineComments: Ref.ObjectRef<List<TimelineComment>?>,
    private val basePath: String
) : DownloadManager.StreamListener {
    override fun onStream(inputStream: InputStream) {
        homePage.element = XmlParser.instance.parseHomePageComments(inputStream)
        val timelineCommentList = homePage.element.timelineComments
        if (timelineCommentList == null) {
            return
        }
        timelineComments.element = timelineCommentList
        val urlList = ArrayList<String>()
        for (timelineComment in timelineCommentList) {
            if (!timelineComment.type.equals("sticker")) continue
            // Sticker comments must carry content, since !! throws on null. Example: "<![CDATA[
            // x_pack_7 ]]>" unwraps and trims to "x_pack_7", splits into [x, pack, 7], and maps to
            // stickerPath + "pack/7_thumb"; the first segment is never used.
            val content = timelineComment.content!!
                .replace("<![CDATA[", "")
                .replace("]]>", "")
            val content1 = content.trim().split("_")
            if (content1.size < 3) continue // 过滤掉不是表情包的
            val filePath1 =
                AppConfig2.stickerPath + content1[1] + "/" + content1[2] + "_thumb"
            // Drops names whose segments would resolve outside the sticker directory, for example
            // a segment of "..".
            if (!isInside(AppConfig2.stickerPath, filePath1)) continue
            if (File(filePath1).exists()) continue // 过滤掉已经下载好的

            val url = basePath +
                    "/sticker/" + content1[1] + "/" + content1[2] + "_thumb"
            // Each entry is "localPath,url": the full local file path and its remote source,
            // joined by one comma.
            val s =
                AppConfig2.stickerPath + content1[1] + "/" + content1[2] + "_thumb" + "," + url
            urlList.add(s)
        }
        DownloadManager.downloadBatch(2308, urlList)
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first. The appended separator stops
     * a sibling such as /data/sticker2 from matching the base /data/sticker.
     */
    private fun isInside(basePath: String, filePath: String): Boolean {
        val base = File(basePath).canonicalPath
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        return File(filePath).canonicalPath.startsWith(prefix)
    }
}
