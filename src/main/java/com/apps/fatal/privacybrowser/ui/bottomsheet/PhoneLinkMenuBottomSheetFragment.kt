/*
 * Shows a bottom-sheet menu of actions for one phone number: call, send a text, add to contacts,
 * copy and share. The companion's show stores the number in the fragment arguments and opens the
 * sheet on the host's child fragment manager, and onViewCreated reads it back and wires each
 * button. If setup throws, including when the number is absent from the arguments, the error is
 * logged and the sheet dismisses itself on the next view post.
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
import com.apps.fatal.common_domain.openAddToContacts
import com.apps.fatal.common_domain.openPhone
import com.apps.fatal.common_domain.openSms
import com.apps.fatal.common_ui.bottomsheet.BaseBottomSheetDialogFragment
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.BottomSheetPhoneLinkMenuBinding
import timber.log.Timber

class PhoneLinkMenuBottomSheetFragment : BaseBottomSheetDialogFragment() {

    interface Host {
        fun getChildFragmentManager(): FragmentManager
    }

    private val binding: BottomSheetPhoneLinkMenuBinding by viewBinding(CreateMethod.INFLATE)
    private var host: Host? = null

    init {
        appInjector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runCatching {
            // When arguments is null nothing is set up and no failure is raised, so the sheet
            // stays open without the number.
            arguments?.let { args ->
                val phoneNumber = args.getString(ARG_PHONE_NUMBER)
                    ?: throw IllegalArgumentException("No data provided")
                binding.setup(phoneNumber)
            }
        }.onFailure { error ->
            Timber.e(error, "Failed to set up phone link menu bottom sheet")
            // Posting defers the dismissal until after onViewCreated returns, and allowing state
            // loss avoids the exception a plain dismiss raises once state has been saved.
            view.post {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers the parent fragment when it implements Host, falling back to the context it is
        // attached to.
        host = parentFragment as? Host ?: context as? Host
    }

    private fun BottomSheetPhoneLinkMenuBinding.setup(phoneNumber: String) {
        // Returns without wiring anything if the fragment is no longer attached to a context.
        val context = context ?: return
        subtitleView.setText(phoneNumber)

        callBtn.doOnClickAndDismiss {
            context.openPhone(phoneNumber)
            true
        }

        sendBtn.doOnClickAndDismiss {
            context.openSms(phoneNumber)
            true
        }

        addToContactsBtn.doOnClickAndDismiss {
            context.openAddToContacts(phoneNumber)
            true
        }

        copyBtn.doOnClickAndDismiss {
            ClipboardUtil.copyText(context, phoneNumber)
            // Copy is the only action that also shows a confirmation message.
            showGlobalDoneMessage(com.apps.fatal.common_ui.R.string.copied_to_clipboard_msg)
            true
        }

        shareBtn.doOnClickAndDismiss {
            ShareUtil.shareText(context, phoneNumber)
            true
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "phone_link_menu"
        private const val ARG_PHONE_NUMBER = "phone_number"

        /**
         * Any fragment or activity that implements Host can open the sheet, and FRAGMENT_TAG
         * identifies the dialog in that manager.
         */
        fun show(parent: Host, phoneNumber: String) {
            val dialog = PhoneLinkMenuBottomSheetFragment().apply {
                arguments = Bundle().apply { putString(ARG_PHONE_NUMBER, phoneNumber) }
            }

            dialog.show(parent.getChildFragmentManager(), FRAGMENT_TAG)
        }
    }
}
