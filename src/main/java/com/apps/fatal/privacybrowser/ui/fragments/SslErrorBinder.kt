/*
 * Fills the SSL error page for a BadSsl tab error and defines how the page is dismissed. invoke
 * shows the host in the description, maps the primary SslError code to a message for the advanced
 * section, wires the advanced, visit and back buttons, and resets the main activity's progress.
 * Visit and back both go through useHandlerSafely, which answers the handler and then clears the
 * view-model error and hides the lazy SSL view.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.net.http.SslError
import android.webkit.SslErrorHandler

import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.setDebounceClickListener
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.databinding.TabSsllErrorBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewState

internal class SslErrorBinder(
    private val data: TabViewState.ErrorData,
    private val error: TabViewState.Error,
    private val fragment: TabFragment
) : (TabSsllErrorBinding) -> Unit {

    override fun invoke(binding: TabSsllErrorBinding) {
        // Custom error message
        binding.descView.text = string(R.string.ssl_page_error, data.uri.host)
        // SSL Advanced Info
        val sslError = (error as TabViewState.Error.BadSsl).error
        // A null sslError yields a null primaryError, which, like any unlisted code, selects the
        // default message.
        val sslErrorMessage = when (sslError?.primaryError) {
            SslError.SSL_NOTYETVALID -> string(R.string.ssl_error_not_yet_valid)
            SslError.SSL_EXPIRED -> string(R.string.ssl_error_expired)
            SslError.SSL_IDMISMATCH -> string(R.string.ssl_error_id_mismatch)
            SslError.SSL_UNTRUSTED -> string(R.string.ssl_error_untrusted)
            SslError.SSL_DATE_INVALID -> string(R.string.ssl_error_date_invalid)
            SslError.SSL_INVALID -> string(R.string.ssl_error_invalid)
            else -> string(R.string.ssl_error_default)
        }
        binding.advancedText.text = sslErrorMessage
        binding.advancedBtn.setDebounceClickListener(ShowErrorAdvancedClickListener(fragment))
        // Button listeners
        binding.visitBtn.setDebounceClickListener(
            SslVisitClickListener(
                error,
                binding,
                fragment
            )
        )
        binding.backBtn.setDebounceClickListener(
            SslBackClickListener(
                error,
                binding,
                fragment
            )
        )
        fragment.getMainActivity().resetProgress()
    }

    companion object {
        /**
         * Clears the tab view model's error and hides the lazily inflated bad-SSL view.
         */
        private fun finishErrorHandling(fragment: TabFragment) {
            fragment.viewModel.resetError()
            fragment.badSslLazyView.gone()
        }

        /**
         * runCatching swallows any exception from the cast or the reload, so this recovery path
         * cannot throw into the click handler.
         */
        private fun reloadWebViewFromError(binding: TabSsllErrorBinding, e: TabViewState.Error) {
            runCatching {
                (e as TabViewState.Error.BadSsl).webView?.reload()
            }
        }

        /**
         * Applies action to a non-null handler, and finishErrorHandling runs exactly once on every
         * path, so the error page is always dismissed. Example: if proceed throws, a reload is
         * attempted and the finally block still clears the error.
         */
        fun useHandlerSafely(
            handler: SslErrorHandler?,
            binding: TabSsllErrorBinding,
            e: TabViewState.Error,
            fragment: TabFragment,
            action: (SslErrorHandler) -> Unit
        ) {
            if (handler != null) {
                try {
                    action(handler)
                } catch (_: Exception) {
                    // The handler may no longer be usable; reload the page instead
                    reloadWebViewFromError(binding, e)
                } finally {
                    finishErrorHandling(fragment)
                }
            } else {
                // With no handler there is nothing to answer, so the page is only dismissed.
                finishErrorHandling(fragment)
            }
        }
    }
}
