/*
 * A LinearLayout that finds a text view, a toggle label and a footer by id, clips the text to
 * maxCollapsedLines and animates its height between clipped and full when the label is clicked.
 * When expanded is true, the text is clipped and the label shows expandLabel. setText and
 * setConvertText set pendingMeasure. The next visible onMeasure measures the unlimited text,
 * records fullTextHeight and, if the line limit is exceeded, shows the footer and records the
 * clipped height. onClick flips the state, stores it per adapter position in the shared
 * SparseBooleanArray so recycled rows restore it, and runs ExpandAnimation.
 */
package com.fenlerel.messenger.widget

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.TextView

import com.fenlerel.messenger.R
import com.fenlerel.messenger.R.styleable as ExpandableTextViewAttrs

class ExpandableTextView : LinearLayout, View.OnClickListener {

    /* The default number of lines */
    private val MAX_COLLAPSED_LINES = 8
    /* The default duration of the animation */
    private val DEFAULT_ANIM_DURATION = 300
    /* The default alpha value when the animation starts */
    private val DEFAULT_ANIM_ALPHA_START = 0.7f

    private var contentText: TextView? = null
    private var expandCollapseView: TextView? = null
    private var footerView: View? = null

    private var pendingMeasure = false
    private var expandedHeight = 0
    private var fullTextHeight = 0
    /* The number of lines */
    private var maxCollapsedLines = 0
    private var heightOffset = 0
    private var expandLabel: String? = null
    private var collapseLabel: String? = null
    /* The duration of the animation*/
    private var animDuration = 0
    /* The alpha value when the animation starts */
    private var animAlphaStart = 0f

    /**
     * Expand the completed state of the array index
     */
    private var convertStatus: SparseBooleanArray? = null
    private var convertPosition = 0
    private var clickMode = 0
    private var expanded = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)
    }

    @TargetApi(11)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(attrs)
    }

    /**
     * Clicks are ignored while the footer is hidden, which is the case when the text fits within
     * the line limit.
     */
    override fun onClick(view: View) {
        if (footerView == null || footerView!!.visibility != View.VISIBLE) {
            return
        }
        // 切换状态
        expanded = !expanded
        // 更新缓存
        convertStatus?.put(convertPosition, expanded)
        // 按钮文字
        expandCollapseView?.text = if (expanded) expandLabel else collapseLabel

        // Going from full to clipped animates back to expandedHeight. Otherwise the target adds
        // the hidden text: view 300, clipped text 200, full text 500 gives 300 + 500 - 200 = 600.
        clearAnimation()
        // 添加到动画
        val anim: Animation = if (expanded) {
            // 展开动画
            ExpandAnimation(this, getHeight(), expandedHeight)
        } else {
            // 收缩
            ExpandAnimation(this, getHeight(), getHeight() + fullTextHeight - contentText!!.height)
        }
        // The animation writes layoutParams.height itself, so the final height stays after the
        // listener clears the animation.
        anim.fillAfter = true
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        startAnimation(anim)
    }

    private fun initAttributes(attrs: AttributeSet) {
        // Unset labels fall back to string resources. The TypedArray must be recycled once read.
        val attributeArray = context.obtainStyledAttributes(attrs, ExpandableTextViewAttrs.ExpandableTextView)
        maxCollapsedLines = attributeArray.getInt(5, MAX_COLLAPSED_LINES)
        animDuration = attributeArray.getInt(1, DEFAULT_ANIM_DURATION)
        animAlphaStart = attributeArray.getFloat(0, DEFAULT_ANIM_ALPHA_START)

        expandLabel = attributeArray.getString(4)
        collapseLabel = attributeArray.getString(3)
        clickMode = attributeArray.getInt(2, clickAllMode)

        if (expandLabel == null) {
            expandLabel = resources.getString(R.string.full_text)
        }
        if (collapseLabel == null) {
            collapseLabel = resources.getString(R.string.collapse)
        }
        attributeArray.recycle()
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 需要重测，当使用第一次布局或者是为新文本
        // Need to re-measure, when first used for layout or to a new text
        if (pendingMeasure && visibility != View.GONE) {
            pendingMeasure = false

            // 隐藏扩展按钮面板
            if (footerView != null) {
                footerView!!.visibility = View.GONE
            }
            // 设置不限制行数
            contentText?.maxLines = Integer.MAX_VALUE
            // This first pass uses unlimited lines and a hidden footer, so lineCount reflects the
            // full text.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            val textView = contentText
            if (textView != null) {
                // When the text fits, the method returns with the footer hidden and the first
                // measurement kept.
                if (textView.lineCount <= maxCollapsedLines) {
                    // 小于限制的行数，不需要调节显示
                    return
                }
                fullTextHeight = measureTextHeight(textView)

                if (expanded) {
                    // 设置为有限制的行数
                    textView.maxLines = maxCollapsedLines
                }
            }

            // 显示扩展面板
            footerView?.visibility = View.VISIBLE
            // The second pass uses clipped lines and a visible footer; its measuredHeight becomes
            // expandedHeight.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            if (expanded) {
                val measuredTextView = contentText
                if (measuredTextView != null) {
                    // 当检索布局信息时，TextView正在执行布局，
                    // 为在下一轮的布局发布
                    measuredTextView.post { heightOffset = height - measuredTextView.height }
                    expandedHeight = measuredHeight
                }
            }
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setMaxCollapsedLines(mMaxCollapsedLines: Int) {
        maxCollapsedLines = mMaxCollapsedLines
    }

    private fun findViews() {
        // The layout must contain children with these ids, and the first two must be TextViews or
        // the casts throw.
        contentText = findViewById<View>(R.id.expandable_text) as TextView
        expandCollapseView = findViewById<View>(R.id.expand_collapse) as TextView
        expandCollapseView!!.text = if (expanded) expandLabel else collapseLabel
        footerView = findViewById<View>(R.id.expand_footer)
        // In either mode, only the toggle label receives the click listener.
        if (clickMode == clickAllMode) {
            expandCollapseView?.setOnClickListener(this)
        } else if (clickMode == clickFooterMode) {
            // 点击扩展面板
            expandCollapseView?.setOnClickListener(this)
        }
    }

    fun getText(): CharSequence {
        return if (contentText == null) "" else contentText!!.text
    }

    fun setTextColor(resource: Int) {
        contentText?.setTextColor(resource)
    }

    /**
     * 设置显示的文本
     * @param text
     */
    fun setText(text: String) {
        // The flag is set before the text changes so the next onMeasure re-measures the new text.
        pendingMeasure = true

        if (contentText == null) {
            findViews()
        }

        contentText!!.text = text
        val goneIfEmpty = text.isEmpty()
        // Empty text hides the whole widget.
        visibility = if (goneIfEmpty) View.GONE else View.VISIBLE
    }

    /**
     * 设置显示的文本,缓存文本的状态.
     * @param convertStatus:文本的状态
     * @param position  :适配器当前position
     * @param text      ：文本
     */
    fun setConvertText(convertStatus: SparseBooleanArray, position: Int, text: String) {
        this.convertStatus = convertStatus
        // 状态
        val status = this.convertStatus!!.get(position, true)
        this.convertPosition = position
        // 动画
        clearAnimation()
        // 缓存状态
        expanded = status
        // 按钮
        expandCollapseView?.text = if (expanded) expandLabel else collapseLabel
        // 动画
        clearAnimation()
        // 展开
        if (expanded) {
            contentText?.maxLines = maxCollapsedLines
        } else {
            contentText?.maxLines = Integer.MAX_VALUE
        }
        // This resets the fixed height that a previous animation wrote into layoutParams, so a
        // recycled row wraps its new text. The view must already have layout params.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        setText(text)
        requestLayout()
    }

    /**
     * 展开和收缩的高度动画
     */
    inner class ExpandAnimation(private val targetView: View, private val startHeight: Int, private val endHeight: Int) : Animation() {

        init {
            duration = animDuration.toLong()
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // 高度值.
            // 在开始或结束的高度值，透明度
            val newHeight = (startHeight + (endHeight - startHeight) * interpolatedTime).toInt()
            contentText?.maxHeight = newHeight - heightOffset
            val textView = contentText
            if (textView != null) {
                applyAlpha(textView, animAlphaStart + interpolatedTime * (1f - animAlphaStart))
                targetView.layoutParams.height = newHeight
                targetView.requestLayout()
            }
        }

        /**
         * Reports that the animation changes the view's bounds.
         */
        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    /**
     * 计算TextView的行之间的间距和额外的填充,给定最后一个行底
     */
    private fun measureTextHeight(textView: TextView): Int {
        // getLineTop(lineCount) is the bottom of the last line. For example, ten 40px lines plus
        // 16px of padding give 416.
        val textHeight = textView.layout.getLineTop(textView.lineCount)
        val padding = textView.compoundPaddingTop + textView.compoundPaddingBottom
        return textHeight + padding
    }

    companion object {
        /* 点击扩展面板，开合显示全文文本 */
        private val clickFooterMode = 1

        /* 点击开合显示全文文本 */
        private val clickAllMode = 0

        private fun isHoneycombOrLater(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private fun applyAlpha(view: View, alpha: Float) {
            if (isHoneycombOrLater()) {
                view.alpha = alpha
            } else {
                // Before Honeycomb, a zero-duration AlphaAnimation with fillAfter holds the alpha
                // value in place of the alpha property.
                val alphaAnimation = AlphaAnimation(alpha, alpha)
                alphaAnimation.duration = 0

                alphaAnimation.fillAfter = true
                view.startAnimation(alphaAnimation)
            }
        }
    }
}
