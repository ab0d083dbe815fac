/*
 * On tap, reports 0 and 12 to the view model's progressListener when one is set.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View

class OptionZeroClickListener(val viewModel: ChatViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.progressListener?.onMessagesReady(0, 12)
    }
}
