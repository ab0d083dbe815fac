/*
 * Picks the item binder for each FeedbackBean: an action equal to "post" gets FeedbackMineAdapter,
 * and any other action, null included, gets FeedbackOtherAdapter.
 */
package com.fenlerel.messenger.ui.activity

import com.fenlerel.messenger.model.FeedbackBean
import com.fenlerel.messenger.ui.adapter.FeedbackMineAdapter
import com.fenlerel.messenger.ui.adapter.FeedbackOtherAdapter
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

object ViewTypeSelector : ClassLinker<FeedbackBean> {
    override fun index(t: FeedbackBean): Class<out ItemViewBinder<FeedbackBean, *>> {
        // Entries the activity creates locally after a send carry action "post", so they show as
        // the user's own.
        return if (t.action == "post")
            FeedbackMineAdapter::class.java
        else
            FeedbackOtherAdapter::class.java
    }
}
