/*
 * Serializable record of seven optional strings that also implements Selectable through a mutable
 * flag kept outside the constructor.
 */
package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class IedetailBean constructor(
	var id: String?=null,
	var order: String?=null,
	var type: String?=null,
	var amount: String?=null,
	var code: String?=null,
	var codeChange: String?=null,
	var time: String?=null
) : BaseObservable(), Selectable, Serializable {
	// Selection state; not part of equals/hashCode/toString
	@JvmField var isSelected = false
	/**
	 * Both Selectable accessors only write or read the field; no BaseObservable change
	 * notification is sent.
	 */
	override fun setSelected(selected: Boolean) { isSelected = selected }
	override fun isSelected() = isSelected
}
