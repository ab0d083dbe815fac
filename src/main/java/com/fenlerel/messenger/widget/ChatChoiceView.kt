/*
 * Shows a bottom panel of chat attachment choices as a four-column grid that slides in and out.
 * The caller first calls setType, which builds the ChatChoice list from the chat type and account
 * and hands it to a MultiTypeAdapter backed by a ChoiceAdapter. A tap on an item goes through the
 * ChoiceAdapter's click listener to the registered OnChoiceListener. Visibility follows the
 * showChoiceView binding, which runs the enter animation or the exit animation; the exit
 * animation's end listener sets the view to GONE.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.databinding.BindingAdapter
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.ItemAdapter.IndexedConsumer
import com.fenlerel.messenger.model.ChatChoice
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.ChoiceAdapter
import com.fenlerel.messenger.util.AppHelper
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.include_choice_layout.view.*
import me.drakeet.multitype.MultiTypeAdapter

class ChatChoiceView : RelativeLayout {
    companion object {
        /**
         * Lets a layout bind a Boolean to showChoiceView: true slides the panel in, false slides
         * it out.
         */
        @BindingAdapter("showChoiceView")
        @JvmStatic
        fun showView(v: ChatChoiceView, z: Boolean) {
            if (z) {
                v.startAnimation()
            } else {
                v.stopAnimation()
            }
        }
    }

    /**
     * Loaded on first use, so the Context is already set by the constructor.
     */
    private val enterAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.push_bottom_in) }
    private val exitAnim: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.push_bottom_out)
    }

    private val choiceAdapter = MultiTypeAdapter()
    /**
     * Holds the items shown in the grid and is handed to choiceAdapter as its list.
     */
    private val choices = ArrayList<ChatChoice>()
    private var choiceListener: OnChoiceListener? = null

    /**
     * Each constructor inflates the layout into this view before bindViews, because bindViews
     * reaches recyclerview_chat_choice through the inflated layout.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.include_choice_layout, this)
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.include_choice_layout, this)
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.include_choice_layout, this)
        bindViews()
    }

    /**
     * Registers ChoiceAdapter for ChatChoice items, sets up the four-column grid, forwards item
     * clicks and attaches the end-of-exit listener.
     */
    private fun bindViews() {
        val adapter = ChoiceAdapter()
        adapter.setSelectable(false)
        choiceAdapter.register(ChatChoice::class.java, adapter)
        recyclerview_chat_choice.adapter = choiceAdapter
        recyclerview_chat_choice.layoutManager = GridLayoutManager(context, 4)

        // Passes the tapped position and item on; a click is ignored if no listener has been set.
        adapter.setOnItemClickListener(object : IndexedConsumer<ChatChoice> {
            override fun onItem(position: Int, item: ChatChoice) {
                choiceListener?.onChoiceClick(position, item)
            }
        })

        // Hide the view once the exit animation has finished
        exitAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                this@ChatChoiceView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    /**
     * Adds photo (0) and camera (1) first. Further items are added only when accountId differs
     * from the encrypted appId. For type 1 with both visibility checks true, the order is 0, 1, 2,
     * 5, 6, 3, 4, which gives seven items in two grid rows of four and three.
     */
    private fun addChoices(type: Int, accountId: String) {
        choices.add(
                ChatChoice(
                        0,
                        ContextCompat.getDrawable(context, R.drawable.ic_chat_photo)!!,
                        context.getString(R.string.photo)
                )
        )

        choices.add(
                ChatChoice(
                        1,
                        ContextCompat.getDrawable(context, R.drawable.ic_chat_take_photo)!!,
                        context.getString(R.string.camera)
                )
        )

        // If accountId matches the encrypted appId, only the photo and camera items are shown.
        if (accountId != Security.Encryptor.encrypt(AppConfig2.appId)) {
            // The call item (2) is added only when type is 1.
            if (type == 1) {
                choices.add(
                        ChatChoice(
                                2,
                                ContextCompat.getDrawable(context, R.drawable.ic_chat_video_call)!!,
                                context.getString(R.string.call)
                        )
                )
            }

            choices.add(
                    ChatChoice(
                            5,
                            ContextCompat.getDrawable(context, R.drawable.ic_chat_delivery)!!,
                            context.getString(R.string.file)
                    )
            )

            choices.add(
                    ChatChoice(
                            6,
                            ContextCompat.getDrawable(context,R.drawable.ic_chat_location)!!,
                            context.getString(R.string.location)
                    )
            )

            // The red packet item (3) is added only when applyAccountVisibility returns true for
            // the pin code.
            if (AppHelper.applyAccountVisibility(AppConfig2.pinCode, null)) {
                choices.add(
                        ChatChoice(
                                3,
                                ContextCompat.getDrawable(context, R.drawable.ic_chat_red_packet)!!,
                                context.getString(R.string.red_packet)
                        )
                )
            }

            // The transfer item (4) needs both applyDefaultVisibility to return true and a type of
            // 1.
            if (AppHelper.applyDefaultVisibility(null)) {
                if (type == 1) {
                    choices.add(
                            ChatChoice(
                                    4,
                                    ContextCompat.getDrawable(context, R.drawable.ic_chat_transfer)!!,
                                    context.getString(R.string.transfer)
                            )
                    )
                }
            }
        }

        // Refreshes the whole grid rather than single positions.
        choiceAdapter.items = choices
        choiceAdapter.notifyDataSetChanged()
    }

    /**
     * Each call appends to the existing choices without clearing them, so a second call repeats
     * the items.
     */
    fun setType(type: Int, accountId: String) {
        addChoices(type, accountId)
    }

    /**
     * Starts the enter animation, then makes the view visible.
     */
    fun startAnimation() {
        startAnimation(enterAnim)
        visibility = View.VISIBLE
    }

    /**
     * Does nothing unless the view is visible, so the exit animation never plays on a hidden
     * panel.
     */
    fun stopAnimation() {
        if (visibility == View.VISIBLE) {
            startAnimation(exitAnim)
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnChoiceListener(listener: OnChoiceListener) {
        choiceListener = listener
    }

    interface OnChoiceListener {
        fun onChoiceClick(position: Int, choice: ChatChoice)
    }
}
