/*
 * Returns a new ObservableBoolean set to false on every call, never shared.
 */
package com.fenlerel.messenger.viewmodel

import android.databinding.ObservableBoolean

internal object FalseObservableBooleanFactory8 : () -> ObservableBoolean {
    override fun invoke(): ObservableBoolean = ObservableBoolean(false)
}
