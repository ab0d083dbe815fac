/*
 * Click handler that toggles the sticker panel, first hiding the keyboard and closing the choice
 * and voice panels. While secretMode is true it returns at once, and a null secretMode throws.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.util.UiUtils
import com.fenlerel.messenger.widget.EmoticonsEditText

internal class SecretToggleClickListener(private val viewModel: ChatViewModel, private val text: EmoticonsEditText) : View.OnClickListener {

    override fun onClick(view: View) {
        if (viewModel.secretMode.get()!!) {
            return
        }
        UiUtils.hideKeyboard(text)
        viewModel.showChoiceView.set(false)
        viewModel.showVoiceView.set(false)
        // Unlike the choice toggle, opening this panel notifies no status listener.
        viewModel.showStickerView.set(!viewModel.showStickerView.get()!!)
    }
}
