/*
 * Lets the user pick a text size multiplier on a percent slider, previews it on three sample texts
 * and stores it. From onCreate, while started, the stored multiplier is collected and pushed onto
 * the slider as multiplier times 100, clamped and snapped to the slider's range and step. Every
 * slider change redraws the percent label, the preview and the reset button, but only changes made
 * by the user are saved. Values arriving from the setting therefore don't write themselves back.
 * Reset asks for confirmation, then sets and saves multiplier 1.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.TEXT_SIZE_MULTIPLIER_SETTING
import com.apps.fatal.common_domain.dimen
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SettingsFontSizeLayoutBinding
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber

class SettingsFontSizeFragment : BaseFragment<SettingsViewModel, SettingsFontSizeLayoutBinding>() {

	@Inject
	lateinit var viewModelFactory: BaseViewModelFactory

	/**
	 * The binding is inflated through the view-binding delegate, so this fragment doesn't override
	 * getInflater.
	 */
	override val binding: SettingsFontSizeLayoutBinding by viewBinding(
		SettingsFontSizeLayoutBinding::class.java, CreateMethod.INFLATE, emptyVbCallback()
	)

	init {
		appInjector.inject(this)
	}

	private val root: CoordinatorLayout get() = binding.root
	private val toolbar: MaterialToolbar get() = binding.toolbar
	private val contentContainer: ConstraintLayout get() = binding.contentContainer
	private val sizeView: MaterialTextView get() = binding.sizeView
	private val sizeSlider: Slider get() = binding.sizeSlider
	private val previewHeaderView: MaterialTextView get() = binding.previewHeaderView
	private val previewTextView: MaterialTextView get() = binding.previewTextView
	private val previewTextSmallView: MaterialTextView get() = binding.previewTextSmallView
	private val resetBtn: AppCompatButton get() = binding.resetBtn

	override val applyWindowInsets get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

	override fun provideViewModel(): SettingsViewModel {
		return ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Collection is registered in onCreate but only runs while started, which is after the
		// view exists, so setValue can reach sizeSlider.
		repeatOnStarted {
			TEXT_SIZE_MULTIPLIER_SETTING.flow.filterNotNull().collectLatest { setValue(it) }
		}
	}

	override fun onBaseCreateView(view: View): View {
		WindowInsetsHandler.applyHorizontalInsets(root)
		WindowInsetsHandler.applyInsetsOnly(
			contentContainer,
			bottom = true,
		)
		return super.onBaseCreateView(view)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setBackHandler(toolbar)

		// fromUser is false when setValue moves the slider, so those changes only refresh the UI;
		// a drag to 150 saves 1.5.
		sizeSlider.addOnChangeListener { _, value, fromUser ->
			updateUiBySliderValue(value)
			if (fromUser) {
				saveMultiplier(value / MULTIPLIER_TO_SLIDER_VALUE)
			}
		}
		resetBtn.setOnClickListener {
			resetContentSize()
		}

		// immediately update UI:
		updateUiBySliderValue(sizeSlider.value)
	}

	internal fun setValue(textSizeMultiplier: Float) {
		@Suppress("deprecation")
		Timber.v("setValue($textSizeMultiplier)")
		// For example, a stored multiplier of 1.25 becomes slider value 125.
		safeSetValue(sizeSlider, textSizeMultiplier * MULTIPLIER_TO_SLIDER_VALUE)
	}

	private fun updateUiBySliderValue(v: Float) {
		@Suppress("deprecation")
		Timber.v("updateUiBySliderValue($v)")
		sizeView.text = getString(
			R.string.percent_value, v.roundToInt()
		)
		updatePreview(v / MULTIPLIER_TO_SLIDER_VALUE)
		// Rounded values are compared so that, for example, 100.3 still counts as the default and
		// keeps reset disabled.
		val isActualDefaultValue = v.roundToInt() == DEFAULT_SLIDER_VALUE.roundToInt()
		resetBtn.isEnabled = !isActualDefaultValue
	}

	/**
	 * Each preview starts from its dimension resource in pixels and is scaled by the multiplier,
	 * set in px units so no extra font scaling is applied.
	 */
	private fun updatePreview(multiplier: Float) {
		listOf(
			previewHeaderView to R.dimen.settings_content_size_screen_preview_header_text_size,
			previewTextView to R.dimen.settings_content_size_screen_preview_body_text_size,
			previewTextSmallView to R.dimen.settings_content_size_screen_preview_small_text_size,
		).forEach { (view, size) ->
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen(size) * multiplier)
		}
	}

	private fun saveMultiplier(multiplier: Float) = TEXT_SIZE_MULTIPLIER_SETTING.edit(multiplier)

	/**
	 * The value is snapped so the Slider accepts it. With min 50 and step 10, a value of 123 gives
	 * (73 / 10) rounded to 7, so 7 * 10 + 50 = 120; 40 clamps to 50.
	 */
	private fun safeSetValue(slider: Slider, value: Float) {
		val min = sizeSlider.valueFrom
		val max = sizeSlider.valueTo
		val step = sizeSlider.stepSize
		// clamp to range and snap to the nearest step:
		val normalizedValue = when {
			value < min -> min
			value > max -> max
			else -> ((value - min) / step).roundToInt() * step + min
		}
		// The warning fires only when snapping moved the value by more than float rounding noise.
		if (abs(normalizedValue - value) > NORMALIZE_THRESHOLD) {
			Timber.w("Value $value is not in range [$min, $max] with step $step. Using $normalizedValue instead.")
		}
		slider.value = normalizedValue
	}

	private fun resetContentSize() = Nav.Dialog.showConfirm(
		this,
		getString(R.string.reset_text_size_confirm_title),
		getString(R.string.reset_text_size_confirm_text),
		getString(R.string.reset_action),
	) {
		// setValue moves the slider as a non-user change, so the save has to be done explicitly
		// here.
		setValue(DEFAULT_MULTIPLIER)
		saveMultiplier(DEFAULT_MULTIPLIER)
	}

	companion object {

		/**
		 * The slider works in percent, so multiplier 1 maps to slider value 100.
		 */
		private const val MULTIPLIER_TO_SLIDER_VALUE = 100F
		private const val DEFAULT_MULTIPLIER = 1F
		private const val DEFAULT_SLIDER_VALUE = DEFAULT_MULTIPLIER * MULTIPLIER_TO_SLIDER_VALUE
		private const val NORMALIZE_THRESHOLD = 0.0001F
	}
}
