/*
 * Links every Timeline to TimelinePicturesChildAdapter, whatever its fields, so MultiType always
 * picks that one binder.
 */
package com.fenlerel.messenger.viewmodel

import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.ui.adapter.TimelinePicturesChildAdapter
import me.drakeet.multitype.ClassLinker

internal object TimelineItemViewSelector : ClassLinker<Timeline> {
    override fun index(t: Timeline): Class<TimelinePicturesChildAdapter> {
        return TimelinePicturesChildAdapter::class.java
    }
}
