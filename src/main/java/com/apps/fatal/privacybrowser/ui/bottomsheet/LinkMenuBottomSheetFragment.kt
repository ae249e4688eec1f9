/*
 * Shows a bottom-sheet menu for one URL, with its favicon, the URL text and buttons to open it in
 * a new or incognito tab, copy it or share it. show() stores the URL in the arguments and adds the
 * sheet under a fixed tag. Dependencies are injected at construction, and onAttach resolves the
 * host. onViewCreated reads the URL and calls setup, which starts the favicon load and wires the
 * buttons. The open actions go to the host, copy and share use the context directly, and any setup
 * failure is logged and the sheet is dismissed.
 */
package com.apps.fatal.privacybrowser.ui.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.ClipboardUtil
import com.apps.fatal.common_domain.ShareUtil
import com.apps.fatal.common_ui.R
import com.apps.fatal.common_ui.bottomsheet.BaseBottomSheetDialogFragment
import com.apps.fatal.privacybrowser.common.FaviconLoader
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.BottomSheetLinkMenuBinding
import com.apps.fatal.privacybrowser.ui.common.Icons
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class LinkMenuBottomSheetFragment : BaseBottomSheetDialogFragment() {
    private val binding: BottomSheetLinkMenuBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Filled by the injection in the init block and used only by the favicon loader.
     */
    @Inject
    lateinit var tabsRepository: TabsRepository

    private var host: Host? = null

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
            // Absent arguments return quietly, with no setup and no dismissal.
            val data = arguments ?: return
            // A missing URL throws into the catch below, so it is logged and the sheet is closed.
            val url = data.getString(ARG_URL) ?: throw IllegalArgumentException("No data provided")
            setup(binding, url)
        } catch (e: Throwable) {
            Timber.e(e, "Failed to set up link menu bottom sheet")
            // The dismissal is posted so it runs after onViewCreated returns; the state-loss
            // variant still works if the state has already been saved.
            view.post { dismissAllowingStateLoss() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred as host, the activity is the fallback
        host = parentFragment as? Host ?: if (context is Host) context else null
    }

    private fun setup(binding: BottomSheetLinkMenuBinding, url: String) {
        // This is captured once, so the copy and share lambdas use a non-null context.
        val context = context ?: return
        // The favicon load runs on the IO dispatcher in lifecycleScope, so it is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val faviconLoader = FaviconLoader.Builder()
                .setUrl(url)
                .setTabsRepository(tabsRepository)
                .setFaviconSize(Icons.FaviconSize.LARGE)
                .build()
            faviconLoader.loadInto(binding.iconView)
        }

        // The URL text is set right away, without waiting for the favicon coroutine.
        binding.urlView.text = url

        binding.openBtn.doOnClickAndDismiss {
            // With no host the click opens nothing, yet the lambda still returns true.
            host?.apply {
                openInNewTab(url)
            }
            true
        }

        binding.openIncognitoBtn.doOnClickAndDismiss {
            host?.apply {
                openInNewIncognitoTab(url)
            }
            true
        }

        binding.copyBtn.doOnClickAndDismiss {
            ClipboardUtil.copyText(context, url)
            showGlobalDoneMessage(R.string.link_copied_msg)
            true
        }

        binding.shareBtn.doOnClickAndDismiss {
            ShareUtil.shareText(context, url)
            true
        }
    }

    init {
        // Injection runs during construction, so tabsRepository is set before any lifecycle
        // callback uses it.
        appInjector.inject(this)
    }

    companion object {
        private const val FRAGMENT_TAG = "link_menu"
        private const val ARG_URL = "url"

        fun show(parent: Host, url: String) {
            val fragment = LinkMenuBottomSheetFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_URL, url)
            }

            // The fixed tag lets the shown sheet be looked up by tag in the host's child fragment
            // manager.
            fragment.show(parent.getChildFragmentManager(), FRAGMENT_TAG)
        }
    }

    interface Host {
        fun openInNewTab(url: String)
        fun openInNewIncognitoTab(url: String)
        fun getChildFragmentManager(): FragmentManager
    }
}
