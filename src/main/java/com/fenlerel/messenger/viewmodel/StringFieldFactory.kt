/*
 * Each invocation returns a new ObservableField<String> with no initial value.
 */
package com.fenlerel.messenger.viewmodel

import android.databinding.ObservableField

private object StringFieldFactory : () -> ObservableField<String> {
    override fun invoke(): ObservableField<String> {
        return ObservableField()
    }

}
