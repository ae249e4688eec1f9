/*
 * Shows a bottom sheet of actions for a map location: open it in maps, copy it, copy the link
 * text, and copy or share a geo URL built from it. show() puts the title and location in the
 * arguments Bundle. onViewCreated reads them back, and setup wires each button to act and then
 * dismiss. Any failure during setup is logged and the sheet closes itself.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.ClipboardUtil
import com.apps.fatal.common_domain.ShareUtil
import com.apps.fatal.common_domain.UrlUtils
import com.apps.fatal.common_domain.openMaps
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.bottomsheet.BaseBottomSheetDialogFragment
import com.apps.fatal.common_ui.gone
import com.apps.fatal.privacybrowser.databinding.BottomSheetGeoLinkMenuBinding
import timber.log.Timber

/**
 * Bottom sheet of actions for a long-pressed geo: link. The location and the optional link text
 * are read from the arguments set by show().
 */
class GeoLinkMenuBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * Inflated on first access; onCreateView returns its root, so the binding is the whole sheet.
     */
    private val binding: BottomSheetGeoLinkMenuBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            arguments?.let {
                // A missing location throws into the catch below. With no arguments at all, the
                // let is skipped and no button is wired.
                val location = it.getString(ARG_LOCATION) ?: throw IllegalArgumentException("No data provided")
                setup(binding, it.getString(ARG_TITLE), location)
            }
        } catch (t: Throwable) {
            Timber.e(t, "Failed to set up geo link menu bottom sheet")
            // Posted to run after the current pass, and allowed to lose state so it still works
            // after state has been saved.
            view.post { dismissAllowingStateLoss() }
        }
    }

    private fun setup(binding: BottomSheetGeoLinkMenuBinding, title: String?, location: String) {
        // With no context attached, nothing is wired.
        val ctx = context ?: return
        // geoUrl feeds only the copy-link and share buttons; open and copy-location use the raw
        // location.
        val geoUrl = UrlUtils.getGeoUrl(location)
        binding.subtitleView.text = location
        binding.openBtn.doOnClickAndDismiss {
            ctx.openMaps(location)
            true
        }
        binding.copyLocationBtn.doOnClickAndDismiss {
            ClipboardUtil.copyText(ctx, location)
            showGlobalDoneMessage(R.string.copied_to_clipboard_msg)
            true
        }
        // The link text is offered only when the page gave one.
        if (title.isNullOrBlank()) {
            binding.copyTextBtn.gone()
        } else {
            binding.copyTextBtn.doOnClickAndDismiss {
                ClipboardUtil.copyText(ctx, title)
                showGlobalDoneMessage(R.string.copied_to_clipboard_msg)
                true
            }
        }
        binding.copyUrlBtn.doOnClickAndDismiss {
            ClipboardUtil.copyURL(ctx, geoUrl)
            showGlobalDoneMessage(R.string.link_copied_msg)
            true
        }
        binding.shareBtn.doOnClickAndDismiss {
            ShareUtil.shareText(ctx, geoUrl)
            true
        }
    }

    /**
     * Anything that holds a child FragmentManager can host the sheet; show() adds it there under
     * FRAGMENT_TAG.
     */
    interface Host {
        fun getChildFragmentManager(): FragmentManager
    }

    companion object {
        private const val FRAGMENT_TAG = "geo_link_menu"
        private const val ARG_TITLE = "title"
        private const val ARG_LOCATION = "location"

        /**
         * A null or blank title hides the copy-text button.
         */
        fun show(parent: Host, title: String?, location: String) {
            GeoLinkMenuBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_LOCATION, location)
                }
            }.show(parent.getChildFragmentManager(), FRAGMENT_TAG)
        }
    }
}
