/*
 * Holds nullable announcement, title, version and content text in one Serializable object.
 */
package com.fenlerel.messenger.model

import java.io.Serializable

data class PaperInfo(var announce:String? = null,
                     var title:String? = null,
                     var version:String? = null,
                     var content:String? = null
) :Serializable
