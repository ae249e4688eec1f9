/*
 * Shows a list of security settings and keeps it in step with stored preference values. When the
 * fragment is created it collects one flow over every string and boolean setting that SettingItem
 * maps to, and passes each emitted map of values to setUpScreen, which rebuilds the rows. Option
 * rows open a radio dialog through selectOption, which stores the chosen enum constant's name.
 * Switch rows store the new boolean directly. Either write makes the flow emit again, so the list
 * is rebuilt from storage rather than patched in place.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.GlobalStorage
import com.apps.fatal.common_domain.Options_BlockCookies
import com.apps.fatal.common_domain.Options_BlockFingerPrints
import com.apps.fatal.common_domain.Options_BlockTrackersAndAds
import com.apps.fatal.common_domain.Options_SafeView
import com.apps.fatal.common_domain.Options_WebRTC_Policy
import com.apps.fatal.common_domain.SettingsValueData
import com.apps.fatal.common_domain.AUTOFILL
import com.apps.fatal.common_domain.AMP_REDIRECT
import com.apps.fatal.common_domain.BLOCK_JS
import com.apps.fatal.common_domain.DNS_USE
import com.apps.fatal.common_domain.HTTPS_ALWAYS
import com.apps.fatal.common_domain.HTTPS_PRIORITIZED
import com.apps.fatal.common_domain.IPFS
import com.apps.fatal.common_domain.BlockCookies_SETTING
import com.apps.fatal.common_domain.blockFingerPrints_SETTING
import com.apps.fatal.common_domain.blockTrackersAndAds_SETTING
import com.apps.fatal.common_domain.safeView_SETTING
import com.apps.fatal.common_domain.webRTC_Policy_SETTING
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.insetsOf
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SettingsSecurityLayoutBinding
import com.apps.fatal.privacybrowser.ui.helpers.RecyclerDecoration
import com.apps.fatal.privacybrowser.ui.holders.IconListItem
import com.apps.fatal.privacybrowser.ui.holders.IconListItem.Companion.onClick
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem.Companion.onChange
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import com.apps.fatal.common_domain.valueBlocking

class SettingsSecurityFragment : BaseFragment<SettingsViewModel, SettingsSecurityLayoutBinding>() {
	
	@Inject
	lateinit var viewModelFactory: BaseViewModelFactory
	
	override val binding: SettingsSecurityLayoutBinding by viewBinding(CreateMethod.INFLATE)
	
	private val root: CoordinatorLayout
		get() = binding.root
	private val toolbar: MaterialToolbar
		get() = binding.toolbar
	private val recycler: RecyclerView
		get() = binding.recycler
	
	/**
	 * Created once per fragment instance and attached to the recycler in onViewCreated, so
	 * submitList calls from the flow collector go to whichever view is current.
	 */
	private val adapter = CommonRecyclerAdapter.Simple()
	
	init {
		// Injection runs during construction, so viewModelFactory is assigned before any lifecycle
		// callback can call provideViewModel.
		appInjector.inject(this)
	}
	
	override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets get() {
		return WindowInsetsHandler.ApplyWindowInsets.NEVER
	}
	
	override fun provideViewModel(): SettingsViewModel {
		// Scoped to the activity, so fragments of the same activity that ask for SettingsViewModel
		// this way share one instance.
		return ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The key array covers all 12 mapped settings (5 string and 7 boolean), including IPFS and
		// SECURE_DNS, whose rows are hidden. collectLatest abandons work on an older map when a
		// newer one arrives.
		repeatOnStarted {
			GlobalStorage.getMultipleSettingsFlow(
				(getAllStringSettings() + getAllBoolSettings()).toTypedArray()
			).collectLatest { setUpScreen(it) }
		}
	}
	
	override fun onBaseCreateView(view: View): View {
		WindowInsetsHandler.applyHorizontalInsets(root)
		WindowInsetsHandler.applyBottomInsetForRecycler(
			recycler,
			minPadding = resources.insetsOf(
				topId = R.dimen.settings_screen_list_padding_top_min,
				bottomId = R.dimen.settings_screen_list_padding_bottom_min,
			)
		)
		return super.onBaseCreateView(view)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setBackHandler(toolbar)
		recycler.adapter = adapter
		RecyclerDecoration.applyMenuItemDecoration(recycler)
		// Every toggle or selection resubmits the whole list, so disabling the animator keeps rows
		// from playing change animations on each rebuild.
		recycler.itemAnimator = null
		
		adapter.setupOnAction {
			onClick<Any?> { listItem ->
				val item = listItem as? SettingItem ?: return@onClick
				// Only the five option items have a string setting, so clicks on switch rows stop
				// here.
				val setting = getStringSetting(item) ?: return@onClick
				// This branch list must match getStringSetting and getSelectedOption; an option
				// item missing from it shows a row whose clicks do nothing.
				when (item) {
					SettingItem.BLOCK_TRACKERS_AND_ADS -> selectOption<Options_BlockTrackersAndAds>(setting, item.title)
					SettingItem.SAFE_BROWSING -> selectOption<Options_SafeView>(setting, item.title)
					SettingItem.BLOCK_COOKIES -> selectOption<Options_BlockCookies>(setting, item.title)
					SettingItem.BLOCK_FINGERPRINTING -> selectOption<Options_BlockFingerPrints>(setting, item.title)
					SettingItem.WEB_RTC_POLICY -> selectOption<Options_WebRTC_Policy>(setting, item.title)
					else -> Unit
				}
			}
			onChange<Any?> { listItem, isChecked ->
				val item = listItem as? SettingItem ?: return@onChange
				// Writing the value makes the collected flow re-emit, and setUpScreen then redraws
				// the switch from storage.
				getBoolSetting(item)?.edit(isChecked)
			}
		}
	}
	
	internal fun setUpScreen(settingsValues: Map<Preferences.Key<*>, Any>) {
		
		// IPFS and secure DNS are not shown on this screen
		val items = SettingItem.entries
			.filter { it !in listOf(SettingItem.IPFS, SettingItem.SECURE_DNS) }
			.map { createEntry(it, settingsValues) }
		
		adapter.submitList(items)
	}
	
	private fun createEntry(
		item: SettingItem,
		settingsValues: Map<Preferences.Key<*>, Any>
	): Entry<*> {
		val title = item.title.string()
		val subtitle = item.subtitle?.string()
		return when {
			item.isSwitch.not() -> {
				// The stored string is parsed with the matching enum's valueOf, which throws if it
				// names no constant. If the setting has no value, the let yields null; option
				// items define no subtitle, so the row then shows no secondary text.
				val selectedOption = getStringSetting(item)?.valueFromMap(settingsValues)
					.let { getSelectedOption(item, it ?: return@let null) }
				val currentOption = selectedOption?.string
				// A resolved option is shown as the subtitle in the accented colour; otherwise the
				// plain subtitle colour is used.
				IconListItem(
					item,
					title,
					null,
					currentOption ?: subtitle,
					if (currentOption != null) R.color.icon_list_item_text_subtitle_accented.color() else R.color.icon_list_item_text_subtitle.color(),
					true
				)
			}
			
			else -> {
				// A missing boolean value is shown as off.
				val switchState =
					getBoolSetting(item)?.valueFromMap(settingsValues) ?: false
				
				SwitchListItem(
					title,
					item,
					null,
					subtitle,
					switchState
				)
			}
		}
	}
	
	/**
	 * The function is reified so that enumValueOf and the dialog can receive the concrete enum
	 * type that the caller picks for each item.
	 */
	internal inline fun <reified OptionT> selectOption(setting: SettingsValueData<String>, titleResId: Int)
			where OptionT : Enum<OptionT>, OptionT : BaseOption {
		
		// Reads the current stored string synchronously on the click path; a null value leaves no
		// radio button preselected.
		val currentValue = setting.valueBlocking?.let { enumValueOf<OptionT>(it) }
		
		// The lambda stores option.name, the same string form that getSelectedOption later parses
		// with valueOf, so a save and a re-read round-trip.
		Nav.Dialog.showRadioGroupDialog<OptionT>(
			this,
			title = titleResId.string(),
			positiveLabel = R.string.save.string(),
			defRadioValue = currentValue,
		) { option ->
			setting.edit(option.name)
		}
	}
	
	private fun getSelectedOption(item: SettingItem, value: String): BaseOption? {
		return when (item) {
			SettingItem.BLOCK_TRACKERS_AND_ADS -> Options_BlockTrackersAndAds.valueOf(value)
			SettingItem.SAFE_BROWSING -> Options_SafeView.valueOf(value)
			SettingItem.BLOCK_COOKIES -> Options_BlockCookies.valueOf(value)
			SettingItem.BLOCK_FINGERPRINTING -> Options_BlockFingerPrints.valueOf(value)
			SettingItem.WEB_RTC_POLICY -> Options_WebRTC_Policy.valueOf(value)
			else -> null
		}
	}
	
	
	/**
	 * Each SettingItem appears in exactly one of this mapping or getBoolSetting. Items mapped here
	 * must have isSwitch false, because createEntry chooses the row type by that flag and not by
	 * the mapping.
	 */
	internal fun getStringSetting(key: SettingItem): SettingsValueData<String>? {
		return when (key) {
			SettingItem.BLOCK_TRACKERS_AND_ADS -> blockTrackersAndAds_SETTING
			SettingItem.SAFE_BROWSING -> safeView_SETTING
			SettingItem.BLOCK_COOKIES -> BlockCookies_SETTING
			SettingItem.BLOCK_FINGERPRINTING -> blockFingerPrints_SETTING
			SettingItem.WEB_RTC_POLICY -> webRTC_Policy_SETTING
			
			else -> null
		}
	}
	
	/**
	 * The seven items mapped here are exactly those declared with isSwitch true; a switch item
	 * without a mapping here would always show off and ignore toggles.
	 */
	internal fun getBoolSetting(key: SettingItem): SettingsValueData<Boolean>? {
		return when (key) {
			SettingItem.REDIRECT_AMP -> AMP_REDIRECT
			SettingItem.HTTPS_PRIORITIZED -> HTTPS_PRIORITIZED
			SettingItem.HTTPS_ALWAYS -> HTTPS_ALWAYS
			SettingItem.BLOCK_JS -> BLOCK_JS
			SettingItem.IPFS -> IPFS
			SettingItem.SECURE_DNS -> DNS_USE
			SettingItem.AUTOFILL -> AUTOFILL
			
			else -> null
		}
	}
	
	/**
	 * Yields seven settings, in enum order.
	 */
	private fun getAllBoolSettings(): List<SettingsValueData<Boolean>> =
		SettingItem.entries.mapNotNull(::getBoolSetting)
	
	/**
	 * Yields five settings, in enum order.
	 */
	private fun getAllStringSettings(): List<SettingsValueData<String>> =
		SettingItem.entries.mapNotNull(::getStringSetting)
	
	
	/**
	 * Declaration order is the row order on screen. title and subtitle are string resource ids.
	 * Items without a subtitle rely on their selected option, or on nothing, for secondary text.
	 */
	internal enum class SettingItem(
		val title: Int,
		val subtitle: Int? = null,
		val isSwitch: Boolean = false,
		
		) {
		
		BLOCK_TRACKERS_AND_ADS(R.string.block_trackers_title),
		SAFE_BROWSING(R.string.safe_view_title),
		
		REDIRECT_AMP(R.string.amp_title, R.string.amp_subtitle, true),
		HTTPS_PRIORITIZED(R.string.https_title, R.string.https_subtitle, true),
		HTTPS_ALWAYS(R.string.https_always_title, R.string.https_always_subtitle, true),
		
		BLOCK_JS(R.string.block_js_title, R.string.block_js_subtitle, true),
		
		BLOCK_COOKIES(R.string.block_cookies_title),
		BLOCK_FINGERPRINTING(R.string.block_fingerprints_title),
		WEB_RTC_POLICY(R.string.webrtc_title),
		IPFS(R.string.ipfs_title, isSwitch = true),
		
		SECURE_DNS(R.string.dns_title, isSwitch = true),
		
		AUTOFILL(R.string.autocomplete_title, isSwitch = true)
	}
}
