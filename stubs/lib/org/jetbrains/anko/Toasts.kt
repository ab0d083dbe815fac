// Stand-in for Anko Commons (org.jetbrains.anko, Toasts.kt and Helpers.kt): toast and View.find.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.Toast

fun Context.toast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T
