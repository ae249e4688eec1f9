/*
 * Shows the stored settings for one site, whose host and an initial data size come from the
 * fragment arguments. The header shows the host, its favicon and its data size; below it are
 * permission switches and a clear button. The view model is shared at activity scope. Its infoFlow
 * is narrowed to this host and turned into switch rows, and toggling a switch sends the change
 * back through updatePermission. The adapter and its action handler are set up before the flow is
 * collected, so every emitted list has a place to land.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.app_domain.repositories.entities.SiteInfoEntity
import com.apps.fatal.app_domain.repositories.entities.SitePermission
import com.apps.fatal.common_domain.fileSizeRepresentation
import com.apps.fatal.common_domain.insetsOf
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.doOnApplyWindowInsets
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.updateMargins
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.visibleIf
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.extension.getDescription
import com.apps.fatal.privacybrowser.common.extension.getIconResId
import com.apps.fatal.privacybrowser.common.extension.isPermissionAllowed
import com.apps.fatal.privacybrowser.common.extension.getTitle
import com.apps.fatal.privacybrowser.databinding.SingleSiteSettingLayoutBinding
import com.apps.fatal.privacybrowser.ui.common.Icons
import com.apps.fatal.privacybrowser.ui.common.ImageData
import com.apps.fatal.privacybrowser.ui.common.setDefaultRichFavicon
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem.Companion.onChange
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import timber.log.Timber

class SingleSiteSettingsFragment : BaseFragment<SettingsViewModel, SingleSiteSettingLayoutBinding>() {

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    /**
     * Injection runs during construction, so viewModelFactory is filled before any lifecycle
     * callback can reach provideViewModel.
     */
    init {
        appInjector.inject(this)
    }

    override val binding: SingleSiteSettingLayoutBinding by viewBinding(CreateMethod.INFLATE)
    private val toolbar get() = binding.toolbar
    private val headerIconView get() = binding.headerIconView
    private val titleView get() = binding.headerTitleView
    private val sizeView get() = binding.headerSizeView
    private val contentContainer get() = binding.contentContainer
    private val permissionsGroup get() = binding.permissionsGroup
    private val permissionsRecycler get() = binding.permissionsRecycler
    private val clearBtn get() = binding.clearBtn
    private val bottomSpace get() = binding.bottomSpace

    /**
     * Insets are not applied automatically, because onBaseCreateView applies them to specific
     * views instead.
     */
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    /**
     * Scoping to requireActivity means fragments of the same activity get the same
     * SettingsViewModel instance and see the same infoFlow.
     */
    override fun provideViewModel(): SettingsViewModel =
        ViewModelProvider(
            requireActivity(),
            viewModelFactory,
        )[SettingsViewModel::class.java]

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(binding.root)
        // The bottom inset is added on top of a base padding that reserves room for the clear
        // button, so the last rows are not hidden behind it.
        WindowInsetsHandler.applyInsetsOnly(
            contentContainer,
            bottom = true,
            basePadding = resources.insetsOf(bottomId = R.dimen.website_details_screen_bottom_space_for_button),
        )
        // The spacer under the clear button follows the system bar's bottom inset, keeping the
        // button above the navigation bar.
        clearBtn.doOnApplyWindowInsets { _, insets ->
            bottomSpace.updateMargins(
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            )
            WindowInsetsCompat.CONSUMED
        }
        return super.onBaseCreateView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackHandler(toolbar)
        permissionsRecycler.adapter = permissionsAdapter
        // Without a host the screen cannot look anything up, so the else branch below hides the
        // content instead.
        val host = arguments?.getString(ARG_HOST)
        if (host != null) {
            permissionsAdapter.setupOnAction {
                onChange { permission: SitePermission, value: Boolean ->
                    Timber.v("Permission <$permission>: $value [$permission]")
                    viewModel.updatePermission(host, permission, value)
                }
            }
            // Bundle.getInt returns 0 for a missing key, so an absent size shows as zero. This
            // value is only a placeholder until setUpScreen recalculates it.
            val size = arguments?.getInt(ARG_DATA_SIZE)
            Timber.v("Host: $host, size: $size")
            size?.let { setDataSize(it) }
            clearBtn.setOnClickListener {
                Nav.Dialog.showConfirm(
                    fragment = this,
                    title = string(R.string.clear_and_reset),
                    text = string(R.string.clear_and_reset_sub),
                    acceptLabel = string(R.string.reply_yes),
                ) {
                    // The size is zeroed at once so the header shows the reset without waiting for
                    // the recalculation triggered by the next emission.
                    setDataSize(0)
                    viewModel.clearSite(host)
                }
            }
            // collectLatest cancels an unfinished setUpScreen when a newer list arrives, because
            // the favicon and size lookups suspend.
            repeatOnStarted {
                viewModel.infoFlow
                    .map { list ->
                        // Sites without stored info are shown with empty permission lists
                        list.firstOrNull { it.host == host }
                            ?: SiteInfoEntity(host, emptyList(), emptyList())
                    }
                    .collectLatest { siteInfo ->
                        setUpScreen(siteInfo)
                    }
            }
        } else {
            Timber.e("Host is null. This should not happen.")
            contentContainer.gone()
            clearBtn.gone()
        }
    }

    private val permissionsAdapter: CommonRecyclerAdapter.Simple = CommonRecyclerAdapter.Simple()

    private suspend fun setUpScreen(site: SiteInfoEntity) = with(site) {
        titleView.text = host
        // Stored allowed and blocked values are merged, unknown values are dropped by fromValue,
        // and the defaults are added. For example, allowed [a] and blocked [a, x] with x unknown
        // yields a, plus the defaults, each once and sorted.
        val list = (allowedPermissions + blockedPermissions)
            .toSet()
            .mapNotNull {
                SitePermission.fromValue(it)
            }
            .plus(SitePermission.getAllAllowedByDefault())
            .toSet()
            .sorted()
            .map { permission ->
                SwitchListItem.Inner(
                    title = permission.getTitle(),
                    value = permission,
                    icon = ImageData.fromDrawableRes(permission.getIconResId()),
                    subtitle = permission.getDescription(),
                    isChecked = site.isPermissionAllowed(permission),
                )
            }
        // The group is hidden only when no stored value parses and there are no defaults.
        permissionsGroup.visibleIf(list.isNotEmpty())
        permissionsAdapter.submitList(list)
        // setImageBitmap returns Unit, so the elvis branch runs only when getFavicon returns null.
        viewModel.getFavicon(host)?.let { headerIconView.setImageBitmap(it) }
            ?: headerIconView.setDefaultRichFavicon(Icons.FaviconSize.LARGE)
        calcAndSetDataSize(site)
    }

    /**
     * The size is recomputed from storage for the host, replacing the value passed in the
     * arguments.
     */
    private suspend fun calcAndSetDataSize(site: SiteInfoEntity) {
        val size = viewModel.calcMemorySizeUsing(site.host)
        setDataSize(size)
    }

    private fun setDataSize(size: Int) {
        sizeView.text = fileSizeRepresentation(size.toLong())
    }

    /**
     * Argument keys that the opener of this fragment must put in its Bundle; ARG_HOST is required.
     */
    companion object {
        const val ARG_HOST = "host"
        const val ARG_DATA_SIZE = "data_size"
    }
}
