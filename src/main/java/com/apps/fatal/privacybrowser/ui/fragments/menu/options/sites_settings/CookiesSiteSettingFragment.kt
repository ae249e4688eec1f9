/*
 * Shows a cookie site-settings screen: a radio list for the global cookie-blocking option, and two
 * expandable panels that list sites as allowed or blocked. The activity-scoped SettingsViewModel
 * supplies site data through sitesDataInfoFlow, and each distinct infoFlow value asks it to reload
 * that data. updateSites sorts each result into the two panels. Panels show a loading state from
 * setup until updateData fills them, and go back to loading whenever a per-site dialog changes a
 * permission.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.app_domain.repositories.entities.SitePermission
import com.apps.fatal.common_domain.Allow_Option
import com.apps.fatal.common_domain.Options_Site_BlockCookies
import com.apps.fatal.common_domain.blockCookies_SITE_SETTING
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SettingsSiteCookiesLayoutBinding
import com.apps.fatal.privacybrowser.ui.common.ImageData
import com.apps.fatal.privacybrowser.ui.helpers.RecyclerDecoration
import com.apps.fatal.privacybrowser.ui.holders.RadioButtonListItem
import com.apps.fatal.privacybrowser.ui.holders.RadioButtonListItem.Companion.onSelected
import com.apps.fatal.privacybrowser.ui.holders.WebsiteListItem
import com.apps.fatal.privacybrowser.ui.holders.WebsiteListItem.Companion.onClick
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.apps.fatal.privacybrowser.ui.widgets.ExpandablePanelView
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber
import com.apps.fatal.common_domain.valueBlocking

class CookiesSiteSettingFragment : BaseFragment<SettingsViewModel,SettingsSiteCookiesLayoutBinding>() {
    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val binding: SettingsSiteCookiesLayoutBinding by viewBinding(CreateMethod.INFLATE)

    private val optionsAdapter = CommonRecyclerAdapter.Simple()
    /**
     * The getters read binding on each access, so the panel touches views only when they are used,
     * not when the fragment is built.
     */
    private val allowedPanel = object : SitesPanel(R.string.allowed){
        override val view: ExpandablePanelView get() = binding.allowedView
        override val recycler: RecyclerView get() = binding.recyclerAllowed
    }
    private val blockedPanel = object : SitesPanel(R.string.blocked){
        override val view: ExpandablePanelView get() = binding.blockedView
        override val recycler: RecyclerView get() = binding.recyclerBlocked
    }
    /**
     * Injection runs in the constructor, so viewModelFactory is set before any lifecycle callback
     * runs.
     */
    init {
        appInjector.inject(this)
    }

    private val root: CoordinatorLayout get() = binding.root
    private val toolbar: MaterialToolbar get() = binding.toolbar
    private val contentContainer: ConstraintLayout get() = binding.contentContainer
    private val recyclerOptions: RecyclerView get() = binding.recyclerOptions

    /**
     * Each panel owns its own adapter, while subclasses supply the panel view and RecyclerView
     * from the layout.
     */
    abstract class SitesPanel(@StringRes val labelRes: Int) {
        abstract val view: ExpandablePanelView
        abstract val recycler: RecyclerView
        val adapter = CommonRecyclerAdapter.Simple()
    }

    /**
     * Scoping to requireActivity shares one SettingsViewModel with other fragments in the same
     * activity.
     */
    override fun provideViewModel() = ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnStarted {
            // collectLatest cancels an unfinished updateSites when a newer list arrives, so only
            // the latest data reaches the panels.
            viewModel.sitesDataInfoFlow.collectLatest {
                updateSites(it)
            }
        }
        repeatOnStarted {
            // distinctUntilChanged skips equal consecutive values, so repeated identical info does
            // not trigger another reload.
            viewModel.infoFlow.distinctUntilChanged().collectLatest {
                viewModel.loadSitesDataInfo()
            }
        }
    }

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(root)
        WindowInsetsHandler.applyInsetsOnly(contentContainer, bottom = true)
        return super.onBaseCreateView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBackHandler(toolbar)
        val settings = blockCookies_SITE_SETTING
        // Matches the stored string against enum names. If nothing matches, this returns null and
        // buildItems checks no item.
        fun findSelected() = Options_Site_BlockCookies.values().find { it.name == settings.valueBlocking }
        fun List<RadioButtonListItem<Options_Site_BlockCookies>>.update() {
            // Overscroll is turned off for short lists. For example, 3 options give
            // OVER_SCROLL_NEVER and 5 or more give OVER_SCROLL_ALWAYS.
            recyclerOptions.overScrollMode = if (size < 5) View.OVER_SCROLL_NEVER else View.OVER_SCROLL_ALWAYS
        }
        fun buildItems(selected: Options_Site_BlockCookies?) = Options_Site_BlockCookies.values().map {
            RadioButtonListItem(it.string, it, subtitle = it.subtitle, isChecked = it == selected)
        }

        recyclerOptions.adapter = optionsAdapter
        recyclerOptions.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        RecyclerDecoration.applyItemFilledBackgroundDecoration(recyclerOptions)

        optionsAdapter.setupOnAction {
            onSelected<Options_Site_BlockCookies> {
                // Comparing with the stored value means tapping the option that is already
                // selected writes nothing and does not rebuild the list.
                if(it != findSelected()){
                    settings.editBlocking(it.name)
                    // The list is rebuilt from findSelected again rather than from it, so the
                    // checked item reflects what was actually stored.
                    buildItems(findSelected()).also { it.update(); optionsAdapter.submitList(it) }
                }
            }
        }

        // Fills the option list once with the current setting, before the user makes any
        // selection.
        buildItems(findSelected()).also { it.update(); optionsAdapter.submitList(it) }

        setup(allowedPanel){ host ->
            showCookieSettingsForSite(host, true)
        }
        setup(blockedPanel){ host ->
            showCookieSettingsForSite(host, false)
        }
    }

    /**
     * Each host goes to the blocked list when the view model reports its cookies permission as
     * blocked, and to the allowed list otherwise. Favicon bytes become an image only when present,
     * else the image is null.
     */
    private suspend fun updateSites(siteDataInfo: List<SettingsViewModel.SiteDataInfo>) {
        Timber.v("updateSites(${siteDataInfo.size} items)")
        val allows = mutableListOf<WebsiteListItem>()
        val blocked = mutableListOf<WebsiteListItem>()
        siteDataInfo.forEach {info ->
            (if(viewModel.isPermissionBlockedOnSite(info.host, "privacy_br_permission-cookies")) blocked else allows)
                .add(WebsiteListItem(info.host, info.favicon?.let { ImageData.fromByteArray(it) }))
        }
        allowedPanel.updateData(allows)
        blockedPanel.updateData(blocked)
    }


    /**
     * Connects a panel's adapter and routes item clicks to onClick with the host. The panel then
     * shows loading until updateData runs.
     */
    private fun setup(panel: SitesPanel, onClick: (host: String)->Unit) {
        panel.recycler.adapter = panel.adapter
        panel.adapter.setupOnAction {
            this.onClick(onClick)
        }
        panel.setLoading()
    }

    private fun SitesPanel.setLoading() {
        view.isLoading = true
        view.title = getString(labelRes)
    }

    private fun SitesPanel.updateData(list: List<WebsiteListItem>) {
        view.isLoading = false
        val size = list.size
        // Passes the panel label and the site count to label_with_count, so the title shows how
        // many sites are listed.
        view.title = getString(R.string.label_with_count, getString(labelRes), size)
        // isActive is set in the submit callback, after the adapter has applied the list. An empty
        // list leaves the panel inactive.
        adapter.submitList(list) {
            view.isActive = size > 0
        }
    }

    private fun showCookieSettingsForSite(
        host: String,
        isAllowed: Boolean,
    ) {
        // The dialog opens preselected on the site's current state, taken from the panel the site
        // was clicked in.
        val def = if (isAllowed) Allow_Option.ALLOW else Allow_Option.BLOCK

        Nav.Dialog.showRadioGroupDialog(
            this,
            title = R.string.site_permissions.string(),
            description = getString(R.string.site_cookies_permissions_desc, host),
            defRadioValue = def,
        ) { option: Allow_Option? ->
            if (option != null && option != def) {
                // Runs only for a real change. Cancelling gives null, and picking the current
                // option matches def, so neither case reaches here. Both panels show loading until
                // updateData is called again.
                allowedPanel.setLoading()
                blockedPanel.setLoading()

                // Cookies become allowed only when ALLOW was chosen; any other option blocks them.
                viewModel.updatePermission(host, SitePermission.COOKIES, option == Allow_Option.ALLOW)
            }
        }
    }
}
