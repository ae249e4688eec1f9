/*
 * Shows an email address in a bottom sheet with send, copy and share actions. The companion show()
 * stores the address in the arguments bundle and adds the sheet to the host's child fragment
 * manager. onViewCreated reads the address back and passes it to setup(), which wires each button.
 * If the address is missing, the error is logged and the sheet dismisses itself.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.ClipboardUtil
import com.apps.fatal.common_domain.ShareUtil
import com.apps.fatal.common_domain.openEmail
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.bottomsheet.BaseBottomSheetDialogFragment
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.BottomSheetEmailLinkMenuBinding
import timber.log.Timber

class EmailLinkMenuBottomSheetFragment : BaseBottomSheetDialogFragment() {

    private val binding: BottomSheetEmailLinkMenuBinding by viewBinding(CreateMethod.INFLATE)
    private var host: Host? = null

    init {
        // Injection runs in the constructor, so it also happens for instances the framework
        // recreates through the no-argument constructor.
        appInjector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            arguments?.let {
                // A bundle without the address throws here and lands in the catch below; a null
                // arguments bundle skips setup without dismissing, leaving the buttons unwired.
                val email = it.getString(ARG_EMAIL) ?: throw IllegalArgumentException("No data provided")
                setup(binding, email)
            }
        } catch (t: Throwable) {
            Timber.e(t, "Failed to set up email link menu bottom sheet")
            // Posting defers the dismissal until after the current view-creation callback has
            // returned.
            view.post { dismissAllowingStateLoss() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment implementing Host takes precedence over the activity; if neither
        // implements it, host stays null.
        host = parentFragment as? Host ?: context as? Host
    }

    private fun setup(binding: BottomSheetEmailLinkMenuBinding, email: String) {
        // Without a context, setup returns early and no button gets a click action.
        val ctx = context ?: return
        binding.subtitleView.text = email
        binding.sendBtn.doOnClickAndDismiss {
            ctx.openEmail(email)
            true
        }
        binding.copyBtn.doOnClickAndDismiss {
            ClipboardUtil.copyText(ctx, email)
            showGlobalDoneMessage(R.string.copied_to_clipboard_msg)
            true
        }
        binding.shareBtn.doOnClickAndDismiss {
            ShareUtil.shareText(ctx, email)
            true
        }
    }

    interface Host {
        fun getChildFragmentManager(): FragmentManager
    }

    companion object {

        private const val FRAGMENT_TAG = "email_link_menu"
        private const val ARG_EMAIL = "email"

        fun show(parent: Host, email: String) {
            EmailLinkMenuBottomSheetFragment().apply {
                // Keeping the address in the arguments lets it survive recreation of the fragment.
                arguments = Bundle().apply { putString(ARG_EMAIL, email) }
            }.show(parent.getChildFragmentManager(), FRAGMENT_TAG)
        }
    }
}
