/*
 * Stores simple values and JSON-encoded lists in the single private preferences file named by
 * prefsName. putPreference and getPreference pick the typed accessor from the runtime class name
 * of the value or default. putList and getList round-trip a list through Gson, with
 * ParameterizedListType supplying the element type. Reading a key with a different type than it
 * was written with throws ClassCastException from SharedPreferences.
 */
package com.fenlerel.messenger.util

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import kotlin.reflect.KClass

object PreferenceStore {
    val instance get() = this
    private var prefsName = "AccountInfo"

    /**
     * Chooses the setter by the boxed class name, so an Int arrives as Integer; a value of any
     * other type, such as Double, writes nothing. apply updates memory at once and saves to disk
     * in the background.
     */
    fun putPreference(context: Context, key: String, data: Any) {
        val dataType = data.javaClass.simpleName
        val pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
        when (dataType) {
            "String" -> pref.putString(key, data as String)
            "Integer" -> pref.putInt(key, data as Int)
            "Long" -> pref.putLong(key, data as Long)
            "Float" -> pref.putFloat(key, data as Float)
            "Boolean" -> pref.putBoolean(key, data as Boolean)
        }
        pref.apply()
    }

    /**
     * Returns null when the default's type is none of the five handled.
     */
    fun getPreference(context: Context, key: String, defValue: Any): Any? {
        val dataType = defValue.javaClass.simpleName
        val pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        return when (dataType) {
            "String" -> pref.getString(key, defValue as String)
            "Long" -> pref.getLong(key, defValue as Long)
            "Integer" -> pref.getInt(key, defValue as Int)
            "Float" -> pref.getFloat(key, defValue as Float)
            "Boolean" -> pref.getBoolean(key, defValue as Boolean)
            else -> null
        }
    }

    /**
     * Describes ArrayList<X> to Gson, since a plain Class cannot carry a list's element type.
     */
    class ParameterizedListType<out X>(wrapped: Class<X>) : ParameterizedType {
        private val wrappedClass: Class<*> = wrapped

        override fun getActualTypeArguments(): Array<Type> {
            return arrayOf(wrappedClass)
        }

        override fun getRawType(): Type {
            return ArrayList::class.java
        }

        override fun getOwnerType(): Type? {
            return null
        }
    }

    /**
     * A missing or blank entry gives an empty list; otherwise Gson builds an ArrayList of cls
     * elements.
     */
    fun <T : Any> getList(context: Context, key: String, cls: KClass<T>): List<T> {
        val pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        var dataList: List<T> = ArrayList()
        val dataListJson = pref.getString(key, null)
        if (!dataListJson.isNullOrBlank()) {
            val gson = Gson()
            dataList = gson.fromJson(
                dataListJson,
                ParameterizedListType(cls.java)
            )
        }
        return dataList
    }

    fun <T : Any> putList(context: Context, key: String, dataList: List<T>) {
        val pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
        // An empty list stores null, which removes the key, so getList later returns an empty
        // list. commit writes to disk before returning.
        if (dataList.isNotEmpty()) {
            val gson = Gson()

            pref.putString(key, gson.toJson(dataList))
            pref.commit()
        } else {
            pref.putString(key, null)
            pref.commit()
        }
    }
}
