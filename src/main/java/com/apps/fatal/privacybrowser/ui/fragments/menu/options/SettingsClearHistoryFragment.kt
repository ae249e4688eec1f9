/*
 * Shows the clear-on-exit setting as a one-row list and lets the user change it through a radio
 * dialog. While the view is started, the stored setting flow is collected, and each emission
 * rebuilds the row with the current option's label. Tapping the row opens a dialog preselected
 * with that option. Saving writes the option name back to the setting, which emits again and
 * redraws the row.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.apps.fatal.common_domain.CLEAR_DATA_ON_EXIT_SETTING
import com.apps.fatal.common_domain.Options_ClearOnExit
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SettingsClearHistoryLayoutBinding
import com.apps.fatal.privacybrowser.ui.holders.IconListItem
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

class SettingsClearHistoryFragment :
	BaseFragment<ClearHistoryViewModel, SettingsClearHistoryLayoutBinding>() {

	@Inject
	lateinit var viewModelFactory: BaseViewModelFactory

	private val adapter = CommonRecyclerAdapter.Simple()

	/**
	 * Injection runs at construction, before any lifecycle callback, so viewModelFactory is set by
	 * the time provideViewModel reads it.
	 */
	init {
		appInjector.inject(this)
	}

	override val applyWindowInsets get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

	override fun getInflater(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
		SettingsClearHistoryLayoutBinding.inflate(inflater, container, attachToRoot)

	override fun provideViewModel(): ClearHistoryViewModel {
		// Scoped to the activity, so fragments of the same activity share one
		// ClearHistoryViewModel instance.
		return ViewModelProvider(requireActivity(), viewModelFactory)[ClearHistoryViewModel::class.java]
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setBackHandler(binding.toolbar)
		// The clear-on-exit row above the clear-history choices; it follows the stored option.
		binding.root.findViewById<RecyclerView>(R.id.settingsRecycler).adapter = adapter
		IconListItem.Compat.handleClicks(adapter)
		repeatOnViewStarted {
			CLEAR_DATA_ON_EXIT_SETTING.flow.collectLatest {
				// A null value means nothing was saved yet, so DEFAULT's name is used; valueOf
				// throws IllegalArgumentException if the stored string names no constant.
				val option = Options_ClearOnExit.valueOf(it ?: Options_ClearOnExit.DEFAULT.name)
				// Each emission replaces the whole list with one row whose click lambda captures
				// this option, so the dialog always opens on the value being shown.
				adapter.submitList(listOf(IconListItem.Compat(
					R.string.clear_data_on_exit.string(),
					null,
					option.string,
					R.color.icon_list_item_text_subtitle_accented.color(),
					true
				) { selectClearOnExit(option) }))
			}
		}
	}

	private fun selectClearOnExit(current: Options_ClearOnExit) {
		// The callback stores option.name, the same form the collector above parses with valueOf.
		Nav.Dialog.showRadioGroupDialog<Options_ClearOnExit>(
			this,
			title = R.string.clear_data_on_exit.string(),
			positiveLabel = R.string.save.string(),
			defRadioValue = current,
		) { option ->
			CLEAR_DATA_ON_EXIT_SETTING.edit(option.name)
		}
	}
}
