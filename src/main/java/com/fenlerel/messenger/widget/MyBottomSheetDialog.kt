/*
 * Bottom sheet dialog that closes itself when the user hides the sheet. After the standard
 * onCreate, the sheet view is found by the design library's design_bottom_sheet id. Its behavior
 * gets a callback that dismisses the dialog on STATE_HIDDEN and puts the sheet back to collapsed,
 * so the sheet is not still hidden the next time the dialog is shown.
 */
package com.fenlerel.messenger.widget

import android.content.Context
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.view.View
import com.fenlerel.messenger.R

class MyBottomSheetDialog : BottomSheetDialog {

    constructor(context: Context) : super(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBottomSheet()
    }

    private fun setupBottomSheet() {
        // The non-null assertion throws if no view with this id exists.
        val bottomSheet: View = delegate.findViewById<View>(R.id.design_bottom_sheet)!!
        val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)

        bottomSheetBehavior.setBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss() // Dismiss the dialog when the bottom sheet is hidden
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED // Reset the state
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Not needed for dismiss behavior
                }
            })
    }
}
