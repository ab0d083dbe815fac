/*
 * Clicking opens MapsActivity for a result with request code 107. The anchor's context must be a
 * TimelinePostActivity, or the cast throws.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.ui.activity.MapsActivity
import com.fenlerel.messenger.ui.activity.TimelinePostActivity
import org.jetbrains.anko.startActivityForResult

class OpenMapClickListener(private val anchor: View): View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = anchor.context as TimelinePostActivity
        activity.startActivityForResult<MapsActivity>(107)
    }
}
