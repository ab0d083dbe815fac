/*
 * Holds one day's bonus figures by category, each as a string amount that defaults to "0" paired
 * with a nullable companion "Post" string. It extends BaseObservable for data binding, implements
 * Selectable with a plain flag, and is Serializable.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

/**
 * Data-class equality, hashCode and copy use every constructor field, including the nullable date
 * and "Post" values.
 */
data class DailyBonus(
    var date: String? = null,

    var personal: String? = "0",
    var personalPost: String? = null,

    var consumerGroup: String? = "0",
    var consumerGroupPost: String? = null,

    var consumerPromotion: String? = "0",
    var consumerPromotionPost: String? = null,

    var adGroup: String? = "0",
    var adGroupPost: String? = null,

    var adPromotion: String? = "0",
    var adPromotionPost: String? = null,

    var recommend: String? = "0",
    var recommendPost: String? = null,

    var adVip: String? = "0",
    var adVipPost: String? = null
) : BaseObservable(), Selectable, Serializable {

    // Selection state is kept outside the constructor, so it takes no part in equals, hashCode or copy
    private var selected: Boolean = false

    /**
     * Only stores the flag; no BaseObservable change notification is raised here.
     */
    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun isSelected(): Boolean {
        return selected
    }
}
