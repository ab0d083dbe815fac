/*
 * Clicking the view clears both the picture and the sticker selection flags on the shared
 * TimelineViewModel.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View

class ClearSelectionClickListener(private val viewModel: TimelineViewModel): View.OnClickListener {

    override fun onClick(v: View?) {
        viewModel.isPictureSelected.set(false)
        viewModel.isStickerSelected.set(false)
    }
}
