/*
 * Binding adapters that layouts reach through each @BindingAdapter attribute name, with @JvmStatic
 * giving the generated binding code a static method to call. Most adapters apply a drawable, text,
 * colour, display options or transformation once per binding. setTextLimit, addDeleteButton,
 * addScroll and setMaxTextLength attach listeners that keep acting on later edits, touches and
 * scrolls. setMaxTextLength and hasAllFilled share one list of weak EditText references, and every
 * watcher re-scans that whole list to set the button state.
 */
package com.fenlerel.messenger.util

import android.annotation.SuppressLint
import android.databinding.BindingAdapter
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.fenlerel.messenger.R
import com.fenlerel.messenger.module.AppConfig2
import java.lang.ref.WeakReference
import me.panpf.sketch.SketchImageView

object ViewBindingAdapters {
    /**
     * setCompoundDrawables draws nothing for a drawable that has no bounds, so the drawable is
     * first sized to its minimum width and height; the other three sides are cleared.
     */
    @BindingAdapter("android:drawableTop")
    @JvmStatic
    fun setDrawableTop(view: TextView, drawable: Drawable) {
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view.setCompoundDrawables(null, drawable, null, null)
    }

    /**
     * The settings are applied before loadUrl so that the first load already runs with JavaScript,
     * zoom and viewport support; each ?. skips its setting when settings is null.
     */
    @BindingAdapter("bind:loadUrl")
    @JvmStatic
    @SuppressLint("SetJavaScriptEnabled")
    fun loadUrl(webView: WebView, url: String) {
        val settings = webView.settings
        settings?.javaScriptEnabled = true
        settings?.builtInZoomControls = true//设置是否使用webview内置的缩放机制
        settings?.useWideViewPort = true//设置web是否支持html标签<meta>的view-port。
        settings?.cacheMode = WebSettings.LOAD_DEFAULT//默认缓存模式
        webView.loadUrl(url)
    }

    /**
     * Shows a local resource id with the same avatar options that setAvatarUrl uses.
     */
    @BindingAdapter("setAppIcon")
    @JvmStatic
    fun setAppIcon(v: SketchImageView, resId: Int) {
        v.options = AppConfig2.avatarDisplayOptions
        v.displayResourceImage(resId)
    }

    /**
     * The span covers the whole hint, and true makes textSize a dip value, so only the hint
     * changes size while typed text keeps the view's own size.
     */
    @BindingAdapter("bind:hintText", "bind:hintTextSize")
    @JvmStatic
    fun setHintText(view: EditText, hint: String, textSize: Int) {
        val ss = SpannableString(hint)
        val ass = AbsoluteSizeSpan(textSize, true)//字体大小，单位dip
        ss.setSpan(ass, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.hint = SpannedString(ss)
    }

    /**
     * previousText is kept from beforeTextChanged, and its length is tested against limit in
     * afterTextChanged. When it is over, the code deletes from one before the selection start to
     * the selection end, which is the character just typed when the cursor sits right after it. It
     * then writes s back with setText and puts the cursor at the old selection end.
     */
    @BindingAdapter("addTextLimit")
    @JvmStatic
    fun setTextLimit(editText: EditText, limit: Int) {
        editText.addTextChangedListener(object : TextWatcher {
            private var previousText: CharSequence? = null
            private var selStart: Int = 0
            private var selEnd: Int = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousText = s
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                selStart = editText.selectionStart
                selEnd = editText.selectionEnd

                if (previousText!!.length > limit) {
                    s?.delete(selStart - 1, selEnd)
                    editText.setText(s)
                    editText.setSelection(selEnd)
                }
            }
        })
    }

    /**
     * Two listeners use the right-hand compound drawable as shared state: the watcher sets or
     * removes the delete icon, and the touch listener reads it back to know whether the icon is
     * showing.
     */
    @BindingAdapter("addDeleteButton")
    @JvmStatic
    fun addDeleteButton(editText: EditText, value: String?) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text counts as blank, so it hides the icon just as empty text
                // does.
                val deleteImg = if (s == null || s.isBlank())
                    null
                else
                    ContextCompat.getDrawable(editText.context, R.drawable.ic_delete_selector)

                //判断如果该drawable并没有改变 则直接退出
                if (editText.compoundDrawables[2] == deleteImg) {
                    return
                }
                //给右边的图片预设大小
                deleteImg?.setBounds(0, 0, deleteImg.minimumWidth, deleteImg.minimumHeight)
                editText.setCompoundDrawables(null, null, deleteImg, null)
            }
        })

        // A release counts as a tap on the icon when x lies past width minus right padding minus
        // icon width. With width 600, padding 20 and icon 40, any x above 540 clears the text and
        // the icon. Returning false lets the EditText still handle the touch.
        editText.setOnTouchListener { view, event ->
            val deleteImg = editText.compoundDrawables[2]
            if (deleteImg != null) {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (event.x > (editText.width - editText.paddingRight - deleteImg.intrinsicWidth)) {
                        editText.setText(null as CharSequence?)
                        editText.setCompoundDrawables(null, null, null, null)
                    }
                }
                return@setOnTouchListener false
            }
            false
        }
    }

    /**
     * true swaps in HideReturnsTransformationMethod so characters show as typed; false swaps in
     * PasswordTransformationMethod to mask them.
     */
    @BindingAdapter("addPaymentVisible")
    @JvmStatic
    fun setPaymentVisible(et: EditText, visible: Boolean) {
        if (visible)
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
        else
            et.transformationMethod = PasswordTransformationMethod.getInstance()
        val postion = et.text.length//得到字符串的长度
        //设置光标的位置
        Selection.setSelection(et.text as Spannable, postion)//将光标移动到输入值末端，方便查看输入内容

    }

    /**
     * Same steps as setPaymentVisible, bound to the addPasswordVisible attribute.
     */
    @BindingAdapter("addPasswordVisible")
    @JvmStatic
    fun setPasswordVisible(et: EditText, visible: Boolean) {
        if (visible)
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
        else
            et.transformationMethod = PasswordTransformationMethod.getInstance()
        val postion = et.text.length//得到字符串的长度
        //设置光标的位置
        Selection.setSelection(et.text as Spannable, postion)//将光标移动到输入值末端，方便查看输入内容

    }

    /**
     * Load-more is checked only once scrolling has stopped, and it sets isLoadingMore on the given
     * SwipeToLoadLayout.
     */
    @BindingAdapter("addScroll")
    @JvmStatic
    fun addScroll(recyclerView: RecyclerView, swipeToLoadLayout: SwipeToLoadLayout) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // canScrollVertically(1) false means nothing is left below. Also requiring
                        // canScrollVertically(-1) skips lists too short to scroll at all, which
                        // report nothing below as well.
                        if (!recyclerView.canScrollVertically(1)) {
                            // 执行到底部时执行的代码
                            val lastItem = recyclerView.canScrollVertically(-1)
                            if (lastItem) {
                                // 执行到底部时执行的代码
                                swipeToLoadLayout.isLoadingMore = true
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Levels 1 to 4 each pick their own icon, and any other value, including 0 or a negative,
     * falls back to ic_level_v0. Bounds are set before setCompoundDrawables for the same reason as
     * in setDrawableTop.
     */
    @BindingAdapter("leftDrawable")
    @JvmStatic
    fun setLeftDrawable(textView: TextView, level: Int) {
        var drawable = when (level) {
            1 -> ContextCompat.getDrawable(textView.context, R.drawable.ic_level_v1)
            2 -> ContextCompat.getDrawable(textView.context, R.drawable.ic_level_v2)
            3 -> ContextCompat.getDrawable(textView.context, R.drawable.ic_level_v3)
            4 -> ContextCompat.getDrawable(textView.context, R.drawable.ic_level_v4)
            else -> ContextCompat.getDrawable(textView.context, R.drawable.ic_level_v0)
        }
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * The value "-1" shows the settlement string instead of a number; any other value is grouped
     * in threes from the right.
     */
    @BindingAdapter("stringSplit")
    @JvmStatic
    fun setStringSplit(textView: TextView, str: String) {
        if ("-1" != str) {
            // 从右往左每三位插入一个逗号（千分位）
            var temp = ""
            // Grouping works on the reversed string so that groups of three start from the last
            // digit: "1234567" reverses to "7654321", becomes "765,432,1" and reverses back to
            // "1,234,567".
            val sb = StringBuilder(str).reverse().toString()
            for (i in 0 until sb.length) {
                if ((i + 1) * 3 <= sb.length) {
                    temp += sb.substring(i * 3, (i + 1) * 3) + ","
                } else {
                    temp += sb.substring(i * 3, sb.length)
                    break
                }
            }
            // A length that is a multiple of three leaves a trailing comma. For example, "123456"
            // gives "654,321," after the loop; the comma is cut, and the result reads "123,456".
            if (temp.endsWith(",")) {
                temp = temp.substring(0, temp.length - 1)
            }
            textView.text = StringBuilder(temp).reverse().toString()
        } else {
            textView.text = textView.context.getString(R.string.settlement)
        }

    }

    /**
     * The options are set before displayImage so that this request uses them; setImageUrl does the
     * same with the general image options.
     */
    @BindingAdapter("avatarUrl")
    @JvmStatic
    fun setAvatarUrl(v: SketchImageView, url: String) {
        v.options = AppConfig2.avatarDisplayOptions
        v.displayImage(url)
    }

    @BindingAdapter("imageUrl")
    @JvmStatic
    fun setImageUrl(v: SketchImageView, url: String) {
        v.options = AppConfig2.imageDisplayOptions
        v.displayImage(url)
    }

    /**
     * 0 shows female in dark orange, 1 shows male in blue, and any other value shows neutral in
     * the primary colour.
     */
    @BindingAdapter("genderText")
    @JvmStatic
    fun setGenderText(textView: TextView, gender: Int) {
        when (gender) {
            0 -> {
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context,
                        R.color.colorOrangeDark
                    )
                )
                textView.text = textView.context.getString(R.string.female)
            }
            1 -> {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.colorBlue))
                textView.text = textView.context.getString(R.string.male)
            }
            else -> {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.colorPrimary))
                textView.text = textView.context.getString(R.string.neutral)
            }
        }
    }

    /**
     * The button is disabled at each binding and is re-evaluated only after some field's text
     * changes, so it stays disabled until then even when every field already has text. Fields
     * whose weak reference is already cleared get no watcher.
     */
    @BindingAdapter("maxTextLength", "editTextViewArray")
    @JvmStatic
    fun setMaxTextLength(btn: Button, maxLength: Int, editTextViewArray: List<WeakReference<EditText>>?) {
        btn.isEnabled = false
        if (editTextViewArray != null) {
            for (editTextViewReference in editTextViewArray) {
                val editTextView = editTextViewReference.get()
                if (editTextView != null) {
                    editTextView.addTextChangedListener(object : TextWatcher {

                        private var previousText: CharSequence? = null
                        private var selStart: Int = 0
                        private var selEnd: Int = 0

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                            previousText = s
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {

                        }

                        override fun afterTextChanged(s: Editable?) {
                            selStart = editTextView.selectionStart
                            selEnd = editTextView.selectionEnd

                            // A maxLength of 0 turns the trim off; otherwise the trim works as in
                            // setTextLimit. Every change then re-checks all fields, not only this
                            // one.
                            if (maxLength != 0 && previousText!!.length > maxLength) {
                                s?.delete(selStart - 1, selEnd)
                                editTextView.setText(s)
                                editTextView.setSelection(selEnd)
                            }
                            val allFilled = hasAllFilled(editTextViewArray)
                            btn.isEnabled = allFilled
                        }
                    })
                }

            }
        }
    }

    /**
     * A null list gives false. An empty list, or one whose references are all cleared, gives true,
     * because cleared entries are skipped rather than counted as empty; whitespace-only text
     * counts as unfilled.
     */
    private fun hasAllFilled(list: List<WeakReference<EditText>>?): Boolean {
        if (null != list) {
            for (editTextWeakReference in list) {
                val editText = editTextWeakReference.get()
                if (editText != null) {
                    if (editText.text.toString().isBlank()) {
                        return false
                    }
                }
            }
            return true
        } else {
            return false
        }
    }
}
