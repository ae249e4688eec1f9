package com.apps.fatal.common_domain

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object LocaleUtil {

    /**
     * The first locale of the context's configuration, which follows the app language setting.
     */
    fun getCurrentLocale(context: Context): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
}
