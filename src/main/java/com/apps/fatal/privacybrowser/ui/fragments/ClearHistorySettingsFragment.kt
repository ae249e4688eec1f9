/*
 * Shows a list of checkbox rows for data categories to clear, plus a dropdown of time ranges, both
 * bound to a ClearHistoryViewModel that is shared across the whole activity. The ViewModel is
 * fetched only after injection has set its factory. When the view is built, the argument bundle
 * picks a short or an extra layout, and three collectors run for as long as the view lives: range
 * changes update the dropdown text, history emissions (extra layout only) store a count and
 * redraw, and changes to settingsPicked redraw. Each checkbox toggle and each dropdown pick writes
 * back to the ViewModel, and the collectors then carry that change back into the UI.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.apps.fatal.common_domain.drawable
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler.ApplyWindowInsets
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.ClearHistorySettingsBinding
import com.apps.fatal.privacybrowser.ui.holders.CheckBoxWithSubtitleItem
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel.ClearRange
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel.ClearSettings.AUTO_FILL_DATA
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel.ClearSettings.BOOKMARKS
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel.ClearSettings.HISTORY
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel.ClearSettings.IMAGES_AND_OTHER
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel.ClearSettings.SITES_SETTINGS
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel.ClearSettings.SITES_WITH_PASSWORDS
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class ClearHistorySettingsFragment :
    BaseFragment<ClearHistoryViewModel, ClearHistorySettingsBinding>() {

    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory
    /**
     * Injection must run before viewModelFactory is read, or the lateinit throws. Because the
     * provider is scoped to the activity, every fragment in that activity that asks this way gets
     * the same ClearHistoryViewModel.
     */
    override fun provideViewModel(): ClearHistoryViewModel {
        appInjector.inject(this)

        return ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(ClearHistoryViewModel::class.java)
    }

    /**
     * Lazy because requireContext throws until the fragment is attached. The array's order must
     * match ClearRange indexes, since positions and indexes are used interchangeably below.
     */
    private val rangeOptions by lazy { requireContext().resources.getStringArray(R.array.clearHistoryRange) }
    /**
     * Created with the fragment, not the view, so the same adapter is reattached whenever the view
     * is rebuilt.
     */
    private val adapter = CommonRecyclerAdapter.Simple(false)
    /**
     * A getter, so it reads the current binding each time and is valid only while the view exists.
     */
    private val rangeMenu get() = binding.rangeMenuView

    override val applyWindowInsets: ApplyWindowInsets
        get() = ApplyWindowInsets.NEVER

    override fun onBaseCreateView(view: View): View {
        // Shows the saved range at once, before the collector below emits. Passing false stops the
        // text change from filtering the dropdown.
        rangeMenu.setText(rangeOptions[viewModel.clearRange.value.index], false)
        // A missing bundle or key falls back to the short layout. This must be set before
        // setScreen runs below.
        isExtra = arguments?.getBoolean(IS_EXTRA_ARG, false) ?: false

        recycler.adapter = adapter
        // The clicked position i becomes a ClearRange. The collector below then writes the
        // matching text back, so picking position 2 sets clearRange to getByIndex(2) and shows
        // rangeOptions[2].
        rangeMenu.setOnItemClickListener { _, _, i, _ ->
            viewModel.clearRange.value = ClearRange.getByIndex(i)
        }
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        // collectLatest drops an unfinished update when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.clearRange.collectLatest {
                rangeMenu.setText(rangeOptions[it.index], false)
            }
        }
        // The shorter list does not depend on the history count, so it is drawn once. The extra
        // list is drawn only after historyFlow emits.
        if (!isExtra)
            setScreen()
        else {
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.historyFlow.collectLatest {
                    // Kept in the ViewModel so the settingsPicked collector, which only sees the
                    // selection, can redraw with the last known history size.
                    viewModel.historyCountStable = it.size
                    withContext(Dispatchers.Main) {
                        setScreen(it.size)
                    }
                }
            }
        }
        // Runs in both layouts, so every checkbox toggle that changes settingsPicked rebuilds the
        // whole list, with each row's checked state taken from the current selection.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.settingsPicked.collectLatest {
                withContext(Dispatchers.Main) {
                    setScreen(viewModel.historyCountStable)
                }
            }
        }

        return super.onBaseCreateView(view)
    }

    /**
     * Both branches repeat the same first three rows. The extra branch adds three rows with no
     * subtitle.
     */
    private fun setScreen(count: Int? = null) {
        // The extra layout gets six rows and the short one gets three. Each row's checked state is
        // read from settingsPicked.value when the list is built.
        if (isExtra)
            adapter.submitList(
                listOf(
                    CheckBoxWithSubtitleItem(
                        getString(R.string.browserHistory),
                        string(R.string.history_history_sub),
                        drawable(R.drawable.ic_history_fill),
                        viewModel.settingsPicked.value.contains(HISTORY)
                    ) {
                        // it is the new checked state of the box. changeSettings records it
                        // against this category.
                        viewModel.changeSettings(HISTORY, it)
                    },
                    CheckBoxWithSubtitleItem(
                        getString(R.string.imagesAndOtherFiles),
                        string(R.string.history_images_sub),
                        drawable(R.drawable.ic_pictures_fill),
                        viewModel.settingsPicked.value.contains(IMAGES_AND_OTHER)
                    ) {
                        viewModel.changeSettings(IMAGES_AND_OTHER, it)
                    },
                    CheckBoxWithSubtitleItem(
                        getString(R.string.clear_bookmarks),
                        getString(R.string.clear_bookmarks_desc),
                        drawable(R.drawable.ic_bookmark_fill),
                        viewModel.settingsPicked.value.contains(BOOKMARKS)
                    ) {
                        viewModel.changeSettings(BOOKMARKS, it)
                    },
                    CheckBoxWithSubtitleItem(
                        getString(R.string.sitesWithPasswords),
                        null,
                        drawable(R.drawable.ic_key_inside_fill),
                        viewModel.settingsPicked.value.contains(SITES_WITH_PASSWORDS)
                    ) {
                        viewModel.changeSettings(SITES_WITH_PASSWORDS, it)
                    },
                    CheckBoxWithSubtitleItem(
                        getString(R.string.autoFillData),
                        null,
                        drawable(R.drawable.ic_edit_fill),
                        viewModel.settingsPicked.value.contains(AUTO_FILL_DATA)
                    ) {
                        viewModel.changeSettings(AUTO_FILL_DATA, it)
                    },
                    CheckBoxWithSubtitleItem(
                        getString(R.string.sitesSettings),
                        null,
                        drawable(R.drawable.ic_website_settings_fill),
                        viewModel.settingsPicked.value.contains(SITES_SETTINGS)
                    ) {
                        viewModel.changeSettings(SITES_SETTINGS, it)
                    }
                )
            )
        else
            adapter.submitList(
                listOf(
                    CheckBoxWithSubtitleItem(
                        getString(R.string.browserHistory),
                        string(R.string.history_history_sub),
                        drawable(R.drawable.ic_history_fill),
                        viewModel.settingsPicked.value.contains(HISTORY)
                    ) {
                        viewModel.changeSettings(HISTORY, it)
                    },
                    CheckBoxWithSubtitleItem(
                        getString(R.string.imagesAndOtherFiles),
                        string(R.string.history_images_sub),
                        drawable(R.drawable.ic_pictures_fill),
                        viewModel.settingsPicked.value.contains(IMAGES_AND_OTHER)
                    ) {
                        viewModel.changeSettings(IMAGES_AND_OTHER, it)
                    },
                    CheckBoxWithSubtitleItem(
                        getString(R.string.clear_bookmarks),
                        getString(R.string.clear_bookmarks_desc),
                        drawable(R.drawable.ic_bookmark_fill),
                        viewModel.settingsPicked.value.contains(BOOKMARKS)
                    ) {
                        viewModel.changeSettings(BOOKMARKS, it)
                    }
                )
            )
    }

    private val recycler get() = binding.recycler
    /**
     * Defaults to the short layout until onBaseCreateView reads the argument.
     */
    private var isExtra = false


    companion object {
        /**
         * Bundle key that getInstance writes and onBaseCreateView reads. Both must use this
         * constant.
         */
        const val IS_EXTRA_ARG = "isExtraSettArg_"
        const val IS_ONLY_SETTINGS_ARG = "IS_ONLY_SETTINGS_ARG"

        /**
         * Puts the flag in the arguments rather than a field because fragment arguments are
         * restored when the system recreates the fragment, and plain fields are not.
         */
        fun getInstance(isExtra: Boolean = false) =
            ClearHistorySettingsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_EXTRA_ARG, isExtra)
                }
            }
    }

    override fun getInflater(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): ClearHistorySettingsBinding {
        // b is passed on as attachToParent for the generated binding's inflate.
        return ClearHistorySettingsBinding.inflate(inflater, container, b)
    }
}
