/*
 * Swaps the composer's voice and send buttons after each text change: null or empty text shows
 * voice and removes send, and any other text shows send.
 */
package com.fenlerel.messenger.viewmodel

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton

class InputTextWatcher(private val voiceButton: ImageButton, private val sendButton: ImageButton)
    : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) {
            voiceButton.visibility = View.VISIBLE
            sendButton.visibility = View.GONE
        } else {
            // INVISIBLE rather than GONE, so the voice button keeps its place in the layout.
            voiceButton.visibility = View.INVISIBLE
            sendButton.visibility = View.VISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
}
