/*
 * Toggles the voice input panel only when secretMode is false: the keyboard is hidden, the choice
 * and sticker panels are closed and showVoiceView is flipped. In secret mode the tap does nothing.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.util.UiUtils
import com.fenlerel.messenger.widget.EmoticonsEditText

class SecretModeToggleListener(private val viewModel : ChatViewModel,
                               private val editText : EmoticonsEditText) : View.OnClickListener {
    override fun onClick(v: View?) {
        val secretMode = viewModel.secretMode.get()!!
        if (!secretMode) {
            UiUtils.hideKeyboard(editText)
            viewModel.showChoiceView.set(false)
            viewModel.showStickerView.set(false)
            viewModel.showVoiceView.set(!viewModel.showVoiceView.get()!!)
        }
    }
}
