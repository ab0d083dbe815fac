/*
 * Fetches and parses remote XML for a recommended link and for app version info, trying a fixed
 * list of hosts in order until one opens. openVersionStream returns the open stream, and
 * parseVersionInfo reads and then closes it; fetchRecommendLink does both steps itself. Both
 * parses get their reader from createReader, which turns off external entities and DTD loading.
 * Network failures are printed and yield null streams or objects left at their defaults.
 */
package com.fenlerel.messenger.util

import com.fenlerel.messenger.model.RecommendLink
import com.fenlerel.messenger.model.VersionInfo
import org.dom4j.Element
import org.dom4j.io.SAXReader
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import java.io.InputStream
import java.io.StringReader
import java.net.URL

object UpdateChecker {
    val instance get() = this

    /**
     * Each feature is switched off where the parser supports it, and the resolver answers every
     * entity with empty input, so external entities and DTDs are not fetched.
     */
    private fun createReader(): SAXReader {
        val reader = SAXReader()
        listOf(
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        ).forEach { feature ->
            try {
                reader.setFeature(feature, false)
            } catch (err: SAXException) {
                // Feature not supported by this parser; the entity resolver below still applies
            }
        }
        reader.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        return reader
    }

    /**
     * Tries the first host, then the second. If neither opens, or parsing fails, the returned
     * object keeps whatever fields were set before the failure, possibly none. Only the url and cn
     * elements are read.
     */
    fun fetchRecommendLink(): RecommendLink {
        var recommendXml: InputStream? = null
        val recommendLink = RecommendLink()
        try {
            recommendXml = URL("http://misc.primary-mirror.example/xml/recommendlink.xml").openStream()
        } catch (err: Exception) {
            err.printStackTrace()
            try {
                recommendXml = URL("http://misc.backup-mirror.example/xml/recommendlink.xml").openStream()
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }
        try {
            val reader = createReader()
            recommendXml?.use {
                val document = reader.read(it)
                val root = document.rootElement
                root.element("url")?.run {
                    recommendLink.recommendUrl = text
                }
                root.element("cn")?.run {
                    recommendLink.cnUrl = text
                }
            }
        } catch (err: Exception) {
            err.printStackTrace()
        }
        return recommendLink
    }

    /**
     * A null stream returns an empty VersionInfo, and the stream is closed after reading. Nothing
     * here catches errors, so a parse failure or a non-numeric versioncode or minimum_amount
     * throws to the caller.
     */
    fun parseVersionInfo(
        versionXml: InputStream?,
        language: String = ""
    ): VersionInfo {
        val versionInfo = VersionInfo()
        val reader = createReader()
        versionXml?.use {
            val document = reader.read(versionXml)
            val root = document.rootElement
            root.element("version")?.run {
                versionInfo.version = text
            }
            root.element("versioncode")?.run {
                versionInfo.versionCode = text.toInt()
            }
            root.element("updatetype")?.run {
                versionInfo.updateType = text
            }
            root.element("url")?.run {
                versionInfo.url = text
            }
            root.element("cn_url")?.run {
                versionInfo.urlCn = text
            }
            (root.elements("description") as List<Element>)
                .filter { it.attributes().isNotEmpty() } // Skip descriptions without any attribute
                .run {
                    // Starts from an empty description. For zh_cn or zh_tw the zh_tw text is
                    // taken, and for every other language the en_us text; when several match, the
                    // last one wins. With language "" and only a zh_tw entry, description stays
                    // empty.
                    versionInfo.description = ""
                    this.forEach {
                        when (language.toLowerCase()) {
                            "zh_cn", "zh_tw" -> {
                                if (it.attribute("language").value == "zh_tw") {
                                    versionInfo.description = it.text
                                }
                            }
                            else -> {
                                if (it.attribute("language").value == "en_us") {
                                    versionInfo.description = it.text
                                }
                            }
                        }
                    }
                }
            root.element("minimum_amount")?.run {
                versionInfo.minimumAmount = text.toInt()
            }
        }
        return versionInfo
    }

    /**
     * Tries up to three hosts in order and returns the first stream that opens, or null if none
     * does. Type 902744241 selects the test version file instead of the regular one. The caller
     * owns the stream, and parseVersionInfo closes it.
     */
    fun openVersionStream(type: Int): InputStream? {
        var versionXml: InputStream? = null
        try {
            val url = when (type) {
                902744241 -> "http://misc.primary-mirror.example/xml/androidtestversion.xml"
                else -> "http://misc.primary-mirror.example/xml/androidversion.xml"
            }
            versionXml = URL(url).openStream()
        } catch (err: Exception) {
            err.printStackTrace()
            try {
                val url = when (type) {
                    902744241 -> "http://misc.backup-mirror.example/xml/androidtestversion.xml"
                    else -> "http://misc.backup-mirror.example/xml/androidversion.xml"
                }
                versionXml = URL(url).openStream()
            } catch (err: Exception) {
                err.printStackTrace()
                try {
                    val url = when (type) {
                        902744241 -> "http://backup-mirror.example/xml/androidtestversion.xml"
                        else -> "http://backup-mirror.example/xml/androidversion.xml"
                    }
                    versionXml = URL(url).openStream()
                } catch (err: Exception) {
                    err.printStackTrace()
                }
            }
        }
        return versionXml
    }
}
