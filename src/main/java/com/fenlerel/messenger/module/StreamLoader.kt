package com.fenlerel.messenger.module

import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.XmlParser
import java.io.InputStream
import kotlin.jvm.internal.Ref

// ── 下载监听器：接收流并将解析结果写入 result.element ──
class StreamLoader(
    private val index: Int,
    private val result: Ref.ObjectRef<Any?>
) : DownloadManager.StreamListener {

    override fun onStream(inputStream: InputStream) {
        result.element = XmlParser.instance.parsePaperInfo(inputStream)
    }

}
