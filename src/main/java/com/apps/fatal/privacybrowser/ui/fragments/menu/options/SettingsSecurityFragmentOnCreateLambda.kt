/*
 * Suspending callback that hands a received map of DataStore preference keys to values to the
 * fragment's setUpScreen.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import androidx.datastore.preferences.core.Preferences

class SettingsSecurityFragmentOnCreateLambda(private val fragment: SettingsSecurityFragment) :
    suspend (Map<Preferences.Key<*>, Any>) -> Unit {
    override suspend fun invoke(it: Map<Preferences.Key<*>, Any>) {
        fragment.setUpScreen(it)
    }
}
