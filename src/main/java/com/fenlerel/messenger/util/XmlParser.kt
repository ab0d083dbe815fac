package com.fenlerel.messenger.util

import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.model.FeedbackBean
import com.fenlerel.messenger.model.HomePage
import com.fenlerel.messenger.model.NewInfoBean
import com.fenlerel.messenger.model.PaperInfo
import com.fenlerel.messenger.model.Sticker
import com.fenlerel.messenger.model.Timeline
import org.dom4j.Element
import org.dom4j.io.SAXReader
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType

/**
 * Reads the XML documents the servers send into the app's beans. A document's root element is one
 * bean and each child element one of its fields, by the field's name: text for a number, text or
 * flag, child elements for a nested bean, and for a list one child element per item (the items'
 * element name is free). A list document (contacts, feedback, stickers) holds one element per item
 * under its root. Elements without a field of their name are skipped; fields without an element
 * keep their defaults. For example a paper is
 * <paper><announce/><title/><version/><content/></paper>.
 */
class XmlParser {

    fun parsePaperInfo(input: InputStream): PaperInfo = read(input, PaperInfo::class.java)

    fun parseContact(input: InputStream): ContactDto = read(input, ContactDto::class.java)

    fun parseContactList(input: InputStream): List<ContactDto> = readList(input, ContactDto::class.java)

    fun parseFeedbackList(input: InputStream): List<FeedbackBean> = readList(input, FeedbackBean::class.java)

    fun parseNewInfo(input: InputStream): NewInfoBean = read(input, NewInfoBean::class.java)

    fun parseTimeline(input: InputStream): Timeline = read(input, Timeline::class.java)

    fun parseHomePageComments(input: InputStream): HomePage = read(input, HomePage::class.java)

    /**
     * The cover and the post count come with the first page only; later pages add posts.
     */
    fun parseHomePage(input: InputStream, firstPage: Boolean = true): HomePage {
        val homePage = read(input, HomePage::class.java)
        if (!firstPage) {
            homePage.cover = null
            homePage.count = 0
        }
        return homePage
    }

    fun parseSticker(input: InputStream): Sticker = read(input, Sticker::class.java)

    fun parseStickerList(input: InputStream): ArrayList<Sticker> = ArrayList(readList(input, Sticker::class.java))

    private fun <T> read(input: InputStream, type: Class<T>): T = bean(SAXReader().read(input).rootElement, type)

    private fun <T> readList(input: InputStream, type: Class<T>): List<T> =
        SAXReader().read(input).rootElement.elements().map { bean(it, type) }

    private fun <T> bean(element: Element, type: Class<T>): T {
        val bean = type.getDeclaredConstructor().newInstance()
        for (child in element.elements()) {
            val field = field(type, child.name) ?: continue
            field.isAccessible = true
            field.set(bean, value(child, field))
        }
        return bean
    }

    private fun field(type: Class<*>, name: String): Field? {
        var current: Class<*>? = type
        while (current != null) {
            current.declaredFields.firstOrNull { it.name.equals(name, true) }?.let { return it }
            current = current.superclass
        }
        return null
    }

    private fun value(element: Element, field: Field): Any? {
        val text = element.textTrim
        return when (field.type) {
            String::class.java -> element.text
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> text.toIntOrNull() ?: 0
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> text.toLongOrNull() ?: 0L
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> text.toFloatOrNull() ?: 0f
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> text.toDoubleOrNull() ?: 0.0
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> text == "1" || text.equals("true", true)
            List::class.java, MutableList::class.java, ArrayList::class.java -> {
                val itemType = (field.genericType as ParameterizedType).actualTypeArguments[0]
                val itemClass = (itemType as? Class<*>) ?: ((itemType as java.lang.reflect.WildcardType).upperBounds[0] as Class<*>)
                ArrayList(element.elements().map { bean(it, itemClass) })
            }
            else -> bean(element, field.type)
        }
    }

    companion object {
        val instance: XmlParser by lazy { XmlParser() }
    }
}
