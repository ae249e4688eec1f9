/*
 * Fills a tab's common error layout for one error: it picks a title and an optional description
 * string for the error kind, adds quick tips for most kinds, then wires the reload button.
 * Instances are functions over the binding, so a caller applies one to an inflated
 * TabErrorCommonBinding. The error is cast to CommonError, so passing any other Error subtype
 * throws ClassCastException.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.databinding.TabErrorCommonBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewState

class TabErrorBinder (
    private val errorData: TabViewState.ErrorData,
    private val fragment: TabFragment,
    private val error: TabViewState.Error
): (TabErrorCommonBinding) -> Unit{
    override fun invoke(binding: TabErrorCommonBinding) {
        // Null when the URI has no host, which makes defaultDesc return null and hides the
        // description.
        val host = errorData.uri.host
        val tipsBuilder = TabFragment.QuickTipsBuilder(fragment.requireContext())
        // Deferred so that only branches using the host-based message format it.
        val defaultDesc = {
            host?.let {
                fragment.getString(R.string.cant_connect_to_host_msg, host)
            }
        }
        // Each branch yields a title and a description, and may add tips to tipsBuilder as a side
        // effect; branches that add none leave the builder as constructed.
        val pair: Pair<String, String?> = when (error as TabViewState.Error.CommonError) {
            TabViewState.Error.Authentication -> {
                fragment.getString(R.string.authentication_failed_msg) to fragment.getString(R.string.need_log_in_msg)

            }

            TabViewState.Error.Connection -> {
                tipsBuilder.addCheckYourConnection().addTryAgainLater()
                fragment.getString(R.string.connection_error_msg) to defaultDesc()
            }

            TabViewState.Error.GenericFileError -> {
                tipsBuilder.defaultSet()
                fragment.getString(R.string.load_failed_msg) to fragment.getString(R.string.problem_loading_file_msg)

            }

            TabViewState.Error.IoError -> {
                tipsBuilder.defaultSet()
                // A null description here, as for TooManyRequests, hides the description view.
                fragment.getString(R.string.io_error_msg) to null
            }

            TabViewState.Error.NotFound -> {
                tipsBuilder.addCheckForTyposQuickTip().addTryAgainLater()
                fragment.getString(R.string.not_found_msg) to fragment.getString( R.string.file_not_found_msg )
            }

            TabViewState.Error.ProxyAuthentication -> {
                fragment.getString(R.string.access_denied_msg) to  fragment.getString(R.string.proxy_authentication_required_msg )
            }

            TabViewState.Error.RedirectLoop -> {
                tipsBuilder.addTryAgainLater()
                fragment.getString(R.string.too_many_redirects_msg) to fragment.getString(R.string.page_cant_be_loaded_msg)
            }

            TabViewState.Error.Timeout -> {
                tipsBuilder.defaultSet()
                fragment.getString(R.string.connection_timeout_msg) to defaultDesc()
            }

            TabViewState.Error.TooManyRequests -> {
                tipsBuilder.addTryAgainLater()
                fragment.getString(R.string.too_many_requests_msg) to null
            }

            TabViewState.Error.UnsafeResource -> {
                fragment.getString(R.string.blocked_by_safe_browsing_msg) to fragment.getString(R.string.site_was_blocked_msg)
            }

            TabViewState.Error.UnsupportedAuthScheme -> {
                fragment.getString(R.string.authentication_failed_msg) to fragment.getString(R.string.unsupported_login_method_msg)
            }

            TabViewState.Error.UnsupportedScheme -> {
                fragment.getString(R.string.unsupported_scheme_msg) to fragment.getString(R.string.scheme_is_not_supported_msg)
            }

            // These three errors share one title and the host-based description.
            TabViewState.Error.BadUrl, TabViewState.Error.SiteCantBeReached, TabViewState.Error.Unknown -> {
                tipsBuilder.defaultSet()
                fragment.getString(R.string.site_cant_be_reached_msg) to defaultDesc()
            }
        }
        val (title, desc) = pair
        binding.titleView.text = title
        // A null description hides the view entirely rather than leaving it with empty or old
        // text.
        if(desc!=null){
            binding.descView.text = desc
            binding.descView.visible()
        }else{
            binding.descView.gone()
        }
        // setQuickTips is resolved in the fragment's scope, so it is called inside with(fragment).
        with(fragment) { binding.setQuickTips(tipsBuilder.build()) }
        binding.reloadBtn.setThrottledOnClickListener {
            // browserView is read at click time, so a view created after binding is used, and a
            // null view makes the click do nothing.
            val browser = fragment.browserView
            browser?.reload()
        }
    }

}
