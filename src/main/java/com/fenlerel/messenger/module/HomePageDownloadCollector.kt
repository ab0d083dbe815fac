/*
 * Handles the stream of a downloaded home page: it parses the stream into a HomePage, publishes
 * the page and its comment list through the shared Ref holders, and queues downloads for
 * referenced media files not yet stored locally. The cover is fetched alone with downloadOne. All
 * other files are gathered as "directory,name,url" strings and sent in one downloadBatch call at
 * the end. An entry is skipped when a file named by AppHelper.stripDotSuffix of its name already
 * exists in the target directory. The caller reads homePageRef and commentsRef only after onStream
 * has run.
 */
package com.fenlerel.messenger.module

import com.fenlerel.messenger.model.HomePage
import com.fenlerel.messenger.module.download.DownloadManager
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are written in place, so the code that built this listener sees the parsed page
 * and comments; args[5], trimmed, is the prefix of every remote URL built here.
 */
class HomePageDownloadCollector(
    private val homePageRef: Ref.ObjectRef<Any?>,
    private val isFirstPage: Ref.BooleanRef,
    private val args: List<String>,
    private val commentsRef: Ref.ObjectRef<Any?>
) : DownloadManager.StreamListener {

    override fun onStream(inputStream: InputStream) {
        // The parser is told whether this is the first page; if it returns null, the safe call
        // below skips all downloads, including the batch.
        homePageRef.element =
            com.fenlerel.messenger.util.XmlParser.instance.parseHomePage(inputStream, isFirstPage.element)
        (homePageRef.element as HomePage?)?.apply {
            val userId = AppConfig2.lastLoginResult
            // A null accountId on the page falls back to AppConfig2.lastLoginResult for the owner
            // segment of the cover URL.
            val accountIdTemp = accountId ?: userId
            // For example, cover "c1.jpg" for account 42 becomes <base>/homepagecover/42/c1.jpg.
            val finalCoverUrl = args[5].trim() + "/homepagecover/" + accountIdTemp + "/" + cover
            if (!File(AppConfig2.photoPath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(cover)).exists()) {
                // The cover is fetched on its own, apart from the batch; its argument uses the
                // same comma-separated directory, name and URL form as the batch entries.
                DownloadManager.downloadOne(0, AppConfig2.photoPath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(cover) + "," + finalCoverUrl)
            }
            Logger.info(AppConfig2.hostTag, "获取动态消息 : ${homePageRef.element}")
            val csvFileList = ArrayList<String>()
            // When comments is null, no entries are collected, but downloadBatch below still runs
            // with the empty list.
            comments?.apply {
                Logger.debug(AppConfig2.hostTag, "it > ${this.toString()}")
                // The comment list is handed to the caller through commentsRef before any media is
                // queued.
                commentsRef.element = this
                // Ad entries queue only their ad image. Any other entry can queue media from its
                // own post, from a nested post in timelineBean and from its block header image,
                // all in the same pass.
                forEach { timeline ->
                    if (timeline.type == "timelineadblock") {
                        // 广告类型 加载广告
                        val adImage = timeline.adImage
                        // adImage is appended to the base with no separator added; the local name
                        // is its last path segment, e.g. "/ad/banner.png" is checked and stored as
                        // stripDotSuffix("banner.png").
                        val finalPhotoUrl = args[5].trim() + adImage
                        if (!File(AppConfig2.photoPath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(finalPhotoUrl.substring(finalPhotoUrl.lastIndexOf("/") + 1))).exists()) {
                            csvFileList.add(AppConfig2.photoPath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(finalPhotoUrl.substring(finalPhotoUrl.lastIndexOf("/") + 1)) + "," + finalPhotoUrl)
                        }
                    } else {
                        // 正常动态类型 加载图片 视频 语音 表情
                        if (timeline.postBean != null) {
                            // Only the first non-empty media kind is used, checked in the order
                            // image thumbnails, video preview, voice, sticker; a post with both
                            // images and a voice note queues only the images.
                            if (!timeline.postBean!!.imageContentThumb.isNullOrEmpty()) {
                                val imageList = timeline.postBean!!.imageContentThumb
                                if (imageList != null) {
                                    // Thumbnails may be a comma-separated list: "a.jpg,b.jpg"
                                    // queues a.jpg and b.jpg separately, each under /image/
                                    // remotely and photoPath locally.
                                    if (imageList.contains(",")) {
                                        imageList.split(",").forEach {
                                            val finalPhotoUrl = args[5].trim() + "/image/" + it
                                            if (!File(AppConfig2.photoPath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(it)).exists()) {
                                                csvFileList.add(AppConfig2.photoPath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(it) + "," + finalPhotoUrl)
                                            }
                                        }
                                    } else {
                                        val finalPhotoUrl = args[5].trim() + "/image/" + imageList
                                        if (!File(AppConfig2.photoPath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(imageList)).exists()) {
                                            csvFileList.add(AppConfig2.photoPath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(imageList) + "," + finalPhotoUrl)
                                        }
                                    }
                                }

                            } else if (!timeline.postBean!!.videoContentPreview.isNullOrEmpty()) {
                                val videoUrl = timeline.postBean!!.videoContentPreview
                                // The remote file is a JPEG frame named after the stripped preview
                                // name plus ".jpg", while the local file keeps the stripped name
                                // without ".jpg".
                                val finalPhotoUrl =
                                    args[5].trim() + "/video/" + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(videoUrl!!) + ".jpg"
                                Logger.debug(AppConfig2.hostTag, "----videoPath----$finalPhotoUrl")
                                if (!File(AppConfig2.photoPath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(videoUrl)).exists()) {
                                    csvFileList.add(AppConfig2.photoPath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(
                                        videoUrl
                                    ) + "," + finalPhotoUrl)
                                }

                            } else if (!timeline.postBean!!.voiceContent.isNullOrEmpty()) {
                                val finalPhotoUrl =
                                    args[5].trim() + "/voice/" + timeline.postBean!!.voiceContent
                                // Voice files go to voicePath rather than photoPath, and the
                                // remote URL keeps the full, unstripped voiceContent name.
                                if (!File(AppConfig2.voicePath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(timeline.postBean!!.voiceContent!!)).exists()) {
                                    csvFileList.add(AppConfig2.voicePath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(
                                        timeline.postBean!!.voiceContent!!
                                    ) + "," + finalPhotoUrl)
                                }
                            } else if (!timeline.postBean!!.stickerContent.isNullOrEmpty()) {
                                val stickerUrl = timeline.postBean!!.stickerContent
                                // Sticker content is split on underscores and needs at least three
                                // parts: "s_pack1_smile.png" gives pack folder pack1 and file
                                // smile.png, and anything after the third part is ignored.
                                val split: List<String> = stickerUrl!!.split("_")
                                if (split.size >= 3) {
                                    val finalPhotoUrl =
                                        args[5].trim() + "/sticker/" + split[1] + File.separator + split[2] + "_thumb"
                                    // Locally the thumbnail sits in a per-pack subfolder of
                                    // stickerPath as the stripped name plus "_thumb"; remotely the
                                    // unstripped name plus "_thumb" is used.
                                    val stickerPath = AppConfig2.stickerPath + split[1] + "/" + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(split[2]) + "_thumb"
                                    Logger.debug(AppConfig2.hostTag, "-------stickerPath--------$finalPhotoUrl")
                                    if (!File(stickerPath).exists()) {
                                        // The directory field includes the pack folder with a
                                        // trailing slash, so the name field is only the thumbnail
                                        // name.
                                        csvFileList.add(AppConfig2.stickerPath + split[1] + "/," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(
                                            split[2]
                                        ) + "_thumb," + finalPhotoUrl)
                                    }

                                }
                            }
                        }
                        // A nested post in timelineBean is scanned with the same priority order
                        // and URL rules as the entry's own post.
                        if (timeline.timelineBean != null && timeline.timelineBean!!.postBean != null) {
                            if (!timeline.timelineBean!!.postBean!!.imageContentThumb.isNullOrEmpty()) {
                                val imageList = timeline.timelineBean!!.postBean!!.imageContentThumb
                                if (imageList != null) {
                                    if (imageList.contains(",")) {
                                        imageList.split(",").forEach {
                                            val finalPhotoUrl = args[5].trim() + "/image/" + it
                                            if (!File(AppConfig2.photoPath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(it)).exists()) {
                                                csvFileList.add(AppConfig2.photoPath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(it) + "," + finalPhotoUrl)
                                            }
                                        }
                                    } else {
                                        val finalPhotoUrl = args[5].trim() + "/image/" + imageList
                                        if (!File(AppConfig2.photoPath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(imageList)).exists()) {
                                            csvFileList.add(AppConfig2.photoPath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(imageList) + "," + finalPhotoUrl)
                                        }
                                    }
                                }

                            } else if (!timeline.timelineBean!!.postBean!!.videoContentPreview.isNullOrEmpty()) {
                                val videoUrl =
                                    timeline.timelineBean!!.postBean!!.videoContentPreview
                                val finalPhotoUrl =
                                    args[5].trim() + "/video/" + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(videoUrl!!) + ".jpg"
                                if (!File(AppConfig2.photoPath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(videoUrl)).exists()) {
                                    csvFileList.add(AppConfig2.photoPath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(videoUrl) + "," + finalPhotoUrl)
                                }

                            } else if (!timeline.timelineBean!!.postBean!!.voiceContent.isNullOrEmpty()) {
                                val finalPhotoUrl =
                                    args[5].trim() + "/voice/" + timeline.timelineBean!!.postBean!!.voiceContent
                                if (!File(AppConfig2.voicePath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(timeline.timelineBean!!.postBean!!.voiceContent!!)).exists()) {
                                    csvFileList.add(AppConfig2.voicePath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(
                                        timeline.timelineBean!!.postBean!!.voiceContent!!
                                    ) + "," + finalPhotoUrl)
                                }

                            } else if (!timeline.timelineBean!!.postBean!!.stickerContent.isNullOrEmpty()) {
                                val stickerUrl =
                                    timeline.timelineBean!!.postBean!!.stickerContent
                                val split: List<String> = stickerUrl!!.split("_")
                                if (split.size >= 3) {
                                    val finalPhotoUrl =
                                        args[5].trim() + "/sticker/" + split[1] + File.separator + split[2] + "_thumb"
                                    val stickerPath = AppConfig2.stickerPath + split[1] + "/" + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(split[2]) + "_thumb"
                                    if (!File(stickerPath).exists()) {
                                        // Here the directory field is stickerPath alone, and the
                                        // pack folder is joined to the name field instead.
                                        csvFileList.add(AppConfig2.stickerPath + "," + split[1] + "/" + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(
                                            split[2]
                                        ) + "_thumb," + finalPhotoUrl)
                                    }
                                }
                            }
                        }

                        // The block header image depends on blockType: 1 uses beforeAvatar under
                        // /avatar/<accountId>/, 2 uses chatGroupAvatar under
                        // /chatgroupavatar/<chatGroupId>/, 3 uses coverThumb under
                        // /homepagecover/<accountId>/, and any other value queues nothing.
                        if (timeline.blockType == 1L) {
                            // blockType = 1 表示是用户类型 加下载阻塞头像
                            if (!File(AppConfig2.photoPath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(timeline.beforeAvatar!!)).exists() &&
                                timeline.beforeAvatar != "nil.jpg"
                            ) {
                                // This is reached only when the file is missing and the name is
                                // not "nil.jpg"; beforeAvatar must be non-null for blockType 1,
                                // because the check above applies !! to it before the placeholder
                                // test.
                                val finalPhotoUrl =
                                    args[5].trim() + "/avatar/" + timeline.accountId + "/" + timeline.beforeAvatar
                                csvFileList.add(AppConfig2.photoPath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(
                                    timeline.beforeAvatar!!
                                ) + "," + finalPhotoUrl)
                            }
                        } else if (timeline.blockType == 2L) {
                            // blockType = 2 表示是频道类型 加下载阻塞圈头像
                            if (!File(AppConfig2.photoPath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(timeline.chatGroupAvatar!!)).exists() &&
                                timeline.chatGroupAvatar != "nil.jpg"
                            ) {
                                // The same rule holds here: chatGroupAvatar must be non-null for
                                // blockType 2, and an image named "nil.jpg" is never queued.
                                val finalPhotoUrl =
                                    args[5].trim() + "/chatgroupavatar/" + timeline.chatGroupId + "/" + timeline.chatGroupAvatar
                                csvFileList.add(AppConfig2.photoPath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(
                                    timeline.chatGroupAvatar!!
                                ) + "," + finalPhotoUrl)
                            }
                        } else if (timeline.blockType == 3L) {
                            // blockType = 3 表示是主页类型 加下载阻主页封面图
                            if (!File(AppConfig2.photoPath + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(timeline.coverThumb!!)).exists() &&
                                timeline.coverThumb != "nil.jpg"
                            ) {
                                // The same rule holds here: coverThumb must be non-null for
                                // blockType 3, and an image named "nil.jpg" is never queued.
                                val finalPhotoUrl =
                                    args[5].trim() + "/homepagecover/" + timeline.accountId + "/" + timeline.coverThumb
                                csvFileList.add(AppConfig2.photoPath + "," + com.fenlerel.messenger.util.AppHelper.stripDotSuffix(
                                    timeline.coverThumb!!
                                ) + "," + finalPhotoUrl)

                            }
                        }
                    }
                }
            }
            // All collected entries go in one call after the loop, with 2309 as the first
            // argument. Duplicates are not removed, so a missing file referenced twice is listed
            // twice.
            DownloadManager.downloadBatch(2309, csvFileList)
        }
    }
}
