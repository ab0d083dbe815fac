/*
 * Supplies a new, empty SparseBooleanArray on every call, as a function value.
 */
package com.fenlerel.messenger.viewmodel

import android.util.SparseBooleanArray

internal object EmptySparseBooleanArrayFactory : () -> SparseBooleanArray {
    override fun invoke(): SparseBooleanArray = SparseBooleanArray()
}
