/*
 * Describes an order notification in three nested levels: source and domain, then a versioned
 * content block, then order details.
 */
package com.fenlerel.messenger.model

data class Notification(
        var source:String? = null,
        var domain:String? = null,
        var content: ContentEntity? = null
)
{ data class ContentEntity(
        var version:String? = null,
        var details:DetailsEntity? = null
){ data class DetailsEntity(
        var orderno:String? = null,
        var supplier:String? = null,
        var product:String? = null,
        var amount:String? = null,
        var status:String? = null,
        var deliverytime:String? = null,
        var waybill:String? = null,
        var thumbnail:String? = null,
        var detailurl:String? = null,
        var renewmsg:String? = null
){
}
}
}
