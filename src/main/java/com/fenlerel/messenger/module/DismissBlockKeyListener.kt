/*
 * Consumes the Back key so a dialog using this listener cannot be dismissed with it; all other
 * keys get default handling.
 */
package com.fenlerel.messenger.module

import android.content.DialogInterface
import android.view.KeyEvent

object DismissBlockKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

}
