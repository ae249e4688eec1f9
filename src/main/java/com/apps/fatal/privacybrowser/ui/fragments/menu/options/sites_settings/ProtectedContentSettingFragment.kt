/*
 * Shows the site protected-content options as a single-choice radio list backed by a stored string
 * setting, which is read and written with blocking calls. On view creation, it builds one item per
 * enum value, checks the one whose name matches the stored string, and submits the list. Picking a
 * different option stores that option's name, rebuilds the list from the re-read value and submits
 * it again. The overscroll mode is recalculated from the list size each time a list is built.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.Options_Site_ProtectedContent
import com.apps.fatal.common_domain.protectedContent_SITE_SETTING
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SettingsSimpleSelectorScreenLayoutBinding
import com.apps.fatal.privacybrowser.ui.helpers.RecyclerDecoration
import com.apps.fatal.privacybrowser.ui.holders.RadioButtonListItem
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import javax.inject.Inject
import com.apps.fatal.common_domain.valueBlocking

class ProtectedContentSettingFragment : BaseFragment<SettingsViewModel, SettingsSimpleSelectorScreenLayoutBinding>() {

    init {
        // Injection runs at construction, so viewModelFactory is already set before
        // provideViewModel reads it; reading an unset lateinit property would throw.
        appInjector.inject(this)
    }

    override val binding: SettingsSimpleSelectorScreenLayoutBinding by viewBinding(CreateMethod.INFLATE)

    @Inject lateinit var viewModelFactory: BaseViewModelFactory

    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    override fun provideViewModel(): SettingsViewModel {
        // Scoping to requireActivity() gives one SettingsViewModel per host activity instead of
        // one per fragment.
        return ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
    }

    private val adapter = CommonRecyclerAdapter.Simple()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbarTitle = getString(R.string.protected_content)
        val siteSetting = protectedContent_SITE_SETTING
        binding.applyWindowInsets()
        binding.toolbar.title = toolbarTitle
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        val recycler = binding.recycler
        recycler.adapter = adapter
        // This is only the starting mode; willUpdate replaces it whenever a list is built.
        recycler.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        RecyclerDecoration.applyItemFilledBackgroundDecoration(recycler)

        // Short lists never overscroll
        fun willUpdate(items: List<RadioButtonListItem<Options_Site_ProtectedContent>>) {
            // For example, three options give OVER_SCROLL_NEVER, while five or more give
            // OVER_SCROLL_ALWAYS.
            recycler.overScrollMode = if (items.size < 5) {
                View.OVER_SCROLL_NEVER
            } else {
                View.OVER_SCROLL_ALWAYS
            }
        }

        adapter.setupOnAction {
            RadioButtonListItem.run {
                onSelected { selected: Options_Site_ProtectedContent ->
                    val value = Options_Site_ProtectedContent.values().lastOrNull { it.name == siteSetting.valueBlocking }
                    // Re-selecting the checked option writes nothing and leaves the list as it is.
                    if (selected != value) {
                        siteSetting.editBlocking(selected.name)
                        // The checked state comes from re-reading storage, not from selected, so
                        // the list shows what was actually saved.
                        val updated = Options_Site_ProtectedContent.values().lastOrNull { it.name == siteSetting.valueBlocking }
                        val items = Options_Site_ProtectedContent.values().map { option ->
                            RadioButtonListItem(option.string, option, subtitle = option.subtitle, isChecked = option == updated)
                        }
                        willUpdate(items)
                        adapter.submitList(items)
                    }
                }
            }
        }
        // A stored value that matches no option leaves every radio item unchecked.
        val current = Options_Site_ProtectedContent.values().lastOrNull { it.name == siteSetting.valueBlocking }
        adapter.submitList(
            Options_Site_ProtectedContent.values().map { option ->
                RadioButtonListItem(option.string, option, subtitle = option.subtitle, isChecked = option == current)
            }.also(::willUpdate)
        )
    }
}
