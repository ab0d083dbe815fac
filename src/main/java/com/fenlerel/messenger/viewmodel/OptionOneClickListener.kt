/*
 * On tap, reports the pair 1 and 13 to the view model's progressListener, if one is set.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View

class OptionOneClickListener(private val viewModel: ChatViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.progressListener?.onMessagesReady(1, 13)
    }
}
