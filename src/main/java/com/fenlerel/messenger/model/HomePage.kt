/*
 * Serializable holder whose properties all default to null or zero, so HomePage() builds an empty
 * instance.
 */
package com.fenlerel.messenger.model

import java.io.Serializable

data class HomePage (
     var cover :String? = null,
     var comments:MutableList<Timeline>? = null,
     var count:Long = 0,
     var timelineComments:ArrayList<TimelineComment>? = null,
     var blockId:Long = 0,
     var accountId : String? = null
) :Serializable
