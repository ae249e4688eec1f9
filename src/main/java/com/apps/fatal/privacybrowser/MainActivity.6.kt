package com.apps.fatal.privacybrowser

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import com.apps.fatal.common_domain.UrlUtils
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_ui.BrowserActivity
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.hideKeyboard
import com.apps.fatal.common_ui.visible
import com.apps.fatal.common_ui.visibleIf
import com.apps.fatal.common_ui.custom_view.BrowserNavBar
import com.apps.fatal.common_ui.extension.setTint
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.SearchQueryHandler
import com.apps.fatal.privacybrowser.common.SecureConnectionState
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment
import com.apps.fatal.privacybrowser.ui.holders.PasswordBarItem
import com.apps.fatal.privacybrowser.ui.tutorial.VpnTutorialDialog
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState.Mode.NAVIGATION_ONLY
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState.Mode.PASSWORDS_BAR
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarUiState.Mode.SEARCH_ON_PAGE
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import timber.log.Timber

open class MainActivity :
    BrowserActivity(),
    PromoBannerFragment.HostActivity,
    VpnTutorialDialog.Host {

    companion object {
        internal val timber: Timber.Tree
            get() = Timber.tag("MainActivity")

        /**
         * Lets any string be used as a Timber tag, for example "Tag".timber.v(...).
         */
        internal val String.timber: Timber.Tree
            get() = Timber.tag(this)
    }

    private var bottomBar: BottomAppBar? = null

    private lateinit var allPasswordsBtn: MaterialButton
    private lateinit var passwordsGroup: Group
    private lateinit var passwordsBtn: AppCompatImageButton
    private lateinit var progressBar: LinearProgressIndicator
    private lateinit var secureIcon: ImageView
    internal lateinit var searchBar: TextView
    private lateinit var searchHeader: ConstraintLayout
    private lateinit var searchCard: MaterialCardView

    private val passwordsAdapter = CommonRecyclerAdapter.Simple()
    private lateinit var passwordsBar: ConstraintLayout
    private lateinit var passwordsList: RecyclerView

    /**
     * Removes the click handler, focus and ripple background so the icon behaves as a static
     * image.
     */
    private fun disableOnSecureBtnClick() {
        secureIcon.apply {
            setOnClickListener(null)
            isFocusable = false
            isClickable = false
            background = null
        }
    }

    internal fun updateSearchBar() {
        val uri =
            SearchQueryHandler.currentAddressString.value
                ?.let { if (it.isBlank()) null else it }
        val incognito =
            getOpenedTabsManager().currentGroupFlow.value == OpenedTabType.INCOGNITO.code
        val currentState = getOpenedTabsManager().currentConnectionSecurityFlow.value
        // Every branch of the when below assigns this, so 0 is never passed to setImageResource.
        var icSecureConnection = 0
        var colorMode: PorterDuff.Mode? = PorterDuff.Mode.SRC_IN
        val uriToDisplay =
            when (currentState) {
                is SecureConnectionState.Secure -> {
                    enableOnSecureBtnClick()
                    icSecureConnection = R.drawable.ic_secure_connection
                    (
                        if (currentState.sslInfo.certificateSubject != null && uri != null) {
                            Uri.parse(uri).host?.let { UrlUtils.getUserFriendlyHost(it) }
                        } else {
                            null
                        }
                    ) ?: uri
                }

                is SecureConnectionState.NotSecure -> {
                    enableOnSecureBtnClick()
                    icSecureConnection =
                        if (incognito) {
                            R.drawable.ic_not_secure_connection_incognito
                        } else {
                            R.drawable.ic_not_secure_connection
                        }
                    // A null mode leaves the not-secure icon's tint mode unset instead of forcing
                    // SRC_IN.
                    colorMode = null
                    uri?.let { Uri.parse(it).host }?.let { UrlUtils.getUserFriendlyHost(it) }
                        ?: uri
                }

                SecureConnectionState.NotDefined -> {
                    // With no known connection state, the icon is a plain search icon and does
                    // nothing on click.
                    disableOnSecureBtnClick()
                    icSecureConnection = R.drawable.ic_search
                    uri
                }
            }
        val backgroundSearchBar =
            if (incognito) {
                R.color.search_bar_background_incognito
            } else {
                R.color.search_bar_background
            }
        val textColorSearchBar =
            if (incognito) {
                R.color.search_bar_text_incognito
            } else {
                R.color.search_bar_text
            }
        val hintColorSearchBar =
            if (incognito) {
                R.color.search_bar_text_hint_incognito
            } else {
                R.color.search_bar_text_hint
            }
        val iconColorSearchBar =
            if (incognito) {
                R.color.search_bar_icon_incognito
            } else {
                R.color.search_bar_icon
            }
        val progressColorSearchBar =
            if (incognito) {
                R.color.bottom_bar_header_progress_indicator_incognito
            } else {
                R.color.bottom_bar_header_progress_indicator
            }
        searchCard.setCardBackgroundColor(getColor(backgroundSearchBar))
        searchBar.setTextColor(getColor(textColorSearchBar))
        searchBar.setHintTextColor(getColor(hintColorSearchBar))
        searchBar.text = uriToDisplay
        secureIcon.setImageResource(icSecureConnection)
        secureIcon.setTint(iconColorSearchBar)
        secureIcon.setImageTintMode(colorMode)
        TextViewCompat.setCompoundDrawableTintList(
            searchBar,
            ColorStateList.valueOf(getColor(iconColorSearchBar)),
        )
        TextViewCompat.setCompoundDrawableTintMode(searchBar, colorMode)
        progressBar.setIndicatorColor(getColor(progressColorSearchBar))
    }

    override fun showBottomNav() {
        timber.v("showBottomNav()")
        getBottomAppBarViewModel().show()
    }

    override fun hideBottomNav() {
        timber.v("hideBottomNav()")
        // The keyboard is hidden before the bar is hidden.
        hideKeyboard()
        getBottomAppBarViewModel().hide()
    }

    internal fun updateBottomBar(state: BottomAppBarUiState) {
        timber.v("updateBottomBar(), state: $state")
        // Does nothing until the bottom bar view has been assigned.
        val bar = bottomBar ?: return
        if (state.hasAppBar) {
            // Read before bar.visible() below, so it tells whether the bar was gone when this
            // update arrived.
            val wasVisible = bar.isVisible
            bar.visible()
            BrowserNavBar.Tab.entries.forEach { tab ->
                if (state.isTabActive(tab)) {
                    getBottomNavBar().enableTab(tab)
                } else {
                    getBottomNavBar().disableTab(tab)
                }
            }
            // Each mode shows exactly one of these: the find-on-page bar, the passwords bar, or
            // the nav bar with the search header.
            updateFindOnPage(visible = state.mode == SEARCH_ON_PAGE)
            updatePasswordsBarVisibility(state.mode == PASSWORDS_BAR)
            getBottomNavBar().visibleIf(state.mode == NAVIGATION_ONLY)
            searchHeader.visibleIf(state.mode == NAVIGATION_ONLY)

            when (state.mode) {
                PASSWORDS_BAR -> setupPasswordBar(data = state.autofillPasswords.suggestions)

                else -> {
                    // do nothing
                }
            }
            // The bar must sit in a CoordinatorLayout whose behavior is a
            // HideBottomViewOnScrollBehavior, or these casts throw.
            val behavior = ((bar.layoutParams) as CoordinatorLayout.LayoutParams).behavior
            val behaviorBottomAppBar = behavior as HideBottomViewOnScrollBehavior<View>
            // An already visible bar slides with the behavior's own animation. A bar that was just
            // made visible is snapped into place first.
            if (wasVisible) {
                if (state.isHidden) {
                    behaviorBottomAppBar.slideDown(bar)
                } else {
                    behaviorBottomAppBar.slideUp(bar)
                }
            } else {
                if (state.isHidden) {
                    // Passing false places the bar without animating, since it was not on screen
                    // before.
                    behaviorBottomAppBar.slideDown(bar, false)
                } else {
                    behaviorBottomAppBar.slideUp(bar, false)
                    // Drops any running animation so the translationY set below is not
                    // overwritten.
                    bar.clearAnimation()
                    if (state.appearMode == BottomAppBarUiState.AppearMode.ANIMATED) {
                        // Starts one full bar height below its rest position, then rises to 0 over
                        // 100 ms.
                        bar.translationY = bar.height.toFloat()
                        bar
                            .animate()
                            .translationY(0F)
                            .setInterpolator(DecelerateInterpolator())
                            .setDuration(100)
                            .start()
                    } else {
                        bar.translationY = 0f
                    }
                }
            }
        } else {
            bar.gone()
        }
    }

    fun enableAutofillPasswords(suggestions: List<JsAuthFormEntity>) {
        getBottomAppBarViewModel().setAutofillPasswords(
            true,
            suggestions
        )
    }

    fun disableAutofillPasswords() {
        // Null suggestions are passed together with false when autofill is turned off.
        getBottomAppBarViewModel().setAutofillPasswords(false, null)
    }

    private fun updatePasswordsBarVisibility(visible: Boolean) {
        val isVisible = passwordsBar.isVisible
        // Returns early when nothing changes, so repeated updates in the same mode do not clear
        // the list.
        if (isVisible == visible) return
        if (visible) {
            passwordsBar.visible()
        } else {
            passwordsBar.gone()
            // Hiding detaches the adapter and empties it. setupPasswordBar attaches it again.
            passwordsList.adapter = null
            passwordsAdapter.submitClear()
        }
    }

    private fun setupPasswordBar(data: List<JsAuthFormEntity>) {
        val data =
            data
                .filter { (it.password?.data?.length ?: 0) > 0 }
                .map { PasswordBarItem(it) }
        val isEmpty = data.isEmpty()
        if (!isEmpty) {
            passwordsGroup.visible()
            allPasswordsBtn.gone()
            passwordsAdapter.submitList(data)
            // The adapter is assigned only when it is not already attached, which happens after
            // the bar was hidden.
            if (passwordsList.adapter != passwordsAdapter) {
                passwordsList.adapter = passwordsAdapter
            }
            passwordsAdapter.setupOnAction {
                PasswordBarItem.onClick(
                    this,
                    this@MainActivity::passwordItemClickHandler,
                )
            }
            passwordsBtn.setThrottledOnClickListener { openPasswordSettingsFromBar() }
        } else {
            allPasswordsBtn.visible()
            passwordsGroup.gone()
            allPasswordsBtn.setThrottledOnClickListener { openPasswordSettingsFromBar() }
        }
    }

    private fun openPasswordSettingsFromBar() {
        // The mode is reset before navigating, so the bar does not stay in passwords mode.
        getBottomAppBarViewModel().resetMode()
        hideKeyboard()
        Nav.MoreTab.openPasswordsManager(this)
    }
}
