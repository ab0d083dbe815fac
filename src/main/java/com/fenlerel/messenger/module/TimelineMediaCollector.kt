/*
 * Parses one timeline entry from the stream into the shared timeline holder. It gathers each
 * referenced media file not yet stored locally and hands the whole list to one batch download.
 * Each queued entry joins three fields with commas: local directory, local file name and remote
 * URL, with subPaths[5] as the remote base, so subPaths needs at least six elements. Ad blocks
 * contribute only their ad image; other entries are scanned through postBean, then
 * timelineBean.postBean, then the profile image chosen by blockType. The batch is submitted even
 * when the list is empty.
 */
package com.fenlerel.messenger.module

import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.XmlParser
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref

/**
 * 收集全部需要下载的媒体文件
 */
class TimelineMediaCollector(
    private val timeline: Ref.ObjectRef<Timeline>,
    private val subPaths: List<String>
) : DownloadManager.StreamListener {
    override fun onStream(inputStream: InputStream) {
        // 获取时间轴
        val resources = ArrayList<String>()
        // The holder is assigned before any field is read, so the caller sees the parsed timeline
        // even if collection later throws.
        timeline.element = XmlParser.instance.parseTimeline(inputStream)
        // An ad block short-circuits everything else: postBean, timelineBean and blockType are
        // never read for it.
        if (timeline.element.type == "timelineadblock") { // 看看是否为广告
            val adImage = timeline.element.adImage
            // adImage is appended straight to the base, with no "/image/" segment as post images
            // have.
            val url = subPaths[5].trim() + adImage
            // sub is everything after the first "/" in the full URL; with no slash, indexOf gives
            // -1 and sub is the whole URL. Example: "res/ad/a.png" gives "ad/a.png".
            val sub = url.substring(url.indexOf("/") + 1)
            val filePath =
                AppConfig2.photoPath + AppHelper.stripDotSuffix(sub)
            // sub can carry directory parts taken from the URL, so the resolved path must also
            // stay under photoPath; both tests must pass.
            if (!File(filePath).exists() && isInside(AppConfig2.photoPath, filePath)) {
                // 过滤掉已经下载的文件
                val s = AppConfig2.photoPath + "," +
                        AppHelper.stripDotSuffix(sub) + "," + url
                // Directory and name stay in separate fields here, unlike the single local path
                // built by HomePageStickerCollector.
                resources.add(s)
            }
        } else {
            //获取到全部的post对象
            val postBean = timeline.element.postBean
            // Within one post only the first non-empty kind is queued, in the order images, video
            // preview, voice, sticker. A post with both images and voice queues only the images.
            if (postBean != null) {
                val imageContentThumb = postBean.imageContentThumb
                if (imageContentThumb != null && imageContentThumb.isNotEmpty()) {
                    // 若存在多图片，逗号分割
                    if (imageContentThumb.contains(",")) {
                        // 多图，需要逗号分割之后循环下载
                        val images: List<String> = imageContentThumb.split(",")
                        // Each piece is used exactly as split. Example: "a.jpg,b.jpg" gives URLs
                        // base/image/a.jpg and base/image/b.jpg and up to two entries.
                        for (image in images) {
                            // remote
                            val url = subPaths[5].trim() +
                                    "/image/" + image
                            // local
                            val filePath =
                                AppConfig2.photoPath + AppHelper.stripDotSuffix(image)
                            // Each image is tested on its own, so an existing or rejected file
                            // does not stop the rest of the loop.
                            if (!File(filePath).exists() && isInside(AppConfig2.photoPath, filePath)) {
                                // 过滤掉已经下载的文件
                                val s = AppConfig2.photoPath + "," +
                                        AppHelper.stripDotSuffix(image) + "," + url
                                resources.add(s)
                            }
                        }
                    } else {
                        // remote
                        val url1 = subPaths[5].trim() + "/image/" + imageContentThumb
                        // local
                        val filePath =
                            AppConfig2.photoPath + AppHelper.stripDotSuffix(imageContentThumb)
                        // Without a comma the whole field is one file name, handled like a single
                        // element of the loop above.
                        if (!File(filePath).exists() && isInside(AppConfig2.photoPath, filePath)) {
                            // 过滤掉已经下载的文件
                            val s = AppConfig2.photoPath + "," +
                                    AppHelper.stripDotSuffix(imageContentThumb) + "," + url1
                            resources.add(s)
                        }
                    }
                } else {
                    // 存在视频预览
                    val videoContentPreview = postBean.videoContentPreview
                    // The video itself is never queued, only its preview image. The remote name is
                    // stripDotSuffix(preview) + ".jpg" under /video/, and the file is saved into
                    // photoPath.
                    if (videoContentPreview != null && videoContentPreview.isNotEmpty()) {
                        // remote
                        val videoPath = subPaths[5].trim() + "/video/" +
                                AppHelper.stripDotSuffix(videoContentPreview) + ".jpg"
                        // Only this first post's video and sticker branches log their URLs under
                        // hostTag; the timelineBean branches do not.
                        Logger.log(AppConfig2.hostTag, "----videoPath----$videoPath")
                        // local
                        val filePath =
                            AppConfig2.photoPath + AppHelper.stripDotSuffix(videoContentPreview)
                        if (!File(filePath).exists() && isInside(AppConfig2.photoPath, filePath)) {
                            val s = AppConfig2.photoPath + "," +
                                    AppHelper.stripDotSuffix(videoContentPreview) + "," + videoPath
                            resources.add(s)
                        }
                    } else {
                        // 音频消息
                        val voiceContent = postBean.voiceContent
                        // The remote URL keeps the raw voiceContent, the local name uses its
                        // stripDotSuffix form, and the target directory is voicePath, not
                        // photoPath.
                        if (voiceContent != null && voiceContent.isNotEmpty()) {
                            // remote
                            val voicePath = subPaths[5].trim() + "/voice/" +
                                    (postBean.voiceContent)
                            // local
                            val filePath =
                                AppConfig2.voicePath + AppHelper.stripDotSuffix(
                                    voiceContent
                                )
                            if (!File(filePath).exists() && isInside(AppConfig2.voicePath, filePath)) {
                                // 过滤掉已经下载的文件
                                val s = AppConfig2.voicePath + "," +
                                        AppHelper.stripDotSuffix(voiceContent) + "," +
                                        voicePath
                                resources.add(s)
                            }
                        } else {
                            // 存在表情消息
                            val stickerContent = postBean.stickerContent
                            if (stickerContent != null && stickerContent.isNotEmpty()) {
                                // Example: "s_pack_12" splits into [s, pack, 12]. Remote is
                                // base/sticker/pack + separator + "12_thumb"; local is stickerPath
                                // + "pack/" + stripDotSuffix("12") + "_thumb".
                                val content = stickerContent.split("_")
                                if (content.size >= 3) { // 过滤掉不是表情包的
                                    // 获取对应表情的内容
                                    val stickerPath = subPaths[5].trim() +
                                            "/sticker/" + content[1] + File.separator + content[2] +
                                            "_thumb"
                                    // The local path joins with "/" and uses the stripDotSuffix
                                    // form of content[2]. The remote path uses File.separator and
                                    // content[2] as is.
                                    val filePath = AppConfig2.stickerPath +
                                            content[1] + "/" + AppHelper.stripDotSuffix(content[2]) +
                                            "_thumb"
                                    Logger.log(
                                        AppConfig2.hostTag,
                                        "-------stickerPath--------$stickerPath"
                                    )
                                    if (!File(filePath).exists() && isInside(AppConfig2.stickerPath, filePath)) {
                                        // 过滤掉已经下载的文件
                                        val s = AppConfig2.stickerPath + content[1] + "/" + "," +
                                                AppHelper.stripDotSuffix(content[2]) + "_thumb" + "," +
                                                stickerPath
                                        resources.add(s)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // timelineBean is read whether or not postBean queued anything, so one entry can add
            // media from both. Its post follows the same priority order.
            val timelineBean = timeline.element.timelineBean
            if (timelineBean != null) {
                //获取到全部的post对象
                val postBean = timelineBean.postBean
                if (postBean != null) {
                    val imageContentThumb = postBean.imageContentThumb
                    if (imageContentThumb != null && imageContentThumb.isNotEmpty()) {
                        // 若存在多图片，逗号分割
                        if (imageContentThumb.contains(",")) {
                            // 多图，需要逗号分割之后循环下载
                            val images: List<String> = imageContentThumb.split(",")
                            // Same per-image handling as the first post: base/image/<piece>
                            // remote, photoPath local, each piece tested separately.
                            for (image in images) {
                                // remote
                                val url = subPaths[5].trim() + "/image/" + image
                                // local
                                val filePath =
                                    AppConfig2.photoPath + AppHelper.stripDotSuffix(image)
                                if (!File(filePath).exists() && isInside(AppConfig2.photoPath, filePath)) {
                                    // 过滤掉已经下载的文件
                                    val s =
                                        AppConfig2.photoPath + "," +
                                                AppHelper.stripDotSuffix(image) + "," +
                                                url
                                    resources.add(s)
                                }
                            }
                        } else {
                            // remote
                            val url = subPaths[5].trim() + "/image/" + imageContentThumb
                            // local
                            val filePath =
                                AppConfig2.photoPath + AppHelper.stripDotSuffix(imageContentThumb)
                            if (!File(filePath).exists() && isInside(AppConfig2.photoPath, filePath)) {
                                // 过滤掉已经下载的文件
                                val s =
                                    AppConfig2.photoPath + "," +
                                            AppHelper.stripDotSuffix(imageContentThumb) + "," +
                                            url
                                resources.add(s)
                            }
                        }
                    } else {
                        // 存在视频预览
                        val videoContentPreview = postBean.videoContentPreview
                        // Same preview rule as the first post: remote name is
                        // stripDotSuffix(preview) + ".jpg" under /video/, and the file goes to
                        // photoPath, with no log line.
                        if (videoContentPreview != null && videoContentPreview.isNotEmpty()) {
                            // remote
                            val videoPath = subPaths[5].trim() + "/video/" +
                                    AppHelper.stripDotSuffix(videoContentPreview) + ".jpg"
                            // local
                            val filePath =
                                AppConfig2.photoPath + AppHelper.stripDotSuffix(videoContentPreview)
                            if (!File(filePath).exists() && isInside(AppConfig2.photoPath, filePath)) {
                                // 过滤掉已经下载的文件
                                val s =
                                    AppConfig2.photoPath + "," +
                                            AppHelper.stripDotSuffix(videoContentPreview) + "," +
                                            videoPath
                                resources.add(s)
                            }
                        } else {
                            // 音频消息
                            val voiceContent = postBean.voiceContent
                            // As in the first post, the raw voiceContent goes into the URL and the
                            // stripDotSuffix form into the voicePath name.
                            if (voiceContent != null && voiceContent.isNotEmpty()) {
                                // remote
                                val voicePath = subPaths[5].trim() +
                                        "/voice/" + (postBean.voiceContent)
                                // local
                                val filePath =
                                    AppConfig2.voicePath + AppHelper.stripDotSuffix(voiceContent)
                                if (!File(filePath).exists() && isInside(AppConfig2.voicePath, filePath)) {
                                    // 过滤掉已经下载的文件
                                    val s =
                                        AppConfig2.voicePath + "," +
                                                AppHelper.stripDotSuffix(voiceContent) + "," +
                                                voicePath
                                    resources.add(s)
                                }
                            } else {
                                // 存在表情消息
                                val stickerContent = postBean.stickerContent
                                if (stickerContent != null && stickerContent.isNotEmpty()) {
                                    val content = stickerContent.split("_")
                                    if (content.size >= 3) { // 过滤掉不是表情包的
                                        // 获取对应表情的内容
                                        val stickerPath = subPaths[5].trim() +
                                                "/sticker/" + content[1] + File.separator + content[2] +
                                                "_thumb"
                                        val filePath = AppConfig2.stickerPath +
                                                content[1] + "/" + AppHelper.stripDotSuffix(content[2]) +
                                                "_thumb"
                                        // Here the directory field is stickerPath alone and
                                        // "pack/" moves into the name field, giving
                                        // "stickerPath,pack/12_thumb,url", a different split from
                                        // the first post's sticker entry.
                                        if (!File(filePath).exists() && isInside(AppConfig2.stickerPath, filePath)) {
                                            // 过滤掉已经下载的文件
                                            val s =
                                                AppConfig2.stickerPath + "," +
                                                        content[1] + "/" +
                                                        AppHelper.stripDotSuffix(content[2]) +
                                                        "_thumb" + "," + stickerPath
                                            resources.add(s)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 获取到全部的头像UUID
            val blockType = timeline.element.blockType
            // blockType adds at most one profile image: 1 the before-avatar, 2 the group avatar, 3
            // the cover thumbnail; other values add nothing. This runs for every non-ad entry,
            // after the post media.
            if (blockType == 1L) {
                val filePath = AppConfig2.photoPath +
                        AppHelper.stripDotSuffix(
                            timeline.element
                                .beforeAvatar
                        )
                // A name equal to "nil.jpg" is never queued. The local path is still built from it
                // first, and the file tests run before the name test.
                if (!File(filePath).exists() && isInside(AppConfig2.photoPath, filePath) && timeline.element
                        .beforeAvatar != "nil.jpg"
                ) {
                    // 过滤掉已经下载的文件
                    val url = subPaths[5].trim() + "/avatar/" +
                            timeline.element.accountId + "/" + timeline.element.beforeAvatar
                    // The remote path uses accountId as a folder,
                    // base/avatar/<accountId>/<beforeAvatar>, with the full name; the local name
                    // uses the stripDotSuffix form.
                    val s =
                        AppConfig2.photoPath + "," + AppHelper.stripDotSuffix(
                            timeline.element
                                .beforeAvatar
                        ) + "," + url
                    resources.add(s)
                }
            } else if (blockType == 2L) {
                // 群头像修改
                val filePath = AppConfig2.photoPath +
                        AppHelper.stripDotSuffix(
                            timeline.element
                                .chatGroupAvatar
                        )
                // Group avatars sit under the chatGroupId rather than the accountId:
                // base/chatgroupavatar/<chatGroupId>/<chatGroupAvatar>.
                if (!File(filePath).exists() && isInside(AppConfig2.photoPath, filePath) && timeline.element
                        .chatGroupAvatar != "nil.jpg"
                ) {
                    // 过滤掉已经下载的文件
                    val url = subPaths[5].trim() + "/chatgroupavatar/" +
                            timeline.element.chatGroupId + "/" +
                            timeline.element.chatGroupAvatar
                    val s =
                        AppConfig2.photoPath + "," + AppHelper.stripDotSuffix(
                            timeline.element
                                .chatGroupAvatar
                        ) + "," + url
                    resources.add(s)
                }
            } else if (blockType == 3L) {
                // 封面修改
                val filePath = AppConfig2.photoPath +
                        AppHelper.stripDotSuffix(
                            timeline.element
                                .coverThumb
                        )
                // Cover thumbnails use base/homepagecover/<accountId>/<coverThumb>, under the same
                // nil.jpg exclusion and the same photoPath target.
                if (!File(filePath).exists() && isInside(AppConfig2.photoPath, filePath) && timeline.element
                        .coverThumb != "nil.jpg"
                ) {
                    // 过滤掉已经下载的文件
                    val url = subPaths[5].trim() + "/homepagecover/" +
                            timeline.element.accountId + "/" + timeline.element.coverThumb
                    val s =
                        AppConfig2.photoPath + "," + AppHelper.stripDotSuffix(
                            timeline.element
                                .coverThumb
                        ) + "," + url
                    resources.add(s)
                }
            }
        }
        // 批量下载
        DownloadManager.downloadBatch(2100, resources)
    }

    /**
     * Resolves both paths canonically, so ".." segments and links are applied before comparing.
     * Example: photoPath + "../a" resolves above photoPath and returns false.
     */
    private fun isInside(basePath: String, filePath: String): Boolean {
        val base = File(basePath).canonicalPath
        // The trailing separator keeps a sibling such as /data/photo2/x from passing for the base
        // /data/photo; a base that already ends in one is used as is.
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        // canonicalPath can throw IOException, which would end onStream before downloadBatch is
        // reached.
        return File(filePath).canonicalPath.startsWith(prefix)
    }
}
