/*
 * Carries app version data as mutable fields; strings default to null, numbers to zero.
 */
package com.fenlerel.messenger.model

data class VersionInfo(
    var version: String? = null,
    var versionCode: Int = 0,

    var minimumAmount: Int = 0,

    var url: String? = null,
    var urlCn: String? = null,

    var updateType: String? = null,

    var description: String? = null
)
