/*
 * Shows a bottom sheet about the current tab's privacy state: its host and favicon, whether the
 * connection is secure, and the tracker and ad blocking setting. The init block injects
 * dependencies at construction, so they are ready before any lifecycle callback runs. onCreateView
 * inflates the binding. onViewCreated wires two buttons that open detail sheets and starts three
 * observers: the current-tab LiveData, the blocking-setting flow and the connection-security flow.
 * Both flows are collected on IO and switch to Main for each view update.
 */
package com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet

import android.graphics.BlendMode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_domain.Options_BlockTrackersAndAds
import com.apps.fatal.common_domain.blockTrackersAndAds_SETTING
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.setDebounceClickListener
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.extension.setColoredAndSizedSplitText
import com.apps.fatal.data.models.url.getHost
import com.apps.fatal.data.models.url.toUrl
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.FaviconLoader
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.SecureConnectionState
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SecureBottomsheetBinding
import com.apps.fatal.privacybrowser.ui.common.Icons
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class SecurityBottomSheet : BottomSheetDialogFragment() {
    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance; the
     * delegate reads viewModelFactory on first access, which must come after injection.
     */
    private val viewModel: SecurityViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var openedTabsManager: OpenedTabsManager

    @Inject
    lateinit var tabsRepository: TabsRepository

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: SecureBottomsheetBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = SecureBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.secureBtn.setDebounceClickListener {
            Nav.MainTab.openSecuritySslInfoBottomSheet(this)
        }
        binding.trackersBtn.setDebounceClickListener {
            Nav.MainTab.openSecurityAdblockSettingBottomSheet(this)
        }

        // Tied to the view lifecycle, so updates stop when the view is destroyed. A null tab loads
        // a favicon for an empty URL and sets a null title.
        openedTabsManager.getCurrentTabLiveData().observe(viewLifecycleOwner) {
            // Favicon loading runs on IO, and each tab change starts a separate job.
            lifecycleScope.launch(Dispatchers.IO) {
                FaviconLoader.Builder()
                    .setUrl(it?.url?.toUrl() ?: "")
                    .setTabsRepository(tabsRepository)
                    .setFaviconSize(Icons.FaviconSize.LARGE)
                    .build().loadInto(binding.iconView)
            }

            binding.titleView.text = it?.url?.getHost()
        }

        // BlendMode requires API level 29; SRC_IN makes the tint replace the drawables' own
        // colors.
        binding.secureBtn.setCompoundDrawableTintBlendMode(BlendMode.SRC_IN)
        // Tinted once here and reused as the end drawable for both the secure and not-secure
        // states.
        val arrowRightIcon = drawable(R.drawable.small_arrow_right)
        arrowRightIcon?.setTint(color(R.color.share_menu_item_icon))

        lifecycleScope.launch(Dispatchers.IO) {
            // filterNotNull skips null emissions, and collectLatest cancels an unfinished update
            // when a newer value arrives. The text reads getValue() rather than the emitted value
            // and matches it against the enum names. If no name matches, the template renders
            // "null" on the second line.
            blockTrackersAndAds_SETTING.flow.filterNotNull().collectLatest {
                withContext(Dispatchers.Main) {
                    // The title and the option text are joined by a newline, which is also passed
                    // as the split delimiter, along with two colors and a size for the part before
                    // it.
                    binding.trackersBtn.setColoredAndSizedSplitText(
                        "${string(R.string.block_trackers_title)}\n${
                            blockTrackersAndAds_SETTING.getValue().let { value ->
                                Options_BlockTrackersAndAds.values()
                                    .find { value == it.name }
                            }?.stringFun?.invoke()}",
                        "\n",
                        color(com.apps.fatal.common_ui.R.color.text_subtle),
                        color(com.apps.fatal.common_ui.R.color.accent_positive),
                        sizeBeforeSp = 0.81f
                    )
                }
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            openedTabsManager.getCurrentConnectionSecurityFlow().collectLatest {
                withContext(Dispatchers.Main) {
                    // NotDefined hides the button, while NotSecure and Secure set matching text
                    // and a start icon, with the arrow at the end, before showing it. Any other
                    // state leaves the button as it was.
                    if (it == SecureConnectionState.NotDefined) {
                        binding.secureBtn.gone()
                    } else if (it is SecureConnectionState.NotSecure) {
                        binding.secureBtn.text = string(R.string.connection_not_secure)
                        binding.secureBtn.setCompoundDrawablesWithIntrinsicBounds(
                            drawable(R.drawable.ic_not_secure_connection),
                            null,
                            arrowRightIcon,
                            null
                        )
                        binding.secureBtn.visible()
                    } else if (it is SecureConnectionState.Secure) {
                        binding.secureBtn.text = string(R.string.connection_secure)
                        binding.secureBtn.setCompoundDrawablesWithIntrinsicBounds(
                            drawable(R.drawable.ic_secure_connection),
                            null,
                            arrowRightIcon,
                            null
                        )
                        binding.secureBtn.visible()
                    }
                }
            }
        }
    }

    init {
        // Running injection at construction makes the injected fields available before
        // onCreateView and before viewModel is first read.
        appInjector.inject(this)
    }

    /**
     * Applies the app's bottom sheet dialog style instead of the default theme.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
}
