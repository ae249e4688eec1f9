/*
 * Creates view models from a class-keyed map of providers and, when paramsInjector is set, passes
 * its result to instances that are BaseViewModel.
 */
package com.apps.fatal.common_ui.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class BaseViewModelFactory @Inject constructor(
    private val viewModels: @JvmSuppressWildcards Map<Class<out ViewModel?>?, Provider<ViewModel>>
) : ViewModelProvider.Factory {
    var paramsInjector: (() -> ViewModelParams?)? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The provider lookup uses the exact requested class, and paramsInjector is called once
        // for each view model created here.
        return viewModels[modelClass]?.get().apply {
            paramsInjector?.let {
                if (this is BaseViewModel) {
                    setParams(it())
                }
            }
        } as T
    }
}
