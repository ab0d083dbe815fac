/*
 * Turns a server-supplied field list (`result`) into download work: file downloads and XML
 * fetches. For files, the code checks the local name with `isWithin` and passes
 * `DownloadManager.downloadOne` one comma-joined string: local folder, local name, remote path.
 * For XML, a fetch method passes `downloadFromServer` a listener holding a `Ref` holder or bean,
 * then returns whatever that holder contains afterwards. Most methods set the server address from
 * `result[6]` before asking for a download; `result[4]` carries the item id and `result[5]` the
 * remote folder prefix. `markDownloadStatus` writes a finished download's outcome back onto stored
 * messages and conversation history.
 */
package com.fenlerel.messenger.module

import android.content.Context

import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.db.dao.MessageDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.model.FeedbackBean
import com.fenlerel.messenger.model.HomePage
import com.fenlerel.messenger.model.NewInfoBean
import com.fenlerel.messenger.model.PaperInfo
import com.fenlerel.messenger.model.Sticker
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.model.TimelineComment
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.AppHelper

import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Holds no state of its own, so every call works only from its arguments and the shared
 * `AppConfig` paths.
 */
class ResourceFetcher() {

    /**
     * Tells whether `relative`, resolved against `base`, stays inside `base` once `..` segments
     * and links are resolved by `canonicalFile`. For example, base `/data/rec` with `a/../../x`
     * resolves to `/x`, which does not start with `/data/rec/`, so the answer is false.
     */
    private fun isWithin(base: String, relative: String): Boolean {
        // Local names end up as one field of the comma-joined download strings built below, so a
        // comma in the name would break that layout and is refused outright.
        if (relative.contains(",")) return false
        val baseDir = File(base).canonicalFile
        val target = File(baseDir, relative).canonicalFile
        // Comparing against the base plus a trailing separator stops a sibling such as
        // `/data/rec2` from passing as inside `/data/rec`. It also rejects a target that is the
        // base folder itself.
        val prefix = if (baseDir.path.endsWith(File.separator)) baseDir.path else baseDir.path + File.separator
        return target.path.startsWith(prefix)
    }

    /**
     * Queues an icon download whose local name is the trimmed `result[4]` and whose remote file is
     * that name plus `.png` under the `icon` folder.
     */
    fun downloadIcon(requestType: Int, result: List<String>) {
        if (!isWithin(AppConfig.recFilePath.toString(), result[4].trim())) return
        DownloadManager.setServerIp(result[6])
        val sb6 = StringBuilder()
        // With `result[4]`="abc" and `result[5]`="files", the string is
        // `<recFilePath>,abc,files/icon/abc.png`, so the local name carries no extension.
        sb6.append(AppConfig.recFilePath)
            .append(",")
            .append(result[4].trim())
            .append(",")
            .append(result[5].trim())
            .append("/icon/")
            .append(result[4].trim()).append(".png")

        DownloadManager.downloadOne(requestType, sb6.toString())
    }

    /**
     * Queues a zip download saved as `result[3]_result[4].zip`, fetched from
     * `octet/octet_<id>.zip` under the remote prefix.
     */
    fun downloadFile(requestType: Int, result: List<String>) {

        println("  httpGetDownFile result $result")

        if (!isWithin(AppConfig.recFilePath.toString(), result[3] + "_" + result[4] + ".zip")) return
        DownloadManager.setServerIp(result[6])
        val sb6 = StringBuilder()
        // With `result[3]`="doc", `result[4]`="77" and `result[5]`="files", this builds
        // `<recFilePath>,doc_77.zip,files/octet/octet_77.zip`.
        sb6.append(AppConfig.recFilePath)
            .append(",")
            .append(result[3])
            .append("_")
            .append(result[4])
            .append(".zip")
            .append(",")
            .append(result[5].trim())
            .append("/octet/")
            .append("octet")
            .append("_")
            .append(result[4].trim()).append(".zip")

        DownloadManager.downloadOne(requestType, sb6.toString())
    }

    /**
     * Fetches a news XML, either the list or a single item, and returns the bean that
     * `StreamLoaderNewInfo` was given to fill.
     */
    fun fetchNewInfo(result: List<String>): NewInfoBean {
        val newInfoBean = NewInfoBean()
        if (result.size > 5) {
            DownloadManager.setServerIp(result[6])
            var xmlName = ""
            // `result[3]` picks the file: "page" selects `newslist<id>.xml` and "info" selects
            // `newsinfo<id>.xml`. No other value sets a name.
            if (result[3] == "page") {
                xmlName =
                    result[5].trim() + "/xml/newslist" + result[4] + ".xml"
            } else {
                if (result[3] == "info") {
                    xmlName =
                        result[5].trim() + "/xml/newsinfo" + result[4] + ".xml"
                }
            }

            // The returned bean is the same object handed to the loader, so the caller sees
            // whatever that loader writes into it.
            DownloadManager.downloadFromServer(
                xmlName,
                StreamLoaderNewInfo(result, newInfoBean)
            )
        }
        return newInfoBean
    }

    /**
     * Loads a `timelineblock<id>.xml` only when the trimmed `result[3]` is "block". Otherwise it
     * returns the blank `Timeline` it started with.
     */
    fun fetchTimelineBlock(result: List<String>, accountId: String): Timeline? {
        // The holder is typed `Any?`, so the collector can swap in another object or null. The
        // cast on return then decides the outcome: null passes through, while anything not a
        // `Timeline` throws.
        val currentTimeline = Ref.ObjectRef<Any?>().apply { element = Timeline() }
        DownloadManager.setServerIp(result[6])
        if (result[3].trim() == "block") {
            val xmlUrl =
                result[5].trim() + "/xml/timelineblock" + result[4] + ".xml"
            Logger.info(AppConfig.hostTag, "xmlUrl : $xmlUrl")
            DownloadManager.downloadFromServer(
                xmlUrl,
                TimelineStickerCollector(currentTimeline, accountId)
            )
        }
        return currentTimeline.element as Timeline?
    }

    /**
     * Same pattern as `fetchTopBlock`'s sibling above, keyed on "topblock" and the
     * `homepagetopblock<id>.xml` file. The `result` list is handed to the collector as well.
     */
    fun fetchTopBlock(result: List<String>): Timeline? {
        val currentTimeline = Ref.ObjectRef<Timeline>().apply { element = Timeline() }
        DownloadManager.setServerIp(result[6])
        if (result[3].trim() == "topblock") {
            val xmlUrl: String = result[5] + "/xml/homepagetopblock" + result[4] + ".xml"
            DownloadManager.downloadFromServer(xmlUrl, TimelineMediaCollector(currentTimeline, result))
        }
        return currentTimeline.element
    }

    /**
     * Fetches a comment XML into a fresh `HomePage`. "comment" selects `timelinecomment<id>.xml`
     * and "precomment" selects `timelineprecomment<id>.xml`.
     */
    fun fetchComments(result: List<String>, accountId: String): HomePage? {
        var xmlUrl = ""
        val hompageBean = Ref.ObjectRef<HomePage>().apply { element = HomePage() }
        // Starts unset and goes only to the collector; this method never reads it back.
        val mediaList = Ref.ObjectRef<List<TimelineComment>?>()
        DownloadManager.setServerIp(result[6])
        if (result[3].trim() == "comment") {
            xmlUrl = result[5].trim() + "/xml/timelinecomment" + result[4] + ".xml"
        } else {
            if (result[3].trim() == "precomment") {
                xmlUrl = result[5].trim() + "/xml/timelineprecomment" + result[4] + ".xml"
            }
        }
        DownloadManager.downloadFromServer(
            xmlUrl,
            HomePageStickerCollector(
                hompageBean,
                mediaList,
                accountId
            )
        )
        return hompageBean.element
    }

    /**
     * Fetches a home-page or timeline XML chosen by `result[2]` and `result[3]`. It also tells the
     * collector whether this is the first page.
     */
    fun fetchHomePage(result: List<String>): HomePage? {
        // Starts as null, so the method returns null unless `HomePageDownloadCollector` stores a
        // page into it.
        val hompageBean = Ref.ObjectRef<Any?>()
        hompageBean.element = null
        var xmlUrl = ""
        val mediaList = Ref.ObjectRef<Any?>()
        val isPage1HomeTimeline = Ref.BooleanRef()

        DownloadManager.setServerIp(result[6])
        when (result[2]) {
            "homepage" -> {
                when (result[3]) {
                    "page" -> {
                        // Home-page ids hold the page number after an underscore. With "20_1",
                        // `page[1]` is "1", the flag is set and the file is
                        // `homepagelist20_1.xml`. An id without "_" makes `page[1]` throw.
                        val page = result[4].split("_")
                        if (page[1] == "1") {
                            isPage1HomeTimeline.element = true
                        }
                        xmlUrl = result[5].trim() + "/xml/homepagelist" + result[4] + ".xml"
                    }
                    "new" -> xmlUrl = result[5].trim() + "/xml/homepagenew" + result[4] + ".xml"
                }
            }
            "timeline" -> {
                when (result[3]) {
                    "page" -> {
                        xmlUrl = result[5].trim() + "/xml/timelinelist" + result[4] + ".xml"
                        // Timeline ids are compared whole, so only an id of exactly "1" marks the
                        // first page here.
                        if (result[4] == "1") {
                            isPage1HomeTimeline.element = true
                        }
                    }

                    "new" -> xmlUrl = result[5].trim() + "/xml/timelinenew" + result[4] + ".xml"
                }
            }
        }
        Logger.info(AppConfig.hostTag, "xmlUrl : $xmlUrl")
        DownloadManager.downloadFromServer(
            xmlUrl,
            HomePageDownloadCollector(
                hompageBean,
                isPage1HomeTimeline,
                result,
                mediaList
            )
        )
        return hompageBean.element as HomePage?
    }


    /**
     * Queues a voice clip download saved as `result[3]_result[4]` in `voicePath`, fetched from
     * `voice/voice_<id>.aac`.
     */
    fun downloadVoice(requestType: Int, result: List<String>) {
        if (!isWithin(AppConfig.voicePath.toString(), result[3] + "_" + result[4])) return
        DownloadManager.setServerIp(result[6])
        val sb6 = StringBuilder()
        sb6.append(result[5].trim())
            .append("/voice/")
            .append("voice")
            .append("_")
            .append(result[4].trim())
            .append(".aac")

        // With `result[3]`="voice", `result[4]`="9" and `result[5]`="files", this gives
        // `<voicePath>,voice_9,files/voice/voice_9.aac`.
        val httpGetDownVoice =
            AppConfig.voicePath.toString() + "," + result[3] + "_" + result[4] + "," + sb6.toString()

        DownloadManager.downloadOne(requestType, httpGetDownVoice.toString())
    }

    /**
     * `videoType` selects one of three layouts. ".mp4" and "po" save into `videoPath`; any other
     * value saves into `photoPath`. The path guard runs after the strings are built but before
     * anything is queued.
     */
    fun downloadVideo(requestType: Int, videoType: String, result: List<String>) {
        DownloadManager.setServerIp(result[6])
        // For ".mp4", the remote file is `video/video_<id>.mp4` and the local name is
        // `result[3]_result[4]`.
        if (videoType == ".mp4") {
            val sb6 = StringBuilder()
            val videoUrlStr = sb6.append(result[5].trim())
                .append("/video/")
                .append("video")
                .append("_")
                .append(result[4].trim())
                .append(videoType).toString()

            Logger.info(AppConfig.hostTag, "videoUrlStr111 : $videoUrlStr")
            val httpGetDownVideo =
                AppConfig.videoPath.toString() + "," + result[3] + "_" + result[4] + "," + videoUrlStr.toString()
            if (isWithin(AppConfig.videoPath.toString(), result[3] + "_" + result[4])) {
                DownloadManager.downloadOne(requestType, httpGetDownVideo)
            }

        } else if (videoType == "po") {
            // For "po", the remote file is `video/<id>.mp4` and the local name is just the trimmed
            // id, with no prefix.
            val sb6 = StringBuilder()
            val videoUrlStr = sb6
                .append(result[5].trim())
                .append("/video/")
                .append(result[4].trim())
                .append(".mp4").toString()

            Logger.info(AppConfig.hostTag, "videoUrlStr : $videoUrlStr")
            val httpGetDownVideo =
                AppConfig.videoPath.toString() + "," + result[4].trim() + "," + videoUrlStr.toString()
            if (isWithin(AppConfig.videoPath.toString(), result[4].trim())) {
                DownloadManager.downloadOne(requestType, httpGetDownVideo)
            }

        } else {
            // The other two branches hand over a path with no host. This one spells out the
            // scheme, the address from `result[6]` and port 7003, and appends `videoType` as
            // given.
            val videoUrlStr =
                "http://" + result[6].trim() + ":7003/" + result[5].trim() + "/video/" + "video" + "_" + result[4].trim() + videoType
            Logger.info(AppConfig.hostTag, "httpGetDownVideo2 : $videoUrlStr")
            val httpGetDownVideo =
                AppConfig.photoPath.toString() + "," + result[3] + "_" + result[4] + "," + videoUrlStr.toString()
            if (isWithin(AppConfig.photoPath.toString(), result[3] + "_" + result[4])) {
                DownloadManager.downloadOne(requestType, httpGetDownVideo)
            }
        }
    }

    /**
     * `imageType` selects one of three naming schemes. Each skips the download when a file of the
     * derived name already exists in `photoPath`.
     */
    fun downloadImage(requestType: Int, imageType: String, result: List<String>) {

        DownloadManager.setServerIp(result[6])
        // For ".jpg", `result[4]` like "12_jpg" becomes the remote file `image/image_12.jpg`. The
        // local name is `AppHelper.stripDotSuffix` applied to "image_12_jpg".
        if (imageType == ".jpg") {
            val imageName = result[4]
            val sb6 = StringBuilder()
            val imageUrlStr =
                sb6.append(result[5].trim())
                    .append("/image/").append("image").append("_")
                    .append(imageName.replace("_jpg", ".jpg"))
                    .toString()
            val filePath =
                AppConfig.photoPath.toString() + AppHelper.stripDotSuffix("image" + "_" + imageName)
            Logger.info(AppConfig.hostTag, "httpGetDownImage : $filePath")
            val fileUri = File(filePath)

            // The existence check comes first, so an image already on disk is never queued again.
            if (!fileUri.exists() &&
                isWithin(AppConfig.photoPath.toString(), AppHelper.stripDotSuffix("image" + "_" + imageName))
            ) {
                val httpGetDownImage = AppConfig.photoPath.toString() + "," + AppHelper.stripDotSuffix(
                    "image" + "_" + imageName
                ) + "," + imageUrlStr.toString()
                DownloadManager.downloadOne(requestType, httpGetDownImage)
            }
        } else if (imageType == "po") {
            val imagename = result[4]
            // For "po", the id is cut at its first underscore: "abc_png" gives "abc" and "png",
            // and the remote file is `image/abc.png`. An id with no "_" makes `substring(0, -1)`
            // throw.
            val i = result[4].indexOf("_")
            val imagePart1 = imagename.substring(0, i)
            val imagePart2 = imagename.substring(result[4].indexOf("_") + 1)
            val sb6 = StringBuilder()
            val imageUrlStr =
                sb6.append(result[5].trim())
                    .append("/image/")
                    .append(imagePart1)
                    .append(".")
                    .append(imagePart2)
                    .toString()
            val filePath =
                AppConfig.photoPath.toString() + AppHelper.stripDotSuffix(imagePart1)
            Logger.info(AppConfig.hostTag, "httpGetDownImage : $filePath")
            val fileUri = File(filePath)

            if (!fileUri.exists() && isWithin(AppConfig.photoPath.toString(), AppHelper.stripDotSuffix(imagePart1))) {
                val httpGetDownImage = AppConfig.photoPath.toString() + "," + AppHelper.stripDotSuffix(imagePart1) + "," + imageUrlStr.toString()
                DownloadManager.downloadOne(requestType, httpGetDownImage)
            }
        } else {
            // For other types, only the part before the first underscore is kept. "12_thumb" with
            // ".png" gives the remote file `image/image_12.png`. As above, the id must contain
            // "_".
            val _imagename = result[4].trim()
            val _i = result[4].trim().indexOf("_")
            val imagename = _imagename.substring(0, _i)
            val sb6 = StringBuilder()
            val imageUrlStr =
                sb6.append(result[5].trim())
                    .append("/image/")
                    .append("image")
                    .append("_")
                    .append(imagename)
                    .append(imageType).toString()

            val filePath = AppConfig.photoPath.toString() +
                    AppHelper.stripDotSuffix("image" + "_" + imagename + imageType)

            Logger.info(AppConfig.hostTag, "httpGetDownImage : $filePath")
            val fileUri = File(filePath)

            if (!fileUri.exists() &&
                isWithin(AppConfig.photoPath.toString(), AppHelper.stripDotSuffix("image" + "_" + imagename + imageType))
            ) {
                val httpGetDownImage = AppConfig.photoPath.toString() + "," +
                        AppHelper.stripDotSuffix("image" + "_" + imagename + imageType) + "," +
                        imageUrlStr.toString()

                DownloadManager.downloadOne(requestType, httpGetDownImage)
            }
        }
    }


    /**
     * Queues a sticker thumbnail. `result[4]` has the form `<pack>_<item>`, so "pack_3" maps to
     * the remote path `sticker/pack/3`.
     */
    fun downloadStickerThumb(requestType: Int, result: List<String>) {

        DownloadManager.setServerIp(result[6])
        val stkName = result[4].trim()
        val stkArray = stkName.split("_")

        val sb6 = StringBuilder()
        val stkUrl =
            sb6.append(result[5].trim())
                .append("/sticker/")
                .append(stkArray[0])
                .append(File.separator)
                .append(stkArray[1])
                .toString()

        val filePath =
            AppConfig.stickerPath.toString() + stkArray[0] + "/" + stkArray[1]

        val fileUri = File(filePath)
        // Both the pack folder and the file inside it are checked, since the folder part and the
        // file part each come from server text.
        if(!fileUri.exists() &&
            isWithin(AppConfig.stickerPath.toString(), stkArray[0]) &&
            isWithin(AppConfig.stickerPath.toString(), stkArray[0] + "/" + stkArray[1] + "_thumb")
        ) {
            // The folder field ends with "/" and the saved name gets `_thumb`. For "pack_3" this
            // is `<stickerPath>pack/,3_thumb,<url>`.
            val path =
                AppConfig.stickerPath.toString() + stkArray[0] + "/," + stkArray[1] + "_thumb" + "," + stkUrl.toString()
            DownloadManager.downloadOne(requestType, path)
        }
    }

    /**
     * Fetches a sticker shop list. The XML name joins `result[2]`, `result[3]` and `result[4]`
     * with no separator, so parts "sticker", "list" and "1" give `xml/stickerlist1.xml`.
     */
    fun fetchStickerShopList(result: List<String>): List<Sticker> {
        DownloadManager.setServerIp(result[6])
        val sb6 = StringBuilder()
        val xmlUrl =
            sb6.append(result[5].trim())
                .append("/xml/")
                .append(result[2])
                .append(result[3])
                .append(result[4])
                .append(".xml").toString()

        // Starts as an empty list, so the caller gets an empty list when the listener adds
        // nothing.
        val stickerList = Ref.ObjectRef<ArrayList<Sticker>>().apply { element = arrayListOf() }

        Logger.info(AppConfig.hostTag, "httpGetStickerShopList : $xmlUrl")
        val filename = AppConfig.stickerShopPath + result[3] + ".xml"
        DownloadManager.downloadFromServer(
            xmlUrl,
            StickerListDownloadListener(result, xmlUrl, stickerList)
        )
        return stickerList.element
    }

    /**
     * Fetches one sticker's XML using the same URL shape as the shop list and returns the
     * `Sticker` that `StickerDownloadListener` fills.
     */
    fun fetchSticker(result: List<String>): Sticker {
        DownloadManager.setServerIp(result[6])
        val sb6 = StringBuilder()
        val xmlUrl = sb6.append(result[5].trim())
            .append("/xml/")
            .append(result[2])
            .append(result[3])
            .append(result[4])
            .append(".xml").toString()

        val sticker = Ref.ObjectRef<Sticker>().apply { element = Sticker() }
        val filename =  result[4].split("_")[1] + "_" + result[4].split("_")[2]
        val filePath = AppConfig.photoPath.toString() + xmlUrl.substring(xmlUrl.indexOf("/") + 1)
        DownloadManager.downloadFromServer(
            xmlUrl,
            StickerDownloadListener(sticker, result)
        )
        return sticker.element
    }

    /**
     * Queues a whole sticker pack as `sticker/<id>/<id>.zip`, saved under a folder of the same id
     * in `stickerPath`.
     */
    fun downloadStickerZip(result: List<String>) {
        DownloadManager.setServerIp(result[6])
        var xmlUrl = ""
        val sb6 = StringBuilder()
        xmlUrl = sb6.append(result[5].trim())
            .append("/sticker/")
            .append(result[4])
            .append(File.separator)
            .append(result[4])
            .append(".zip").toString()

        val filePath =
            AppConfig.stickerPath.toString() + "/" + result[4] + "/" + result[4] + ".zip"

        val path =
            AppConfig.stickerPath.toString() + result[4] + "/," + result[4] + ".zip" + "," + xmlUrl.toString()
        if (isWithin(AppConfig.stickerPath.toString(), result[4]) &&
            isWithin(AppConfig.stickerPath.toString(), result[4] + "/" + result[4] + ".zip")
        ) {
            // The request code is fixed here rather than taken from a caller, unlike the other
            // download methods.
            DownloadManager.downloadOne(2312, path)
        }
    }

    /**
     * Fetches `feedbacklist<id>.xml` into a holder that starts as an empty mutable list.
     */
    fun fetchFeedbackList(result: List<String>): List<FeedbackBean>  {
        DownloadManager.setServerIp(result[6])
        val sb6 = StringBuilder()
        val xmlUrl = sb6.append(result[5].trim())
            .append("/xml/")
            .append("feedbacklist")
            .append(result[4])
            .append(".xml").toString()

        val feedbackList = Ref.ObjectRef<List<*>?>().apply { element = mutableListOf<FeedbackBean>() }
        DownloadManager.downloadFromServer(
            xmlUrl,
            ListStreamReader(feedbackList)
        )
        // The cast is unchecked for element type and targets a non-null list. A listener that
        // leaves null in the holder makes it throw.
        return feedbackList.element as List<FeedbackBean>
    }

    /**
     * Only "page" in `result[3]` names the `officialaccountlist<id>.xml` file. The holder starts
     * as an empty list, which is returned if the listener leaves it alone.
     */
    fun fetchOfficialAccountList(result: List<String>): List<ContactDto> {
        DownloadManager.setServerIp(result[6])
        var xmlUrl = ""
        val officialAccountInfo = Ref.ObjectRef<List<ContactDto>>().apply { element = listOf() }
        if (result[3] == "page") {
            xmlUrl = result[5].trim() + "/xml/officialaccountlist" + result[4] + ".xml"
        }
        DownloadManager.downloadFromServer(
            xmlUrl,
            ContactListListener(officialAccountInfo)
        )

        return officialAccountInfo.element
    }

    /**
     * Only "info" in `result[3]` names the `officialaccountinfo<id>.xml` file. The result is
     * whatever `SingleObjectReader` leaves in the holder.
     */
    fun fetchOfficialAccountInfo( result: List<String>) : ContactDto {
        DownloadManager.setServerIp(result[6])
        var xmlUrl = ""
        val accountInfo = Ref.ObjectRef<Any?>().apply { element = ContactDto() }
        if (result[3] == "info") {
            xmlUrl = result[5].trim() + "/xml/officialaccountinfo" + result[4] + ".xml"
        }

        DownloadManager.downloadFromServer(
            xmlUrl,
            SingleObjectReader(accountInfo)
        )
        // Throws if the reader stored null or a non-`ContactDto`, since the holder is typed
        // `Any?`.
        return accountInfo.element as ContactDto

    }

    /**
     * Fetches a policy document in the device's language by full URL, bypassing the server address
     * set elsewhere.
     */
    fun fetchPaperInfo(requestType: Int, ctx: Context) : PaperInfo {
        val paperInfo = PaperInfo()
        var url = ""
        // Only codes 2168 (privacy policy) and 2169 (terms) set a URL.
        when (requestType) {
            2168 -> url = "http://app.example/files/xml/privacypolicy_" + AppHelper.getLanguageCode(ctx) + ".xml"
            2169 -> url = "http://app.example/files/xml/terms_"+ AppHelper.getLanguageCode(ctx) +  ".xml"
        }

        DownloadManager.downloadFromUrl(url, StreamLoader(requestType, paperInfo))
        return paperInfo
    }


    /**
     * Records a download outcome on stored rows, setting status 6 when `failed` and 5 otherwise.
     * It returns the id of an updated message. Codes other than those handled below change nothing
     * and return the initial empty id.
     */
    fun markDownloadStatus(
        requestType: Int,
        filename: String,
        failed: Boolean
    ): String {
        Logger.debug(AppConfig.hostTag, "--------downloadSuccess----------$filename")
        var id = ""
        when (requestType) {
            2162 -> {

                val messageDao = MessageDao()
                val conversationHistoryDao = ConversationHistoryDao()

                // Matching uses the last two path segments with `_thumb` removed. For
                // `.../pack/3_thumb` the pattern is `%pack/3`. The filename needs at least one
                // "/", or `files.size - 2` goes negative and throws.
                val files = filename.replace("_thumb", "").split("/")


                val messageDtoList = messageDao.queryBuilder()
                    ?.where()
                    ?.like("msgContent", "%${files[files.size - 2]}" + "/" + "${files[files.size - 1]}")
                    ?.query()

                val list = messageDtoList
                // Every message whose content ends with that suffix gets the status. The id
                // reported is the last one in query order, and all rows are written in one batch.
                if (list != null && list.isNotEmpty()) {

                    list.forEach {
                        if (failed) {
                            it.msgStatus = 6
                        } else {
                            it.msgStatus = 5
                        }
                    }
                    // Only the first matching conversation row is updated, even if several end
                    // with the same suffix.
                    id = list[list.size - 1].id.toString()
                    messageDao.updateBatch(list)
                }


                val conversationHistoryList = conversationHistoryDao.queryBuilder()
                    ?.where()
                    ?.like("lastContent", "%${files[files.size - 2]}/" + "${files[files.size - 1]}")
                    ?.queryForFirst()
                if (conversationHistoryList != null) {
                    if (failed) {
                        conversationHistoryList.msgStatus = 6
                    } else {
                        conversationHistoryList.msgStatus = 5
                    }
                    conversationHistoryDao.update(conversationHistoryList)
                }
            }
            2163, 2164, 2165 -> {

                val messageDao = MessageDao()
                val conversationHistoryDao = ConversationHistoryDao()

                // The file's name carries the message's id after its kind: image_ID_thumb,
                // voice_ID_..., video_ID_... (the folders' names may hold "_" too).
                val fileId = File(filename).name.split("_")[1]
                // The pattern matches the id anywhere in the content, so the first such message is
                // the one updated. For `image_42_thumb` the id is "42".
                val messageDto = messageDao.queryBuilder()
                    ?.where()
                    ?.like("msgContent", "%$fileId%")
                    ?.queryForFirst()


                Logger.debug(AppConfig.hostTag, "--------TAG_REQUEST_IMAGE_MSG----------$messageDao")
                if (messageDto != null) {
                    if (failed) {
                        messageDto.msgStatus = 6
                    } else {
                        messageDto.msgStatus = 5
                    }
                    messageDao.update(messageDto)
                }

                val conversationHistoryList = conversationHistoryDao.queryBuilder()
                    ?.where()
                    ?.like("lastContent", "%$fileId%")
                    ?.queryForFirst()
                if (conversationHistoryList != null) {
                    if (failed) {
                        conversationHistoryList.msgStatus = 6
                    } else {
                        conversationHistoryList.msgStatus = 5
                    }
                    conversationHistoryDao.update(conversationHistoryList)
                }

                // When no message matched, this yields the text "null" rather than an empty id.
                id = messageDto?.id.toString()
            }
        }
        return id
    }

}
