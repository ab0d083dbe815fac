/*
 * As a MultiType class linker, this links every Timeline item to TimelineTickPicAdapter, whatever
 * the item's fields hold.
 */
package com.fenlerel.messenger.viewmodel

import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.ui.adapter.TimelineTickPicAdapter
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

object TimelineItemViewSelector : ClassLinker<Timeline> {

    override fun index(item: Timeline): Class<out ItemViewBinder<Timeline, *>> {
        return TimelineTickPicAdapter::class.java
    }
}
