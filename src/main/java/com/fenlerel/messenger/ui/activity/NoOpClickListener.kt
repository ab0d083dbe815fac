/*
 * Click listener whose onClick ignores every click it receives.
 */
package com.fenlerel.messenger.ui.activity

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Do nothing
    }
}
