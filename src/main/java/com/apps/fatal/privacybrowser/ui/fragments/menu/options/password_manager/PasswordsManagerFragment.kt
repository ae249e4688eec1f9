/*
 * Shows the password manager screen, with switch rows for saving credentials and auto sign-in
 * above a list of saved credentials. The view model comes from the activity scope. While the
 * fragment is started, its credentials flow is sorted by host and pushed into the passwords
 * adapter, and an empty view is shown when there are none. Toggling a switch writes the value
 * straight to its setting, and a flow over both setting keys then rebuilds the switch rows.
 * Tapping a credential opens its editor for that entry's host.
 */
package com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager

import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.apps.fatal.common_domain.AUTO_SIGN_IN_SETTING
import com.apps.fatal.common_domain.GlobalStorage
import com.apps.fatal.common_domain.SAVE_CREDENTIALS_SETTING
import com.apps.fatal.common_domain.SettingsValueData
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.CommonRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.recycler.setupOnAction
import com.apps.fatal.common_ui.view.helpers.CustomOnBackPressed
import com.apps.fatal.common_ui.view.helpers.SearchBarSupport
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.databinding.PasswordsManagerLayoutBinding
import com.apps.fatal.privacybrowser.ui.holders.CredentialsListItem
import com.apps.fatal.privacybrowser.ui.holders.CredentialsListItem.Companion.onOpen
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem
import com.apps.fatal.privacybrowser.ui.holders.SwitchListItem.Companion.onChange
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.google.android.material.appbar.MaterialToolbar

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import com.apps.fatal.common_domain.valueBlocking

class PasswordsManagerFragment : BaseFragment<SettingsViewModel, PasswordsManagerLayoutBinding>() {

    /**
     * Set by the injection in the init block, which runs at construction, before any lifecycle
     * callback reaches provideViewModel.
     */
    @Inject
    lateinit var viewModelFactory: BaseViewModelFactory

    override val binding: PasswordsManagerLayoutBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * These getters read the binding on every access, so they are only usable while the view
     * exists.
     */
    private val root: CoordinatorLayout get() = binding.root
    private val toolbar: MaterialToolbar get() = binding.toolbar
    private val scrollContainer: NestedScrollView get() = binding.scrollContainer
    private val settingsRecycler: RecyclerView get() = binding.settingsRecycler
    private val passwordsRecycler: RecyclerView get() = binding.passwordsRecycler
    private val passwordsGroup: Group get() = binding.passwordsGroup
    private val noCredentialsView: ConstraintLayout get() = binding.noCredentialsView

    /**
     * The adapters belong to the fragment instance rather than to a view, so onViewCreated
     * attaches them to each newly created recycler.
     */
    private val settingsAdapter = CommonRecyclerAdapter.Simple()
    private val passwordsAdapter = CommonRecyclerAdapter.Simple()

    private val backHandler = CustomOnBackPressed()

    /**
     * Its view properties are getters, so each read resolves against the current binding.
     */
    private val searchBar: SearchBarSupport = object : SearchBarSupport(R.string.password_search_hint) {
        override val searchView: ConstraintLayout get() = binding.searchView.container
        override val input: AppCompatEditText get() = binding.searchView.input
        override val clearBtn: AppCompatImageButton get() = binding.searchView.clearBtn
        override val appBarDivider: View get() = binding.appBarDivider
    }

    init {
        appInjector.inject(this)
    }

    /**
     * The base class is told not to apply insets, because onBaseCreateView applies them to
     * specific views.
     */
    override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
        get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

    /**
     * Because the scope is the activity, fragments of the same activity share this
     * SettingsViewModel, and it survives this fragment being recreated.
     */
    override fun provideViewModel(): SettingsViewModel {
        return ViewModelProvider(requireActivity(), viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun onBaseCreateView(view: View): View {
        WindowInsetsHandler.applyHorizontalInsets(root)
        // Only the bottom inset of the system bars and IME is padded onto the scroll container, so
        // the last rows can scroll clear of the navigation bar or keyboard.
        WindowInsetsHandler.applyInsetsOnly(scrollContainer, WindowInsetsHandler.Type.systemBarsAndIme, bottom = true)
        return super.onBaseCreateView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackHandler(toolbar, backHandler)
        setDefaultBackHandler()
        initSearchBar()
        initMenu()
        settingsRecycler.adapter = settingsAdapter
        passwordsRecycler.adapter = passwordsAdapter
        // The entry's type is destructured to reach its setting, and entries whose type is not a
        // Switch are logged and ignored. Editing the setting makes the settings flow in onCreate
        // emit, which rebuilds the rows.
        settingsAdapter.setupOnAction { onChange { item: SettingItem, value: Boolean ->
            val (setting) = (item.type as? SettingItem.Switch) ?: kotlin.run {
                Timber.e("SettingItem $item is not a switch setting")
                return@onChange
            }
            setting.edit(value)
        } }
        passwordsAdapter.setupOnAction { onOpen { Nav.MoreTab.openEditCredentials(this@PasswordsManagerFragment, it.host) } }
        // Builds the switch rows at once, so they show before the settings flow first emits.
        setupSettings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnStarted {
            // collectLatest drops the handling of an older emission when a newer one arrives. For
            // hosts "b.com" and "a.com", the row for "a.com" is listed first.
            viewModel.credentialsFlow.collectLatest { credentials ->
                setupPasswords(credentials.sortedBy { it.host })
            }
        }
        // The switch rows are rebuilt when their settings change, so each row's entry holds the
        // stored state its switch compares a change with.
        repeatOnStarted {
            // The emitted values are ignored, because setupSettings reads each setting again
            // itself.
            GlobalStorage.getMultipleSettingsFlow(arrayOf(SAVE_CREDENTIALS_SETTING, AUTO_SIGN_IN_SETTING)).collect { setupSettings() }
        }
    }

    private fun setupSettings() {
        // One entry per enum constant, in declaration order: SAVE_CREDENTIALS, then AUTO_SIGN_IN.
        settingsAdapter.submitList(SettingItem.entries.map(::createSettingEntry))
    }

    private fun setupPasswords(credentials: List<JsAuthFormEntity>) {
        if (credentials.isEmpty()) {
            // Detach the adapter while the list is cleared, then attach it again
            passwordsRecycler.adapter = null
            passwordsAdapter.submitClear {
                passwordsRecycler.adapter = passwordsAdapter
            }
            // The list group and the empty view are swapped, so only one of them is visible at a
            // time.
            passwordsGroup.gone()
            noCredentialsView.visible()
        } else {
            noCredentialsView.gone()
            passwordsGroup.visible()
            // Each entity is wrapped in its own row item.
            passwordsAdapter.submitList(credentials.map(::CredentialsListItem))
        }
    }

    /**
     * Resolves the title and optional subtitle strings for the entry. For SAVE_CREDENTIALS the
     * subtitle is null, because no subtitle resource is given. The when must cover every Type
     * subclass, so adding a subclass needs a branch here.
     */
    private fun createSettingEntry(item: SettingItem): Entry<*> {
        val title = string(item.title)
        val subtitle = item.subtitle?.let(::string)
        return when (val type = item.type) {
            is SettingItem.Switch -> {
                // The switch's initial state is read synchronously from the setting, and a missing
                // value counts as off.
                SwitchListItem.Inner(title, item, null, subtitle, type.settings.valueBlocking ?: false)
            }
        }
    }

    private fun setDefaultBackHandler() = setDefaultBackHandler(backHandler)

    private fun initMenu() {
    }

    private fun initSearchBar() {
    }

    /**
     * Each constant pairs a setting type with string resources for its row.
     */
    private enum class SettingItem(
        val type: Type,
        @StringRes val title: Int,
        @StringRes val subtitle: Int? = null,
    ) {
        SAVE_CREDENTIALS(Switch(SAVE_CREDENTIALS_SETTING), R.string.save_credentials_title),
        AUTO_SIGN_IN(Switch(AUTO_SIGN_IN_SETTING), R.string.auto_sign_in_title, R.string.auto_sign_in_subtitle);

        sealed class Type

        /**
         * Being a data class lets the change handler destructure it into its setting.
         */
        data class Switch(val settings: SettingsValueData<Boolean>) : Type()
    }

}
