/*
 * Describes one DataStore preference of type T that can be read as a Flow, by suspending, or by
 * blocking.
 */
package com.apps.fatal.common_domain

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

interface SettingsValue<T> {
    val flow: Flow<T?>

    val defaultValue: T?

    val dsKey: Preferences.Key<T>

    suspend fun getValue(): T?

    fun getValueBlocking(): T?
}

val <T> SettingsValue<T>.valueBlocking: T? get() = getValueBlocking()
