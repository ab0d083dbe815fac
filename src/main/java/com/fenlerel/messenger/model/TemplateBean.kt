/*
 * Nests a DataBean of four optional strings under a template id and url; every field defaults to
 * null.
 */
package com.fenlerel.messenger.model

data class TemplateBean(var templateid: String? = null, var url: String? = null, var data: DataBean? = null)  {

    data class DataBean(var first: String? = null, var amount: String? = null,
                        var icon: String? = null, var source: String? = null)
}
