/*
 * Each call builds a separate ObservableField<Boolean> whose initial value is false.
 */
package com.fenlerel.messenger.viewmodel

import android.databinding.ObservableField

private object BooleanFieldFactory11 : () -> ObservableField<Boolean> {
    override fun invoke(): ObservableField<Boolean> = ObservableField(false)
}
