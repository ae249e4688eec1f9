/*
 * Base bottom sheet with snackbar helpers and throttled click wiring that dismisses the sheet when
 * an action reports success. The done message goes to the host activity and the error message to
 * the sheet's own view. Each does nothing when that activity or view is absent.
 */
package com.apps.fatal.common_ui.bottomsheet

import android.view.View

import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope

import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.snackbar.showDoneSnackbarGlobal
import com.apps.fatal.common_ui.snackbar.showErrorSnackbar
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    fun showGlobalDoneMessage(@StringRes messageResId: Int) {
        activity?.let { activity ->
            activity.showDoneSnackbarGlobal(string(messageResId))
        }
    }

    protected fun showError(
        @StringRes messageResId: Int,
    ) {
        view?.let { view ->
            view.showErrorSnackbar(string(messageResId))
        }
    }

    protected fun View.doOnClickAndDismiss(action: () -> Boolean) {
        setThrottledOnClickListener {
            // Returning false keeps the sheet open, for example after showError.
            if (action()) {
                this@BaseBottomSheetDialogFragment.dismiss()
            }
        }
    }

    protected fun View.doSuspendedOnClickAndDismiss(action: suspend () -> Boolean) {
        setThrottledOnClickListener {
            // The job belongs to the fragment's lifecycle and is cancelled when the fragment is
            // destroyed, so dismiss is then skipped.
            lifecycleScope.launch {
                if (action()) {
                    // The dismiss runs on the main thread whatever dispatcher the action used.
                    withContext(Dispatchers.Main) { this@BaseBottomSheetDialogFragment.dismiss() }
                }
            }
        }
    }
}
