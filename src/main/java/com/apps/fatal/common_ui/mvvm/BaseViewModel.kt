/*
 * Holds the params a view model receives once and runs the code waiting for them. Blocks passed to
 * doOnParamsReady before setParams are queued and run in order when it arrives, and blocks passed
 * later run at once.
 */
package com.apps.fatal.common_ui.mvvm

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models. BaseViewModelFactory hands each one its ViewModelParams through
 * setParams; BaseFragment forwards saved-state callbacks to it.
 */
abstract class BaseViewModel : ViewModel() {

    private var paramsReady = false
    private var params: ViewModelParams? = null
    private val paramsCallbacks = mutableListOf<(ViewModelParams?) -> Unit>()

    fun setParams(params: ViewModelParams?) {
        this.params = params
        paramsReady = true
        // The queue is emptied before the blocks run, so each waiting block runs exactly once, and
        // a second setParams runs none of them.
        val callbacks = paramsCallbacks.toList()
        paramsCallbacks.clear()
        callbacks.forEach { it(params) }
    }

    /**
     * Runs [block] with the params once setParams has been called: at once if it already has.
     */
    protected fun doOnParamsReady(block: (ViewModelParams?) -> Unit) {
        if (paramsReady) block(params) else paramsCallbacks.add(block)
    }

    open fun onSaveInstanceState(outState: Bundle) {}

    open fun onViewStateRestored(savedInstanceState: Bundle?) {}
}
