/*
 * Shows the per-site browser settings as one recycler list built from the SettingItem enum: a
 * plain link row, two selector rows that open sub-screens, and a run of boolean switches. From
 * onCreate it collects the stored values of every Switch and Selector key and rebuilds all rows
 * from each map it receives. A toggle is written to storage in the onChange handler, and the row's
 * checked state then comes from the next map rather than from the click. Clicks on the link and
 * selector rows are routed to navigation in onViewCreated.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.apps.fatal.common_domain.GlobalStorage
import com.apps.fatal.common_domain.Options_Site_BlockCookies
import com.apps.fatal.common_domain.Options_Site_ProtectedContent
import com.apps.fatal.common_domain.SettingsValueData
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_domain.color
import com.apps.fatal.common_domain.insetsOf
import com.apps.fatal.common_domain.blockCookies_SITE_SETTING
import com.apps.fatal.common_domain.protectedContent_SITE_SETTING
import com.apps.fatal.common_domain.SITE_LOCATION
import com.apps.fatal.common_domain.SITE_CAMERA
import com.apps.fatal.common_domain.SITE_MICRO
import com.apps.fatal.common_domain.SITE_SENSOR
import com.apps.fatal.common_domain.SITE_NOTIFICATIONS
import com.apps.fatal.common_domain.SITE_JAVASCRIPT
import com.apps.fatal.common_domain.SITE_POPUP
import com.apps.fatal.common_domain.SITE_CONFIRM_DOWNLOADING
import com.apps.fatal.common_domain.SITE_SOUND
import com.apps.fatal.common_domain.SITE_USB
import com.apps.fatal.common_domain.SITE_BUFFER
import com.apps.fatal.common_domain.SITE_VIDEO
import com.apps.fatal.common_domain.SITE_AUTOPLAY
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.AppFeatures
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.SettingsWebsitesLayoutBinding
import com.apps.fatal.privacybrowser.ui.common.ImageData
import com.apps.fatal.privacybrowser.ui.helpers.RecyclerDecoration
import com.apps.fatal.privacybrowser.ui.holders.IconListItem
import com.apps.fatal.privacybrowser.ui.holders.IconListItem.Companion.onClick
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem.Companion.onChange
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import javax.inject.Inject

class WebSitesSettingsFragment : BaseFragment<SettingsViewModel, SettingsWebsitesLayoutBinding>() {

    /**
     * Constant order is display order, because setUpScreen filters entries but keeps their order.
     * Each constant's type decides both the row kind and whether it adds a key to the observed
     * set. The first three constants have no subtitle, so their rows show only the title unless a
     * selector value is stored.
     */
    enum class SettingItem(val type: Type, val icon: Int, val title: Int, val subtitle: Int? = null) {
        WEBSITE_DATA(MenuItem, R.drawable.ic_servers_fill, R.string.websites_data),
        COOKIE_FILES(
            Selector(blockCookies_SITE_SETTING),
            R.drawable.ic_cookies_fill, R.string.cookie_files
        ),
        PROTECTED_CONTENT(
            Selector(protectedContent_SITE_SETTING),
            R.drawable.ic_shield_fill, R.string.protected_content
        ),

        LOCATION_DATA(Switch(SITE_LOCATION), R.drawable.ic_location_fill, R.string.location_data, R.string.location_data_sub),
        CAMERA(Switch(SITE_CAMERA), R.drawable.ic_camera_fill, R.string.camera, R.string.camera_sub),
        MICROPHONE(Switch(SITE_MICRO), R.drawable.ic_microphone_fill, R.string.microphone, R.string.microphone_sub),
        MOTION_SENSOR(Switch(SITE_SENSOR), R.drawable.ic_handshake_fill, R.string.sensors, R.string.sensors_sub),
        NOTIFICATIONS(Switch(SITE_NOTIFICATIONS), R.drawable.ic_notification_fill, R.string.notifications, R.string.notifications_sub),
        JAVASCRIPT(Switch(SITE_JAVASCRIPT), R.drawable.ic_javascript_fill, R.string.javascript, R.string.javascript_sub),
        POPUPS_AND_REDIRECTS(Switch(SITE_POPUP), R.drawable.ic_redirect_fill, R.string.popups_and_redirects, R.string.popups_and_redirects_sub_off),
        CONFIRM_DOWNLOADING(Switch(SITE_CONFIRM_DOWNLOADING), R.drawable.ic_auto_downloading_fill, R.string.ask_before_downloading, R.string.ask_before_downloading_sub),
        SOUND(Switch(SITE_SOUND), R.drawable.ic_sound_fill, R.string.sound, R.string.sound_sub),
        USB(Switch(SITE_USB), R.drawable.ic_usb_fill, R.string.usb, R.string.usb_sub),
        CLIPBOARD(Switch(SITE_BUFFER), com.apps.fatal.common_ui.R.drawable.ic_copy_fill, R.string.buffer, R.string.buffer_sub_on),
        VIDEO_PLAY(Switch(SITE_VIDEO), R.drawable.ic_video_fill, R.string.video_playback, R.string.video_play_sub),
        AUTOPLAY_VIDEO(Switch(SITE_AUTOPLAY), R.drawable.ic_video_camera_fill, R.string.autoplay_video, R.string.autoplay_video_sub),
        ;

        /**
         * Sealed, so the when blocks in createEntry and getAllNotBoolSettings are exhaustive
         * without an else branch, and a new subtype will not compile until both handle it.
         */
        sealed class Type

        /**
         * Only Switch settings are ever written from this screen, through onChange.
         */
        data class Switch(val settings: SettingsValueData<Boolean>): Type()

        /**
         * The stored String must be the name of a constant in the option enum that
         * getSelectedOption picks for the item, since it is passed to valueOf.
         */
        data class Selector(val settings: SettingsValueData<String>): Type()

        /**
         * Has no stored value and only leads to navigation.
         */
        data object MenuItem: Type()
    }

    /**
     * Set by the injection in init, so it is ready when provideViewModel runs.
     */
    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val binding: SettingsWebsitesLayoutBinding by viewBinding(CreateMethod.INFLATE)
    private val root: CoordinatorLayout get() = binding.root

    private val toolbar: MaterialToolbar get() = binding.toolbar
    private val recycler: RecyclerView get() = binding.recycler

    /**
     * Built once with the fragment, so map emissions can be submitted to it without depending on
     * the current view.
     */
    private val adapter = CommonRecyclerAdapter.Simple()

    init {
        appInjector.inject(this)
    }

    /**
     * Base inset handling is off because onBaseCreateView applies horizontal insets to the root
     * and bottom insets to the list itself.
     */
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    /**
     * Scoped to the activity, so any fragment that asks the activity for a SettingsViewModel
     * through this factory gets the same instance.
     */
    override fun provideViewModel(): SettingsViewModel =
        ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnStarted {
            // Boolean keys are watched together with the String-valued selector keys; each key is
            // read by the type its setting declares. Any change to either set re-emits the whole
            // map.
            GlobalStorage
                .getMultipleSettingsFlow((getAllNotBoolSettings() + getAllBoolSettings()).toTypedArray())
                .collectLatest { setUpScreen(it) }
        }
    }

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(root)

        // The list keeps at least the top and bottom padding from these dimens, and the bottom
        // inset is added on top of that.
        WindowInsetsHandler.applyBottomInsetForRecycler(
            recycler = recycler,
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
        // Every emission resubmits the whole list, so with the animator removed a rebound row
        // changes in place with no change animation.
        recycler.itemAnimator = null

        adapter.setupOnAction {
            // Only these three items navigate. Clicks on switch rows fall through to Unit here,
            // and their value changes arrive through onChange instead.
            onClick<SettingItem> { item ->
                when(item) {
                    SettingItem.WEBSITE_DATA -> Nav.MoreTab.openWebsitesData(this@WebSitesSettingsFragment)
                    SettingItem.COOKIE_FILES -> Nav.MoreTab.openCookiesSite(this@WebSitesSettingsFragment)
                    SettingItem.PROTECTED_CONTENT -> Nav.MoreTab.openProtectedContentSite(this@WebSitesSettingsFragment)
                    else -> Unit
                }
            }
            // Only Switch items carry a Boolean setting. Any other item that reaches this handler
            // is logged and nothing is written.
            onChange<SettingItem> { item, newValue ->
                val settings = (item.type as? SettingItem.Switch)?.settings
                if (settings == null) {
                    Timber.e("SettingItem $item is not a switch setting")
                    return@onChange
                }
                // The row is not updated here. The new value reaches the list when the observed
                // flow emits its next map.
                settings.edit(newValue)
            }
        }
    }

    private fun setUpScreen(settingsValues: Map<Preferences.Key<*>, Any?>) {
        // Rows that AppFeatures marks disabled are dropped, but their keys are still observed,
        // because the key lists are built from all entries.
        val itemsToDisplay = SettingItem.entries.filter { !AppFeatures.isWebSiteSettingsDisabled(it) }
        val entrys = itemsToDisplay.map { setting -> createEntry(setting, settingsValues) }

        adapter.submitList(entrys)
    }

    private fun createEntry(setting: SettingItem, settingsValues: Map<Preferences.Key<*>, Any?>): Entry<*> {
        val icon = ImageData.fromDrawableRes(setting.icon)
        val title = setting.title.string()
        val subTitle = setting.subtitle?.string()

        return when(val type = setting.type) {
            is SettingItem.Selector -> {
                // When the key is absent from the map, valueFromMap gives null and the row shows
                // its static subtitle in the normal color. When a value is present, for example
                // the name of an Options_Site_BlockCookies constant for COOKIE_FILES, the row
                // shows that option's string in the accented color.
                val valueKey = type.settings.valueFromMap(settingsValues)
                    ?.let { getSelectedOption(setting, it) }?.string

                IconListItem(
                    data = setting,
                    title = title,
                    icon = icon,
                    subtitle = valueKey ?: subTitle,
                    subtitleColor = (if (valueKey != null) R.color.icon_list_item_text_subtitle_accented else R.color.icon_list_item_text_subtitle).color(),
                    isShowArrow = true
                )
            }
            is SettingItem.Switch -> {
                // A switch whose key is absent from the map is shown unchecked.
                val boolValue = type.settings.valueFromMap(settingsValues) ?: false

                SwitchListItem(
                    value = setting,
                    title = title,
                    icon = icon,
                    subtitle = subTitle,
                    isChecked = boolValue,
                )
            }
            // Built like a selector row with an arrow, but it has no value lookup and always uses
            // the plain subtitle.
            SettingItem.MenuItem -> {
                IconListItem(
                    data = setting,
                    title = title,
                    icon = icon,
                    subtitle = subTitle,
                    isShowArrow = true
                )
            }
        }
    }

    /**
     * Links each selector item to the enum that parses its stored String. valueOf throws
     * IllegalArgumentException when the name matches no constant, and items without an option enum
     * give null.
     */
    private fun getSelectedOption(item: SettingItem, value: String): BaseOption? {
        return when(item) {
            SettingItem.COOKIE_FILES -> Options_Site_BlockCookies.valueOf(value)
            SettingItem.PROTECTED_CONTENT -> Options_Site_ProtectedContent.valueOf(value)
            else -> null
        }
    }

    /**
     * Together with getAllNotBoolSettings, this covers every Switch and Selector key in enum
     * order. MenuItem adds no key.
     */
    private fun getAllBoolSettings() = SettingItem.entries.mapNotNull { (it.type as? SettingItem.Switch)?.settings }

    /**
     * Collects only the String-valued Selector settings, returning null for the other types so
     * that mapNotNull drops them.
     */
    private fun getAllNotBoolSettings() = SettingItem.entries.mapNotNull { item ->
        return@mapNotNull when(val type = item.type) {
            is SettingItem.Selector -> type.settings
            is SettingItem.Switch -> null
            SettingItem.MenuItem -> null
        }
    }
}
