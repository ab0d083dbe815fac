package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.util.UiUtils
import com.fenlerel.messenger.widget.EmoticonsEditText

private class FocusChangeListener(private val viewModel: ChatViewModel, private val text: EmoticonsEditText) : View.OnFocusChangeListener {

    /**
     * Gaining focus closes the choice, sticker and voice panels; losing focus hides the keyboard.
     */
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
