package com.fenlerel.messenger.module

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import java.util.Locale

class LocaleContextWrapper(base: Context?) : ContextWrapper(base) {
    @TargetApi(Build.VERSION_CODES.N)
    fun wrap(context: Context, newLocale: Locale): ContextWrapper {
        val res = context.resources
        // This configuration belongs to the resources, so setLocale changes it in place on every
        // branch.
        val configuration = res.configuration
        var newContext = context

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(newLocale)
            newContext = context.createConfigurationContext(configuration)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(newLocale)
            newContext = context.createConfigurationContext(configuration)
        } else {
            // Below API 17 the existing resources are updated in place, so newContext stays the
            // original context.
            configuration.locale = newLocale
            res.updateConfiguration(configuration, res.displayMetrics)
        }

        return ContextWrapper(newContext)
    }
}
