/*
 * Builds the browser's menu screen: a subscription header above a list of icon rows, with a VPN
 * switch row. The view model comes from the injected factory. From onCreate the fragment collects
 * its UI state while started and skips states not marked ready, and each ready state rebuilds the
 * header and the whole list through setUpScreen. Resume and onHiddenChanged reset the manual VPN
 * flag in the view model when the screen becomes visible. The VPN switch goes through the
 * permission helper before it touches the VPN use case.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.ShareUtil
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.PermissionUtils
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.App
import com.apps.fatal.privacybrowser.BuildConfig
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.Tab
import com.apps.fatal.privacybrowser.billing.BillingManager
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.common.helper.VpnConnectorHelper
import com.apps.fatal.privacybrowser.databinding.MoreTabLayoutBinding
import com.apps.fatal.privacybrowser.ui.common.ImageData
import com.apps.fatal.privacybrowser.ui.helpers.RecyclerDecoration
import com.apps.fatal.privacybrowser.ui.holders.IconListItem
import com.apps.fatal.privacybrowser.ui.holders.VpnSwitchListItem
import com.apps.fatal.privacybrowser.ui.viewmodels.MenuTabViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.MenuUiState
import com.apps.fatal.vpn_domain.VpnUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import timber.log.Timber

class MenuTabFragment : BaseFragment<MenuTabViewModel, MoreTabLayoutBinding>() {

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    @Inject
    lateinit var vpnUseCase: VpnUseCase

    /**
     * The binding is inflated by the delegate, and cancelAll() is passed to it as the cleanup
     * callback.
     */
    override val binding: MoreTabLayoutBinding by viewBinding(CreateMethod.INFLATE) { cancelAll() }

    /**
     * This is lazy, so the helper is only created the first time a VPN row callback uses it.
     */
    internal val vpnConnectorHelper: VpnConnectorHelper by lazy { VpnConnectorHelper(this) }

    /**
     * Injection runs here so that viewModelFactory and vpnUseCase are set before the factory is
     * read; reading a lateinit field earlier would throw.
     */
    override fun provideViewModel(): MenuTabViewModel = run {
        appInjector.inject(this@MenuTabFragment)
        ViewModelProvider(this, viewModelFactory)[MenuTabViewModel::class.java]
    }

    /**
     * One adapter lives for the whole fragment and is reused across view recreations;
     * onDestroyView detaches it.
     */
    private val adapter =
        CommonRecyclerAdapter.Simple()

    /**
     * These getters read the binding on every access, so they are only valid while the view
     * exists.
     */
    val recycler: RecyclerView
        get() = binding.recycler

    val container: ConstraintLayout
        get() = binding.container

    val header: LinearLayout
        get() = binding.subscriptionHeader

    /**
     * Insets are applied by hand in onBaseCreateView instead of by the base class.
     */
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets =
        WindowInsetsHandler.ApplyWindowInsets.NEVER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The filter drops states whose isReady is false, so the screen is never built from
        // partial state.
        repeatOnStarted {
            viewModel.uiState.filter { it.isReady }.collectLatest(::setUpScreen)
        }
    }

    override fun onBaseCreateView(view: View): View {
        // The up action returns to the HOME tab instead of popping this fragment.
        setActionBar(binding.toolbar, string(R.string.menu), true) { getMainActivity().selectTab(Tab.HOME) }
        recycler.adapter = adapter
        // With no animator, resubmitting the full list on each state shows no item animations.
        recycler.itemAnimator = null

        RecyclerDecoration.applyMenuItemDecoration(recycler)
        // This routes adapter clicks to the onClick of each IconListItem.Compat row.
        IconListItem.Compat.handleClicks(adapter)

        binding.tryForFreeBtn.setOnClickListener {
            Nav.openSubscriptionScreen(getMainActivity(), AnalyticsEvent.Source.MENU_HEADER)
        }

        WindowInsetsHandler.applyHorizontalInsets(binding.root)
        // Only the bottom inset for system bars and the keyboard is applied to the list, so the
        // last rows stay reachable.
        WindowInsetsHandler.applyInsetsOnly(recycler, WindowInsetsHandler.Type.systemBarsAndIme, bottom = true)
        return super.onBaseCreateView(view)
    }

    override fun onResume() {
        super.onResume()

        // The default-browser flag is pushed on every resume, so the next state carries the
        // current value.
        viewModel.setIsAppDefault(getMainActivity().isAppDefault)

        // The manual VPN flag is reset only when this fragment is actually the visible one.
        if (fragmentIsVisible()) {
            this.onFragmentVisible()
            // Premium status is cleared on each visible resume while VIP for the default app is
            // unavailable and there is no subscription.
            if (!getMainActivity().isVipForDefaultAppAvailable &&
                BillingManager.subscriptionState.value != BillingManager.SubscriptionState.SUBSCRIBED
            ) App.setPremiumStatus(false)
        }
    }

    /**
     * The list order here is the display order. For example, if the app is default, review is
     * unavailable and the build is release, the list holds seven rows: the VPN switch, history,
     * bookmarks, downloads, settings, share and feedback.
     */
    internal fun setUpScreen(uiState: MenuUiState) {
        updateHeader(binding, uiState.isPremium)

        val vpnSwitchState = uiState.vpnSwitchState
        val vpnSwitchListItem = VpnSwitchListItem(
            server = uiState.currentVpnServer,
            state = vpnSwitchState,
            onClick = {
                Nav.MoreTab.openVpn(this)
            },
            onSwitch = { isChecked, switch ->
                if (!vpnUseCase.isPermissionGranted()) {
                    // Without permission the switch is turned back off on screen, but the
                    // permission flow below still runs.
                    switch.isChecked = false
                } else {
                    // The switch position is recorded as the manual choice only when permission is
                    // already granted.
                    viewModel.setVpnManualEnabled(isChecked)
                }

                val source = AnalyticsEvent.Source.MENU_VPN_SWITCH
                // The fragment is the extension receiver of grantPermissionsVpn
                with(PermissionUtils) {
                    // onPositive connects and only then marks the manual flag true. ifGranted
                    // follows the switch position: it connects when the switch is checked and
                    // stops the VPN otherwise.
                    this@MenuTabFragment.grantPermissionsVpn(
                        analyticsContext = FirebaseEvents.getContext(source),
                        onPositive = {
                            val permissionSource = AnalyticsEvent.Source.MENU_ON_VPN_PERMISSION
                            vpnConnectorHelper.tryConnect(permissionSource) {
                                // The manual flag is set in the completion callback, so it turns
                                // true only after connectOrOpenVpn reports back.
                                it.connectOrOpenVpn(vpnUseCase, permissionSource) {
                                    viewModel.setVpnManualEnabled(true)
                                }
                            }
                        },
                        ifGranted = {
                            Timber.tag("vpnMaster_log").d("more ${uiState.isVpnManualEnabled}")
                            if (isChecked) {
                                vpnConnectorHelper.tryConnect(source) {
                                    it.connectOrOpenVpn(vpnUseCase, source)

                                }
                            } else {
                                // The disconnect event is sent before stop() is called.
                                FirebaseEvents.send(FEvent.VpnRequestDisconnect)
                                vpnUseCase.stop()
                            }
                        }
                    )
                }

            }
        )

        val isReviewAvailable = uiState.isReviewAvailable
        Timber.d("review-available: $isReviewAvailable")

        // listOfNotNull drops the conditional rows that evaluated to null.
        val list = listOfNotNull<Entry<*>>(
            if (!uiState.isAppDefault) {
                // The positional false, true hide the arrow and keep the icon's own colours for
                // this row.
                createItem(
                    string(R.string.makeDefaultBrowser),
                    R.drawable.ic_make_default_browser,
                    false,
                    true
                ) {
                    // The system chooser opens only after the user accepts the confirm dialog.
                    Nav.Dialog.showConfirm(
                        this,
                        title = string(R.string.make_default_title),
                        text = string(R.string.make_default_text, string(R.string.app_name)),
                        acceptLabel = string(R.string.next),
                        onAccept = {
                            getMainActivity().showDefaultChooser(
                                source = AnalyticsEvent.Source.MENU_ITEM,
                            )
                        }
                    )

                }
            } else null,

            vpnSwitchListItem,

            createItem(string(R.string.history), R.drawable.ic_history_fill) {
                Nav.MoreTab.openSearchHistory(getMainActivity())
            },
            createItem(string(R.string.bookmarks), R.drawable.ic_bookmark_fill) {
                Nav.MoreTab.openBookmarks(getMainActivity())
            },
            createItem(string(R.string.downloads), R.drawable.ic_downloaded_files_fill) {
                Nav.MoreTab.openDownloads(getMainActivity())
            },
            createItem(string(R.string.settings), R.drawable.ic_settings_fill) {
                Nav.MoreTab.openSettings(this)
            },
            if (isReviewAvailable) {
                createItem(string(R.string.rateApp), R.drawable.ic_rate_fill) {
                    Nav.MoreTab.openRate(getMainActivity())
                }
            } else null,
            createItem(string(R.string.shareWithFriends), R.drawable.ic_share_fill) {
                // This shares the store link text, with the app name as the share title.
                ShareUtil.shareText(
                    this, string(R.string.app_name),
                    "https://play.google.com/store/apps/details?id=browser.private.jet.vpn.web.adblock\n\n"
                )
            },
            createItem(string(R.string.feedback), R.drawable.ic_message_fill) {
                Nav.MoreTab.openFeedback(this)
            },

            if (BuildConfig.DEBUG) {
                createItem(string(R.string.sDevTools), R.drawable.baseline_adb_24) {
                    Nav.MoreTab.openDevTools(this)
                }
            } else null
        )

        // The whole list is resubmitted on each ready state, not patched.
        adapter.submitList(list)

    }


    /**
     * By default a row shows an arrow and a tinted icon; a null icon gives a row with no image.
     */
    private fun createItem(
        title: String, icon: Int?, isShowArrow: Boolean = true, originalIconColor: Boolean = false, onClick: () -> Unit
    ) = IconListItem.Compat(
        title = title,
        icon = icon?.let { ImageData.fromDrawableRes(it) },
        isShowArrow = isShowArrow,
        originalIconColor = originalIconColor,
        onClick = onClick
    )

    private fun updateHeader(
        headerBinding: MoreTabLayoutBinding, isPremium: Boolean
    ) {
        Timber.v("updateHeader(), isPremium: $isPremium")
        // Any exception from touching the views is swallowed, so the header is left as it was.
        runCatching {
            // Premium users see only the activated card; everyone else sees the try button and the
            // feature list.
            if (isPremium) {
                headerBinding.tryForFreeBtn.gone()
                headerBinding.activatedCard.visible()
                headerBinding.premiumFeatures.gone()
            } else {
                headerBinding.tryForFreeBtn.visible()
                headerBinding.activatedCard.gone()
                headerBinding.premiumFeatures.visible()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Each hide or show of this fragment is logged under its own tag.
        Timber.tag("hidde_visible_more").d("isHidden: $hidden")
        if (hidden) {
            this.onFragmentHidden()
        } else {
            this.onFragmentVisible()
        }
    }

    override fun onFragmentVisible() {
        // Passing null clears the manual VPN choice, so the view model emits state without a user
        // override.
        viewModel.setVpnManualEnabled(null)
    }

    override fun onFragmentHidden() {

    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to keep the destroyed RecyclerView
        // from staying attached to it.
        recycler.adapter = null
        super.onDestroyView()
    }
}
