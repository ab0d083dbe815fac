package com.fenlerel.messenger.viewmodel

import android.view.View
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.activity.HomePageActivity
import com.fenlerel.messenger.ui.activity.TimelineActivity
import me.panpf.sketch.SketchImageView
import org.jetbrains.anko.startActivity

class OpenContactClickListener(private val timeline: Timeline?, private val image: SketchImageView): View.OnClickListener {

    override fun onClick(v: View?) {
        val dto: ContactDto?
        if (timeline != null) {
            // TimelineActivity instances are finished before the lookup, even when no contact is
            // found and nothing opens.
            ActivityStack.instance.finishActivitiesOf(TimelineActivity::class.java)
            // the timeline keeps the plain account id, the contact table the enciphered one
            dto = ContactDao().queryById(Security.decryptId(timeline.accountId))
            // Unknown contacts open nothing. HomePageActivity receives the plain accountId, as from
            // the More tab.
            if (dto != null) {
                image.context.startActivity<HomePageActivity>("type" to 2181, "accountId" to timeline.accountId, "contact" to dto)
            }
        }
    }
}
