package com.fenlerel.messenger.model

/**
 * Unset numeric fields read as 0, never null; text fields as null.
 */
data class Version(
    var version: String? = null,
    var versioncode: Int = 0,

    var minimum_amount: Int = 0,

    var url: String? = null,
    var url_cn: String? = null,

    var updateType: String? = null,

    var description: String? = null
)
