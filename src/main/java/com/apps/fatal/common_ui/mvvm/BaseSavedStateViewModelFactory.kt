/*
 * Builds view models from a map of class to provider, giving each one the SavedStateHandle that
 * the base factory prepares for it.
 */
package com.apps.fatal.common_ui.mvvm

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import javax.inject.Provider

class BaseSavedStateViewModelFactory @Inject constructor(
    private val assistedFactories:
    @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<SavedStateViewModelFactorySupport<out ViewModel>>>
) : AbstractSavedStateViewModelFactory() {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The lookup needs the exact class as a map key; a subclass or an unregistered class
        // throws IllegalArgumentException.
        val provider = assistedFactories[modelClass]
            ?: throw IllegalArgumentException("Unknown ViewModel class: $modelClass")
        // The unchecked cast holds as long as each map entry's provider builds the class it is
        // keyed by.
        @Suppress("UNCHECKED_CAST")
        return provider.get().create(handle) as T
    }
}
