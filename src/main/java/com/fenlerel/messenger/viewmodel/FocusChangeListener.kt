/*
 * Focus handler for the chat input. Gaining focus closes the choice, sticker and voice panels, and
 * losing focus hides the keyboard for the given text view.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import android.widget.TextView
import com.fenlerel.messenger.util.UiUtils

internal class FocusChangeListener(private val viewModel: ChatViewModel, private val text: TextView) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            viewModel.showChoiceView.set(false)
            viewModel.showStickerView.set(false)
            viewModel.showVoiceView.set(false)
        } else {
            UiUtils.hideKeyboard(text)
        }
    }
}
