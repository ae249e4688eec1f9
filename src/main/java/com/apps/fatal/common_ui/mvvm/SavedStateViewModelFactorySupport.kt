/*
 * Contract for a factory that builds a view model of type T from a SavedStateHandle.
 */
package com.apps.fatal.common_ui.mvvm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface SavedStateViewModelFactorySupport<T : ViewModel> {
    fun create(handle: SavedStateHandle): T
}
