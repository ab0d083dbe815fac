/*
 * Opens MapsActivity at a stored location on tap, with isShow passed as false. The coordinates are
 * read from the DoubleRef holders when the click happens, so changes made to them after
 * construction are used.
 */
package com.fenlerel.messenger.viewmodel

import android.view.View
import android.widget.TextView
import com.fenlerel.messenger.ui.activity.MapsActivity
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.startActivity

class MapOpenClickListener(private val textView : TextView,
                           private val latitude: Ref.DoubleRef,
                           private val longitude: Ref.DoubleRef) : View.OnClickListener {
    override fun onClick(v: View?) {
        textView.context.startActivity<MapsActivity>("latitude" to latitude.element,
                "longitude" to longitude.element, "isShow" to false)
    }
}
