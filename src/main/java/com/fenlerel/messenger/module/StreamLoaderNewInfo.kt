package com.fenlerel.messenger.module

import com.fenlerel.messenger.model.NewInfoBean
import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.XmlParser
import java.io.InputStream

// ── 下载监听器：解析新闻列表(page)或新闻详情(info)，写入 result ──
class StreamLoaderNewInfo(
    subPaths: List<String>,
    private val result: NewInfoBean
) : DownloadManager.StreamListener {

    /**
     * A news page fills newInfo with its items, a news item the other fields.
     */
    override fun onStream(inputStream: InputStream) {
        val info = XmlParser.instance.parseNewInfo(inputStream)
        result.id = info.id
        result.language = info.language
        result.newsid = info.newsid
        result.datetime = info.datetime
        result.title = info.title
        result.content = info.content
        result.newInfo = info.newInfo
    }
}
