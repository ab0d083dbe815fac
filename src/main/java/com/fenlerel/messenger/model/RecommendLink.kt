/*
 * Holds two nullable link strings, recommendUrl and cnUrl, both defaulting to null.
 */
package com.fenlerel.messenger.model

data class RecommendLink(
    var recommendUrl: String? = null,
    var cnUrl: String? = null
)
