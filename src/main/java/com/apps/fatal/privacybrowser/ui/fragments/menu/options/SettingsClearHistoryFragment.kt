package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SettingsClearHistoryLayoutBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel
import javax.inject.Inject

class SettingsClearHistoryFragment :
	BaseFragment<ClearHistoryViewModel, SettingsClearHistoryLayoutBinding>() {

	@Inject
	lateinit var viewModelFactory: BaseViewModelFactory

	init {
		// Injection runs at construction, so viewModelFactory is set before any lifecycle callback
		// reads it.
		appInjector.inject(this)
	}

	override val applyWindowInsets get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

	override fun getInflater(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
		SettingsClearHistoryLayoutBinding.inflate(inflater, container, attachToRoot)

	override fun provideViewModel(): ClearHistoryViewModel {
		// Scoped to the activity, so fragments of the same activity share one
		// ClearHistoryViewModel.
		return ViewModelProvider(requireActivity(), viewModelFactory)[ClearHistoryViewModel::class.java]
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setBackHandler(binding.toolbar)
	}
}
