/*
 * Reads the system language and applies a chosen app language. On SDK versions above 29 it sets
 * the application locales through AppCompatDelegate. On older versions it updates the activity's
 * resource configuration in place. The chosen language is also stored as an analytics custom
 * property.
 */
package com.apps.fatal.privacybrowser.common

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import com.apps.fatal.common_domain.BrowserLanguage
import java.util.Locale

object LocaleService {
    private val defaultLanguage = BrowserLanguage.default.code
    fun getCurrentSystemLanguage(context: Context): String {
        // Takes only the first configured locale and keeps the part before "_", so "en_US" becomes
        // "en". The default language is used when there is no locale.
        val sysLang = ConfigurationCompat.getLocales(context.resources.configuration)[0]?.toString()
            ?.split("_")
            ?.get(0)

        return sysLang ?: defaultLanguage
    }

    fun setLocale(language: String, activity: AppCompatActivity) {
        // Any exception, including one from the analytics call, is swallowed, so a failed switch
        // leaves the current locale in place silently.
        runCatching {
            if(Build.VERSION.SDK_INT > 29){
                val appLocale = LocaleListCompat.forLanguageTags(language)
                AppCompatDelegate.setApplicationLocales(appLocale)
            }else{
                updateResources(activity, language)
                // Runs after updateResources, so its Locale.setDefault wins; for "de" the final
                // default is plain Locale("de"), not de_DE.
                updateResourcesLegacy(activity, language)
            }

            AnalyticsCustomProperty.LOCALE.setToFirebase(activity, language)
        }

    }

    private fun updateResources(context: Context, language: String): Context {
        // A bare code like "de" becomes de_DE. A value such as "pt-BR" or "pt_BR" is split into
        // its language and region parts.
        val locale = language.split("_", "-").let { if (it.size > 1) Locale(it[0], it[1]) else Locale(language, language.uppercase()) }
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        // Changes the activity's live configuration object in place; the returned context is not
        // used by setLocale.
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }

    private fun updateResourcesLegacy(context: Context, language: String): Context {
        // "pt-BR" and "pt_BR" give Locale("pt", "BR"), while a bare code gets no region.
        val locale = language.split("_", "-").let { if (it.size > 1) Locale(it[0], it[1]) else Locale(it[0]) }
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        configuration.setLayoutDirection(locale)
        // Pushes the changed configuration into the activity's existing Resources, which affects
        // resources loaded after this call.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }
}
