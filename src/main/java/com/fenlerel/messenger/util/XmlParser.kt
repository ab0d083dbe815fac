package com.fenlerel.messenger.util

import com.fenlerel.messenger.model.PaperInfo
import org.dom4j.io.SAXReader
import java.io.InputStream

/**
 * Reads the XML documents the servers send. A paper (privacy policy, terms) is
 * <paper><announce/><title/><version/><content/></paper>; a missing element leaves its field null.
 */
class XmlParser {

    fun parsePaperInfo(input: InputStream): PaperInfo {
        val root = SAXReader().read(input).rootElement
        return PaperInfo(
            root.elementText("announce"),
            root.elementText("title"),
            root.elementText("version"),
            root.elementText("content")
        )
    }

    companion object {
        val instance: XmlParser by lazy { XmlParser() }
    }
}
