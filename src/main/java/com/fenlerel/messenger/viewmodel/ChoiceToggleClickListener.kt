/*
 * Click handler that toggles the choice panel in a ChatViewModel. It hides the keyboard and closes
 * the sticker and voice panels first, and does nothing while secret mode is on.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.util.UiUtils
import com.fenlerel.messenger.widget.EmoticonsEditText

internal class ChoiceToggleClickListener(private val viewModel: ChatViewModel, private val text: EmoticonsEditText) : View.OnClickListener {

    override fun onClick(view: View) {
        // get()!! throws if secretMode holds null, so that field must be set before any click
        // arrives.
        if (viewModel.secretMode.get()!!) {
            return
        }
        UiUtils.hideKeyboard(text)
        viewModel.showStickerView.set(false)
        viewModel.showVoiceView.set(false)
        viewModel.showChoiceView.set(!viewModel.showChoiceView.get()!!)
        // This reads the value just toggled, so the status listener hears 0 only when the panel
        // opens, not when it closes.
        if (viewModel.showChoiceView.get()!!) {
            viewModel.statusListener?.onMessagesReady(0)
        }
    }

}
