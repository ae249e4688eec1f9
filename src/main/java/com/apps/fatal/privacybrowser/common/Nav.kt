/*
 * Routes the browser's UI to its screens, bottom sheets and dialogs. Each navigation method builds
 * a fragment and passes it to MainActivity: full screens go through openFragmentInCurrentStack
 * with a chosen FragmentAnimation, and bottom sheets that need a FragmentManager go through
 * showDialogInCurrentManager. Many routes reach the activity from a calling fragment through
 * getMainActivity. Nav keeps no state of its own. The Dialog group wraps common_ui dialog helpers.
 * Its showRadioGroupDialog builds a MultiParameterDialog inline and wires a result object and
 * callbacks that onCreated later fills from the dialog's binding.
 */
package com.apps.fatal.privacybrowser.common

import android.os.Bundle
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.apps.fatal.common_domain.ActivityOrFragmentWrapper
import com.apps.fatal.common_domain.ActivityWrapper
import com.apps.fatal.common_domain.BaseOption
import com.apps.fatal.common_domain.FragmentWrapper
import com.apps.fatal.common_domain.NoOption
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_domain.showToast
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_ui.dialogs.MultiParameterDialog
import com.apps.fatal.common_ui.dialogs.showConfirm
import com.apps.fatal.common_ui.dialogs.showDoubleInputDialog
import com.apps.fatal.common_ui.dialogs.showInputDialog
import com.apps.fatal.common_ui.extension.createButton
import com.apps.fatal.common_ui.extension.createSubtitleButton
import com.apps.fatal.common_ui.extension.setStartIcon
import com.apps.fatal.common_ui.gone
import com.apps.fatal.common_ui.visible
import com.apps.fatal.privacybrowser.MainActivity
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.billing.BillingManager
import com.apps.fatal.privacybrowser.ui.bottomsheet.CredentialsAutofillBottomSheet
import com.apps.fatal.privacybrowser.ui.bottomsheet.ShareBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.fragments.BookmarksFragment
import com.apps.fatal.privacybrowser.ui.fragments.ClearHistoryFragment
import com.apps.fatal.privacybrowser.ui.fragments.DownloadsManagerFragment
import com.apps.fatal.privacybrowser.ui.fragments.HistoryFragment
import com.apps.fatal.privacybrowser.ui.fragments.HomePageSettingsFragment
import com.apps.fatal.privacybrowser.ui.fragments.MakeDefaultFragment
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment
import com.apps.fatal.privacybrowser.ui.fragments.SearchInputFragment
import com.apps.fatal.privacybrowser.ui.fragments.SubscriptionFragment2
import com.apps.fatal.privacybrowser.ui.fragments.menu.DevToolsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.FeedbackFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.RateUsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.SettingsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools.DevToolsAdBlockFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools.DevToolsNotificationsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools.DevToolsUiKitFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingLanguageFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsClearHistoryFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsFontSizeFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsSearchSystemFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsSecurityFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager.EditCredentialsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager.PasswordsManagerFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.CookiesSiteSettingFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.ProtectedContentSettingFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.SingleSiteSettingsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.WebSitesSettingsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.WebsitesDataFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.FragmentAnimation
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecurityAdblockSettingBottomSheet
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecurityBottomSheet
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecuritySslInfoBottomSheet
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnFragment
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnLocationFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import timber.log.Timber

/**
 * Stateless singleton of entry points; the nested objects group the dialog helpers and the routes
 * called from the main and more tabs.
 */
object Nav {

    /**
     * Opens the subscription screen only while billing reports CONNECTED; source travels into the
     * analytics event. replace is passed to openFragmentInCurrentStack and also decides whether
     * the failure path navigates back.
     */
    fun openSubscriptionScreen(
        activity: MainActivity,
        source: AnalyticsEvent.Source,
        replace: Boolean = false
    ) {
        // The state is read once at call time, so a connection that comes up later does not reopen
        // the screen by itself. For example, a state other than CONNECTED goes straight to the
        // toast, and no event is sent.
        if (BillingManager.connectionState.value == BillingManager.Connection.CONNECTED) {
            // The analytics event is sent only on the success path, so opens blocked by billing
            // are not counted as OpenSubscription.
            FirebaseEvents.send(
                FEvent.OpenSubscription(source)
            )
            activity.openFragmentInCurrentStack(
                SubscriptionFragment2(),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM,
                replace
            )
        } else {
            // When billing is not connected the user only sees a toast. With replace true,
            // invokeBack is also called, so the caller's current screen is left instead of staying
            // in place.
            showToast(string(R.string.no_billing_connection_msg))
            if (replace) activity.invokeBack()
        }
    }

    /**
     * Unlike openSubscriptionScreen there is no billing check here; the promo banner for the given
     * variant is always opened after the event is logged.
     */
    fun openPromoOfferForVpnConnect(
        activity: MainActivity,
        source: AnalyticsEvent.Source,
        variant: PromoBannerVariant
    ) {

        // The event is sent before the fragment is opened, so it is recorded as shown even if
        // opening fails afterwards.
        FirebaseEvents.send(
            FEvent.PromoOfferShown(source, variant)
        )

        activity.openFragmentInCurrentStack(
            PromoBannerFragment.forVpnConnect(variant, source),
            FragmentAnimation.SLIDE_IN_FROM_BOTTOM
        )
    }

    /**
     * Wrappers that let callers pass a Fragment and Nav-level parameter names, with defaults that
     * leave optional texts and callbacks unset.
     */
    object Dialog {

        /**
         * Renames the parameters for the Context extension: acceptLabel becomes positiveTxt,
         * cancelLabel becomes negativeTxt, onAccept becomes onPositive and onCancel becomes
         * onNegative. It is called on requireContext(), which throws IllegalStateException when
         * the fragment is not attached. With a Context receiver, the call resolves to the imported
         * extension and not to this member.
         */
        fun showConfirm(
            fragment: Fragment,
            title: String,
            text: String? = null,
            acceptLabel: String? = null,
            cancelLabel: String? = null,
            onCancel: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null,
            onAccept: () -> Unit
        ) = fragment.requireContext().showConfirm(
            title = title,
            text = text,
            positiveTxt = acceptLabel,
            onNegative = onCancel,
            negativeTxt = cancelLabel,
            onDismiss = onDismiss,
            onPositive = onAccept
        )

        /**
         * Called with fragment as the receiver, this resolves to the imported Fragment extension
         * and not to this member, so it does not recurse. Every argument is forwarded under the
         * same name, including trimResult and allowEmpty, which that helper applies.
         */
        fun showInputDialog(
            fragment: Fragment,
            title: String,
            hint: String,
            value: String? = null,
            description: String? = null,
            trimResult: Boolean = true,
            acceptLabel: String? = null,
            allowEmpty: Boolean = false,
            autofocusInput: Boolean = true,
            onCancel: (() -> Unit)? = null,
            onAccept: (String) -> Unit
        ) = fragment.showInputDialog(
            title = title,
            hint = hint,
            value = value,
            description = description,
            trimResult = trimResult,
            acceptLabel = acceptLabel,
            allowEmpty = allowEmpty,
            autofocusInput = autofocusInput,
            onCancel = onCancel,
            onAccept = onAccept
        )

        /**
         * The two-field variant; onAccept receives the values in the order of hint and hint2, with
         * value and value2 as their initial texts.
         */
        fun showDoubleInputDialog(
            fragment: Fragment,
            title: String,
            hint: String,
            hint2: String,
            value: String? = null,
            value2: String? = null,
            trimResult: Boolean = true,
            acceptLabel: String? = null,
            allowEmpty: Boolean = false,
            autofocusInput: Boolean = true,
            onCancel: (() -> Unit)? = null,
            onAccept: (String, String) -> Unit
        ) = fragment.showDoubleInputDialog(
            title = title,
            hint = hint,
            hint2 = hint2,
            value = value,
            value2 = value2,
            trimResult = trimResult,
            acceptLabel = acceptLabel,
            allowEmpty = allowEmpty,
            autofocusInput = autofocusInput,
            onCancel = onCancel,
            onAccept = onAccept
        )

        /**
         * Shows a single-choice dialog with one radio row for each constant of OptionT; reified is
         * needed so that enumValues can list them at the inline call site. onAccept receives the
         * option only when OK is pressed and an option is set; every other close goes to onCancel.
         * The suppression covers the casts of the callback and of dialogResult to the concrete
         * OptionT.
         */
        @Suppress("UNCHECKED_CAST")
        inline fun <reified OptionT> showRadioGroupDialog(
            fragment: Fragment,
            title: String,
            description: String? = null,
            defRadioValue: OptionT? = null,
            positiveLabel: String? = null,
            noinline onCancel: (() -> Unit)? = null,
            noinline onAccept: (OptionT) -> Unit
        ): Unit where OptionT : Enum<OptionT>, OptionT : BaseOption {
            // Wrapping the fragment makes the setup below take the fragment branches:
            // childFragmentManager and the fragment's tag.
            val wrapper: ActivityOrFragmentWrapper = FragmentWrapper(fragment)
            // Maps the dialog result onto the two callbacks. For example, pressing OK with the
            // default option still selected gives isCanceled false and a non-null option, so
            // onAccept(default) runs. Pressing cancel, or OK with a null option, goes to onCancel,
            // which may itself be null.
            val onResult: (MultiParameterDialog.DialogResult<OptionT>) -> Unit = { result ->
                val option = result.option
                if (!result.isCanceled && option != null) {
                    onAccept(option)
                } else {
                    onCancel?.invoke()
                }
            }
            // Radio group mode: text inputs and the checkbox stay hidden
            val inputHint: List<String>? = null
            val initialInputValue: List<String>? = null
            val autofocusInput = false
            val checkBoxText: String? = null
            // false makes the title wrap freely with auto-size off; see the branch inside
            // onCreated.
            val singleLineTitle = false
            val allowEmptyText = false
            // The dialog is shown first and configured afterwards in the same block.
            // DialogFragment.show commits a transaction that runs later, so the fields set below
            // are in place before the dialog's view is created.
            MultiParameterDialog().apply {
                val isActivity = wrapper is ActivityWrapper
                val fragmentManager = if (isActivity) {
                    (wrapper as ActivityWrapper).value.supportFragmentManager
                } else {
                    (wrapper as FragmentWrapper).value.childFragmentManager
                }
                // The tag is the host's name plus a suffix. For example, a fragment tagged
                // "settings" gives "settings-MultiParameterDialog". A fragment without a tag gives
                // "null-MultiParameterDialog", because the nullable String plus operator writes
                // null as text.
                val dialogTag = (if (isActivity) {
                    (wrapper as ActivityWrapper).value.componentName.className
                } else {
                    (wrapper as FragmentWrapper).value.tag
                }) + "-MultiParameterDialog"
                // Logs the tag under the MultiParameterDialog log tag, so each show call can be
                // traced.
                Timber.tag("MultiParameterDialog").d("showWithParams(), tag = $dialogTag")
                // The non-null assertion throws a NullPointerException if no manager was resolved.
                show(fragmentManager!!, dialogTag)
                // Starts with no text input and with defRadioValue as the option, so pressing OK
                // without touching the group accepts the default. A null default with no selection
                // ends in onCancel.
                dialogResult = MultiParameterDialog.DialogResult(null, defRadioValue)
                // The cast drops OptionT so that the dialog, which stores a star-projected
                // callback, can hold a callback for any option type.
                onResultCallback = onResult as (MultiParameterDialog.DialogResult<*>) -> Unit
                // Runs once the dialog's binding exists; all view setup happens here and reads the
                // locals captured above.
                onCreated = {
                    binding.title.text = title
                    binding.title.let { titleView ->
                        titleView.post {
                            // Runs inside post, so these settings are applied after the title view
                            // has been laid out. A single-line title is capped at one line and
                            // shrinks uniformly to fit.
                            if (singleLineTitle) {
                                titleView.maxLines = 1
                                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                                    titleView,
                                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                                )
                            } else {
                                // Int.MAX_VALUE removes the line limit, and auto-size NONE keeps
                                // the configured text size.
                                titleView.maxLines = Int.MAX_VALUE
                                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                                    titleView,
                                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
                                )
                            }
                        }
                    }
                    if (!description.isNullOrEmpty()) {
                        // The description is shown only when it is non-empty; null and "" both
                        // hide the view.
                        binding.description.text = description
                    } else {
                        binding.description.gone()
                    }

                    if (defRadioValue !is NoOption) {
                        // This branch is skipped only for NoOption. A null default also passes the
                        // check, so the group is shown with no button checked.
                        binding.inputView.gone()
                        binding.inputView2.gone()
                        binding.group.visible()

                        // Clears the group before rebuilding it, so that running onCreated again
                        // does not add duplicate rows.
                        binding.group.removeAllViews()
                        val options = enumValues<OptionT>().toList()
                        val idToOption = HashMap<Int, OptionT>()

                        // The layout is chosen once for the whole list. If any constant has a
                        // subtitle, every row uses the subtitle layout, and rows without a
                        // subtitle hide that view.
                        val showSubtitleButton = options.any { it.subtitle != null }
                        val views = options.map { option: OptionT ->
                            val pair: Pair<ViewBinding, MaterialRadioButton> = if (showSubtitleButton) {
                                option.run {
                                    binding.group.createSubtitleButton(
                                        string,
                                        subtitle.orEmpty()
                                    ).apply {
                                        if (subtitle == null) {
                                            this.subtitleView.gone()
                                        }
                                    }.let { it to it.materialRadioButton }
                                }
                            } else {
                                binding.group.createButton(
                                    option.string
                                ).let { it to it.materialRadioButton }
                            }
                            // Each button's view id is mapped back to its option, and only the
                            // constant equal to the default starts checked. For example, with
                            // default B only B's button is checked.
                            pair.apply {
                                with(second) {
                                    idToOption[id] = option
                                    isChecked = option == defRadioValue
                                    setStartIcon(option.icon)
                                }
                            }
                        }

                        // Rows are added in enum order. check is then called with the pre-checked
                        // button's id, so the group's checked id matches that button.
                        views.forEach { (itemBinding, radioButton) ->
                            binding.group.addView(itemBinding.root)
                            if (radioButton.isChecked) {
                                binding.group.check(radioButton.id)
                            }
                        }
                        // The listener is attached after the initial check, so only user changes
                        // reach it. A selection updates the option in the shared dialogResult, and
                        // ids missing from idToOption are ignored.
                        binding.group.setOnCheckedChangeListener { _, id ->
                            idToOption[id]?.let { option ->
                                (dialogResult as MultiParameterDialog.DialogResult<OptionT>).option = option
                            }
                        }
                    }

                    inputHint?.let { hints ->
                        when (hints.size) {
                            // One hint hides the radio group and shows a single input. OK is
                            // enabled only when the text is non-empty unless allowEmptyText is
                            // true, and each edit stores the text as a one-element input list.
                            1 -> {
                                binding.run {
                                    group.gone()
                                    inputView.visible()
                                    // Despite its name, minValue holds the hint text for the
                                    // field, or "" when the hint is missing.
                                    val minValue = hints.getOrNull(0).orEmpty()
                                    val initValue = initialInputValue?.getOrNull(0).orEmpty()
                                    setupInput(
                                        input = inputView,
                                        hint = minValue,
                                        value = initValue,
                                        autofocus = autofocusInput
                                    ) { value: String ->
                                        positive.isEnabled = allowEmptyText || value.isNotEmpty()
                                        (dialogResult as MultiParameterDialog.DialogResult<OptionT>).input = listOf(value)
                                    }
                                }
                            }
                            // Two hints show both inputs. Each field's callback reads the other
                            // field's current trimmed text, so the stored input always holds both
                            // values in field order. For example, "a" with an empty second field
                            // stores ["a", ""] and leaves OK disabled unless allowEmptyText is
                            // true.
                            2 -> {
                                binding.run {
                                    group.gone()
                                    inputView.visible()
                                    inputView2.visible()
                                    run {
                                        val minValue = hints.getOrNull(0).orEmpty()
                                        val initValue = initialInputValue?.getOrNull(0).orEmpty()
                                        setupInput(
                                            input = inputView,
                                            hint = minValue,
                                            value = initValue,
                                            autofocus = autofocusInput
                                        ) { value: String ->
                                            val input2Value = inputView2.text.toString().trim()
                                            positive.isEnabled = allowEmptyText || (
                                                    value.isNotEmpty() && input2Value.isNotEmpty()
                                                    )
                                            (dialogResult as MultiParameterDialog.DialogResult<OptionT>).input =
                                                listOf(value, input2Value)
                                        }

                                    }
                                    run {
                                        // The second field takes the hint and initial value at
                                        // index 1; getOrNull and orEmpty turn a missing entry into
                                        // "".
                                        val minValue = hints.getOrNull(1).orEmpty()
                                        val initValue = initialInputValue?.getOrNull(1).orEmpty()
                                        setupInput(
                                            input = inputView2,
                                            hint = minValue,
                                            value = initValue,
                                            autofocus = autofocusInput
                                        ) { value2: String ->
                                            val input1Value = inputView.text.toString().trim()
                                            // Mirrors the first field's rule, so OK needs both
                                            // fields to be non-empty whichever field was edited
                                            // last.
                                            positive.isEnabled = allowEmptyText || (
                                                    value2.isNotEmpty() && input1Value.isNotEmpty()
                                                    )
                                            (dialogResult as MultiParameterDialog.DialogResult<OptionT>).input =
                                                listOf(input1Value, value2)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (checkBoxText != null) {
                        // The checkbox is shown only when a label is given, and each toggle is
                        // copied into isCheckBoxChecked in the result.
                        binding.checkbox.visible()
                        binding.checkbox.text = checkBoxText
                        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                            dialogResult.isCheckBoxChecked = isChecked
                        }
                    } else {
                        binding.checkbox.gone()
                    }

                    binding.positive.text = positiveLabel ?: getString(com.apps.fatal.common_ui.R.string.ok)
                    binding.positive.setOnClickListener {
                        // Marks the result as accepted before dismissing, so that a result read
                        // during dismissal sees the OK press.
                        dialogResult.isCanceled = false
                        dismiss()
                    }
                    binding.negative.setOnClickListener {
                        // The cancel button marks the result as canceled, so onResult calls
                        // onCancel even when an option is selected.
                        dialogResult.isCanceled = true
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Routes opened from the main browsing tab: search input, home page settings, share and
     * credential sheets, and the security sheets.
     */
    object MainTab {

        /**
         * The search input fades in instead of sliding in like the other screens here.
         */
        fun openSearchInput(activity: MainActivity) {
            activity.openFragmentInCurrentStack(
                SearchInputFragment(),
                FragmentAnimation.FADE_IN
            )
        }

        fun openHomePageSettings(activity: MainActivity) {
            activity.openFragmentInCurrentStack(
                HomePageSettingsFragment(),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM
            )
        }

        /**
         * showDialogInCurrentManager supplies the manager, and the share sheet is shown under the
         * tag "share".
         */
        fun openShareBottomSheet(activity: MainActivity) {
            activity.showDialogInCurrentManager { manager ->
                ShareBottomSheetFragment().show(
                    manager,
                    "share"
                )
            }
        }

        /**
         * Fill mode opens the credentials sheet with the captured form data.
         */
        fun openFillCredentialsBottomSheet(activity: MainActivity, data: JsAuthFormEntity) {
            openCredentialsBottomSheet(activity, CredentialsAutofillBottomSheet.Mode.FILL, data)
        }

        /**
         * Saving picks the sheet mode from isUpdate; both modes go through the same private
         * helper.
         */
        fun openSaveCredentialsBottomSheet(
            activity: MainActivity,
            data: JsAuthFormEntity,
            isUpdate: Boolean
        ) {
            // For example, isUpdate true gives Mode.UPDATE and false gives Mode.ADD.
            openCredentialsBottomSheet(
                activity,
                if (isUpdate) CredentialsAutofillBottomSheet.Mode.UPDATE else CredentialsAutofillBottomSheet.Mode.ADD,
                data
            )
        }

        /**
         * Shared by the fill and save routes; CredentialsAutofillBottomSheet.show receives the
         * manager supplied by the activity.
         */
        private fun openCredentialsBottomSheet(
            activity: MainActivity, mode: CredentialsAutofillBottomSheet.Mode,
            data: JsAuthFormEntity
        ) {
            activity.showDialogInCurrentManager { manager ->
                CredentialsAutofillBottomSheet.show(manager, mode, data)
            }
        }

        /**
         * The activity comes from f when f is given, falling back to the activity parameter. When
         * both are null nothing opens and the call returns null.
         */
        fun openSecurityBottomSheet(f: Fragment? = null, activity: MainActivity? = null) =
            (f?.let { f.getMainActivity() } ?: activity)?.openFragmentInCurrentStack(
                SecurityBottomSheet(),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM
            )

        /**
         * Resolves the activity with the same f-then-activity fallback, and opens the SSL info
         * sheet from the bottom.
         */
        fun openSecuritySslInfoBottomSheet(f: Fragment? = null, activity: MainActivity? = null) =
            (f?.let { f.getMainActivity() } ?: activity)?.openFragmentInCurrentStack(
                SecuritySslInfoBottomSheet(),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM
            )

        /**
         * Resolves the activity in the same way, and opens the ad-block setting sheet.
         */
        fun openSecurityAdblockSettingBottomSheet(
            f: Fragment? = null,
            activity: MainActivity? = null
        ) =
            (f?.let { f.getMainActivity() } ?: activity)?.openFragmentInCurrentStack(
                SecurityAdblockSettingBottomSheet(),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM
            )

    }

    /**
     * Routes opened from the more tab and the settings screens. Most take a Fragment and resolve
     * MainActivity through getMainActivity; a few take the activity directly.
     */
    object MoreTab {

        /**
         * The dev tools root slides in from the bottom, and its sub-screens below slide in from
         * the right.
         */
        fun openDevTools(fragment: Fragment) =
            fragment.getMainActivity().openFragmentInCurrentStack(
                DevToolsFragment(),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM
            )

        fun openDevToolsUiKit(fragment: Fragment) =
            fragment.getMainActivity().openFragmentInCurrentStack(
                DevToolsUiKitFragment(),
                FragmentAnimation.SLIDE_IN_FROM_RIGHT
            )

        fun openDevToolsNotifications(fragment: Fragment) =
            fragment.getMainActivity().openFragmentInCurrentStack(
                DevToolsNotificationsFragment(),
                FragmentAnimation.SLIDE_IN_FROM_RIGHT
            )

        fun openDevToolsAdBlock(fragment: Fragment) =
            fragment.getMainActivity().openFragmentInCurrentStack(
                DevToolsAdBlockFragment(),
                FragmentAnimation.SLIDE_IN_FROM_RIGHT
            )

        /**
         * Top-level settings slide in from the bottom; individual settings pages slide in from the
         * right.
         */
        fun openSettings(f: Fragment) = f.getMainActivity().openFragmentInCurrentStack(
            SettingsFragment(),
            FragmentAnimation.SLIDE_IN_FROM_BOTTOM
        )

        /**
         * onDismiss is passed to VpnFragment's constructor. The activity resolves as in
         * openSecurityBottomSheet, so a call with no arguments does nothing.
         */
        fun openVpn(f: Fragment? = null, activity: MainActivity? = null, onDismiss: (() -> Unit)? = null) =
            (f?.let { f.getMainActivity() } ?: activity)?.openFragmentInCurrentStack(
                VpnFragment(onDismiss),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM
            )

        /**
         * The location picker slides in from the right, over the VPN screen.
         */
        fun openVpnLocation(f: Fragment) = f.getMainActivity().openFragmentInCurrentStack(
            VpnLocationFragment(),
            FragmentAnimation.SLIDE_IN_FROM_RIGHT

        )

        fun openFontSetting(fragment: Fragment) =
            fragment.getMainActivity().openFragmentInCurrentStack(
                SettingsFontSizeFragment(),
                FragmentAnimation.SLIDE_IN_FROM_RIGHT
            )

        fun openSecuritySettings(fragment: Fragment) =
            fragment.getMainActivity().openFragmentInCurrentStack(
                SettingsSecurityFragment(),
                FragmentAnimation.SLIDE_IN_FROM_RIGHT
            )

        /**
         * ClearHistoryFragment and SettingsClearHistoryFragment below are two separate screens
         * with their own routes.
         */
        fun openClearHistory(fragment: Fragment) =
            fragment.getMainActivity().openFragmentInCurrentStack(
                ClearHistoryFragment(),
                FragmentAnimation.SLIDE_IN_FROM_RIGHT
            )

        fun openClearHistorySettings(fragment: Fragment) =
            fragment.getMainActivity().openFragmentInCurrentStack(
                SettingsClearHistoryFragment(),
                FragmentAnimation.SLIDE_IN_FROM_RIGHT
            )

        fun openSearchEngineSettings(f: Fragment) = f.getMainActivity().openFragmentInCurrentStack(
            SettingsSearchSystemFragment(),
            FragmentAnimation.SLIDE_IN_FROM_RIGHT
        )

        fun openLanguageSettings(f: Fragment) = f.getMainActivity().openFragmentInCurrentStack(
            SettingLanguageFragment(),
            FragmentAnimation.SLIDE_IN_FROM_RIGHT
        )

        /**
         * Takes MainActivity directly, so it can be called without a fragment.
         */
        fun openPasswordsManager(activity: MainActivity) {
            activity.openFragmentInCurrentStack(
                PasswordsManagerFragment(),
                FragmentAnimation.SLIDE_IN_FROM_RIGHT
            )
        }

        fun openFeedback(f: Fragment) = f.getMainActivity().openFragmentInCurrentStack(
            FeedbackFragment(),
            FragmentAnimation.SLIDE_IN_FROM_BOTTOM
        )

        /**
         * The rate, default, history, downloads and bookmarks screens slide in from the bottom and
         * take the activity directly.
         */
        fun openRate(activity: MainActivity) {
            activity.openFragmentInCurrentStack(
                RateUsFragment(),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM
            )
        }

        fun openDefault(activity: MainActivity) {
            activity.openFragmentInCurrentStack(
                MakeDefaultFragment(),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM
            )
        }

        fun openSearchHistory(activity: MainActivity) {
            activity.openFragmentInCurrentStack(
                HistoryFragment(),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM
            )
        }

        fun openDownloads(activity: MainActivity) {
            activity.openFragmentInCurrentStack(
                DownloadsManagerFragment(),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM
            )
        }

        fun openBookmarks(activity: MainActivity) {
            activity.openFragmentInCurrentStack(
                BookmarksFragment(),
                FragmentAnimation.SLIDE_IN_FROM_BOTTOM
            )
        }

        /**
         * The site settings screens below all slide in from the right and resolve the activity
         * from the caller's fragment.
         */
        fun openSitesSettings(f: Fragment) = f.getMainActivity().openFragmentInCurrentStack(
            WebSitesSettingsFragment(),
            FragmentAnimation.SLIDE_IN_FROM_RIGHT
        )

        fun openCookiesSite(f: Fragment) = f.getMainActivity().openFragmentInCurrentStack(
            CookiesSiteSettingFragment(),
            FragmentAnimation.SLIDE_IN_FROM_RIGHT
        )

        fun openProtectedContentSite(f: Fragment) = f.getMainActivity().openFragmentInCurrentStack(
            ProtectedContentSettingFragment(),
            FragmentAnimation.SLIDE_IN_FROM_RIGHT
        )

        fun openWebsitesData(f: Fragment) = f.getMainActivity().openFragmentInCurrentStack(
            WebsitesDataFragment(),
            FragmentAnimation.SLIDE_IN_FROM_RIGHT
        )

        /**
         * Passes the site through Bundle arguments under "host". "data_size" is written only when
         * dataSize is not null, so the fragment sees a missing key instead of a placeholder
         * number.
         */
        fun openSingleSiteSettings(f: Fragment, host: String, dataSize: Int?) =
            f.getMainActivity().openFragmentInCurrentStack(
                SingleSiteSettingsFragment().apply {
                    arguments = Bundle().apply {
                        putString("host", host)
                        if (dataSize != null) putInt("data_size", dataSize)
                    }
                },
                FragmentAnimation.SLIDE_IN_FROM_RIGHT
            )

        /**
         * The credentials editor gets the site under the same "host" key used by
         * openSingleSiteSettings.
         */
        fun openEditCredentials(f: Fragment, host: String) =
            f.getMainActivity().openFragmentInCurrentStack(
                EditCredentialsFragment().apply {
                    arguments = Bundle().apply {
                        putString("host", host)
                    }
                },
                FragmentAnimation.SLIDE_IN_FROM_RIGHT
            )

    }

}
