/*
 * A RelativeLayout that shows a single-choice list of UI languages, checks the entry saved under
 * "language" in the "AccountInfo" preferences, and moves the check as the user taps rows. The init
 * block builds the Language entries, marks the one whose locale string equals the saved value, and
 * wires a click listener that shifts the choice flag and refreshes the adapter. Callers read the
 * current pick with getChoiceLanguage, store it with savePreferenceLanguage, and turn a stored
 * string into a localized Context through setLanguage.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.util.DeviceHelper
import java.util.Locale

class ChangeLanguageView : RelativeLayout {
    /**
     * The adapter holds this same list, so flag changes made here show up after
     * notifyDataSetChanged.
     */
    private val languages = arrayListOf<Language>()
    /**
     * Stays 0, the "defaults" entry, when the saved value matches no entry; in that case no row is
     * checked, yet getChoiceLanguage still returns "defaults".
     */
    private var selectIndex = 0
    private var curLanguage = Locale.getDefault().toString()
    private val preferences = context.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE)
    /**
     * Read once at construction, so a later savePreferenceLanguage does not change it for this
     * view.
     */
    val preferenceLanguage: String = preferences.getString("language", "")

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.language_view, this, false)
        val listview = view.findViewById<View>(R.id.listview_language) as ListView
        addView(view)
        val languageMalaysia = Locale("ms_my")
        // Each entry stores Locale.toString(), e.g. Locale("th", "TH") gives "th_TH", and that
        // exact string is what gets compared with the saved preference.
        val languageThailand = Locale("th", "TH")
        val languageMyanmar = Locale("my", "MM")
        val languageVietnam = Locale("vi", "vn")

        languages.add(Language(context.getString(R.string.defaults), "defaults", false))
        languages.add(Language("简体中文", Locale.SIMPLIFIED_CHINESE.toString(), false))
        languages.add(Language("繁體中文", Locale.CHINESE.toString(), false))
        languages.add(Language("English", Locale.US.toString(), false))
        languages.add(Language("Bahasa", languageMalaysia.toString(), false))
        languages.add(Language("ไทย", languageThailand.toString(), false))
        languages.add(Language("Deutsch", Locale.GERMANY.toString(), false))
        languages.add(Language("မြန်မာ", languageMyanmar.toString(), false))
        languages.add(Language("tiếng việt", languageVietnam.toString(), false))
        // An exact string match; a saved "th_TH" selects index 5.
        languages.forEachIndexed { index, language ->
            if (language.language == preferenceLanguage) {
                selectIndex = index
                language.choice = true
            }
        }
        val adapter = LanguageAdapter(context, languages)
        listview.adapter = adapter
        listview.setOnItemClickListener { parent, view, position, id ->
            languages[selectIndex].choice = false
            selectIndex = position
            languages[selectIndex].choice = true
            curLanguage = languages[selectIndex].language!!
            adapter.notifyDataSetChanged()
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun setLanguage(language: String): Context {
        // Lowercasing lets the checks below match regardless of case, e.g. "zh_TW" becomes
        // "zh_tw".
        var currentLanguage = if (Build.VERSION.SDK_INT >=24) {
            LocaleList.getDefault().get(0).toString().lowercase(Locale.getDefault())
        } else {
            Locale.getDefault().toString().lowercase(Locale.getDefault())
        }
        val selectLanguage = language.lowercase(Locale.getDefault())
        // "defaults" or no choice follows the system locale; Chinese variants other than zh_cn use Locale.CHINESE
        val defaultLanguage = if (selectLanguage == "defaults"|| language.isEmpty() ){
            // For example, "zh_hk" becomes "zh", while "zh_cn" passes through unchanged.
            if (currentLanguage.contains("zh") && !currentLanguage.startsWith("zh_cn")) {
                currentLanguage = Locale.CHINESE.toString()
                currentLanguage
            } else{
                currentLanguage
            }
        }else{
            // An explicit choice is passed as given, without the lowercasing applied to the
            // comparison copy.
            language
        }
        // The whole string, including any "_" region part, becomes the language field of the
        // Locale, and no country is set.
        val loadLocale = Locale(defaultLanguage)
        return DeviceHelper.applyLocale(context, loadLocale)
    }


    /**
     * Returns the locale string of the entry at selectIndex, so it follows the latest tap.
     */
    fun getChoiceLanguage() = languages[selectIndex].language.toString()

    fun savePreferenceLanguage(language: String) {
        val editor = preferences.edit()
        editor.putString("language", language)
        // commit writes synchronously, so the value is stored by the time this returns.
        editor.commit();
    }

    inner class LanguageAdapter(private val context: Context, private val languages: List<Language>) : BaseAdapter() {
        override fun getItem(position: Int): Any? {
            // Returns null only when the list is empty.
            if (languages.isNotEmpty()) {
                return languages[position]
            }
            return null
        }

        override fun getItemId(position: Int) = position.toLong()

        override fun getCount(): Int {
            if (languages.isNotEmpty()) {
                return languages.size
            }
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var holder: Holder
            val view: View
            // A new row is inflated only when none is recycled; its views are cached in the tag so
            // reused rows skip findViewById.
            if (convertView == null) {
                holder = Holder()
                view = LayoutInflater.from(context).inflate(R.layout.item_language, null)
                holder.checkBox = view.findViewById<View>(R.id.cb_item_language_check) as CheckBox
                holder.titleView = view.findViewById<View>(R.id.tv_item_language_title) as TextView
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as Holder

            }
            holder.titleView?.text = languages[position].title
            // Safe to unwrap because every entry is created with a non-null choice.
            holder.checkBox?.isChecked = languages[position].choice!!
            return view
        }

        inner class Holder {
            var titleView: TextView? = null
            var checkBox: CheckBox? = null
        }

    }

    data class Language(var title: String? = null, var language: String? = null, var choice: Boolean? = null)
}
