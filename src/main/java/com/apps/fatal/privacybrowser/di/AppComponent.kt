/*
 * Builds the application's Dagger dependency graph and fills injected members of objects that
 * Android or adapters create, since Dagger does not construct those objects. A caller obtains the
 * component through its Builder by passing the Application and calling build(). The component
 * combines bindings from four modules, including the ViewModel map and factory from
 * ViewModelsModule. Each inject method fills the members of one exact type. The @Singleton scope
 * gives one instance per component, so scoped objects are shared only among callers that use the
 * same component instance.
 */
package com.apps.fatal.privacybrowser.di

import android.app.Application

import com.apps.fatal.common_domain.BaseAppComponent
import com.apps.fatal.data.di.DataModule
import com.apps.fatal.privacybrowser.App
import com.apps.fatal.privacybrowser.MainActivity
import com.apps.fatal.privacybrowser.SplashScreenActivity
import com.apps.fatal.privacybrowser.common.OpenedTabsManager
import com.apps.fatal.privacybrowser.common.autofill_tools.AutofillManager
import com.apps.fatal.privacybrowser.onboarding.OnboardingActivity
import com.apps.fatal.privacybrowser.onboarding.OnboardingFragment
import com.apps.fatal.privacybrowser.ui.bottomsheet.CredentialsAutofillBottomSheet
import com.apps.fatal.privacybrowser.ui.bottomsheet.ImageMenuBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.bottomsheet.LinkMenuBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.bottomsheet.ShareBottomSheetFragment
import com.apps.fatal.privacybrowser.ui.fragments.BookmarksFragment
import com.apps.fatal.privacybrowser.ui.fragments.ClearHistoryFragment
import com.apps.fatal.privacybrowser.ui.fragments.ClearHistorySettingsFragment
import com.apps.fatal.privacybrowser.ui.fragments.DownloadsManagerFragment
import com.apps.fatal.privacybrowser.ui.fragments.HistoryFragment
import com.apps.fatal.privacybrowser.ui.fragments.HomePageSettingsFragment
import com.apps.fatal.privacybrowser.ui.fragments.MakeDefaultFragment
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment
import com.apps.fatal.privacybrowser.ui.fragments.SearchInputFragment
import com.apps.fatal.privacybrowser.ui.fragments.SubscriptionFragment2
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment
import com.apps.fatal.privacybrowser.ui.fragments.TabsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.DevToolsFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.FeedbackFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.MenuTabFragment
import com.apps.fatal.privacybrowser.ui.fragments.menu.RadioGroupPickerFragment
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
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.MoreContainerFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.OpenedTabsContainerFragment
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.TabContainerFragment
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecurityAdblockSettingBottomSheet
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecurityBottomSheet
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecuritySslInfoBottomSheet
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnFragment
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnLocationFragment
import com.apps.fatal.privacybrowser.ui.holders.CredentialsListItemHolder
import com.apps.fatal.privacybrowser.ui.holders.TabItemHolder
import com.apps.fatal.privacybrowser.ui.holders.TabsGroupItemHolder
import com.apps.fatal.privacybrowser.ui.holders.VpnLocationHolder
import com.apps.fatal.vpn.di.VpnModule

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, DataModule::class, VpnModule::class, ViewModelsModule::class])
interface AppComponent : BaseAppComponent {

    @Component.Builder
    interface Builder {
        fun build(): AppComponent

        /**
         * Makes the passed Application instance injectable anywhere in the graph. It is the same
         * object each time, not a copy, and the setter returns the builder so calls can be
         * chained.
         */
        @BindsInstance
        fun application(application: Application): Builder
    }

    fun inject(app: App)
    fun inject(activity: MainActivity)
    fun inject(splashActivity: SplashScreenActivity)
    fun inject(activity: OnboardingActivity)
    /**
     * These two managers get their injected members only when this is called with the instance.
     * Code that reads those members before the call sees them unset.
     */
    fun inject(manager: OpenedTabsManager)
    fun inject(manager: AutofillManager)

    /**
     * The onboarding fragment has its own method, even though the onboarding activity is injected
     * separately. Injecting the activity does not reach its fragments.
     */
    fun inject(fragment: OnboardingFragment)

    fun inject(fragment: CredentialsAutofillBottomSheet)
    fun inject(fragment: ImageMenuBottomSheetFragment)
    fun inject(fragment: LinkMenuBottomSheetFragment)
    fun inject(fragment: ShareBottomSheetFragment)
    fun inject(fragment: BookmarksFragment)
    fun inject(fragment: ClearHistoryFragment)
    fun inject(fragment: ClearHistorySettingsFragment)
    fun inject(fragment: DownloadsManagerFragment)
    fun inject(fragment: HistoryFragment)
    fun inject(fragment: HomePageSettingsFragment)
    fun inject(fragment: MakeDefaultFragment)
    fun inject(fragment: PromoBannerFragment)
    fun inject(fragment: SearchInputFragment)
    fun inject(fragment: SubscriptionFragment2)
    fun inject(fragment: TabFragment)
    fun inject(fragment: TabsFragment)

    fun inject(fragment: DevToolsFragment)
    fun inject(fragment: FeedbackFragment)
    fun inject(fragment: MenuTabFragment)
    fun inject(fragment: RadioGroupPickerFragment)
    fun inject(fragment: RateUsFragment)
    fun inject(fragment: SettingsFragment)
    fun inject(fragment: DevToolsAdBlockFragment)
    fun inject(fragment: DevToolsNotificationsFragment)
    fun inject(fragment: DevToolsUiKitFragment)
    fun inject(fragment: SettingLanguageFragment)
    fun inject(fragment: SettingsClearHistoryFragment)
    fun inject(fragment: SettingsFontSizeFragment)
    fun inject(fragment: SettingsSearchSystemFragment)
    fun inject(fragment: SettingsSecurityFragment)

    fun inject(fragment: EditCredentialsFragment)
    fun inject(fragment: PasswordsManagerFragment)

    fun inject(fragment: CookiesSiteSettingFragment)
    fun inject(fragment: ProtectedContentSettingFragment)
    fun inject(fragment: SingleSiteSettingsFragment)
    fun inject(fragment: WebSitesSettingsFragment)
    fun inject(fragment: WebsitesDataFragment)

    fun inject(fragment: MoreContainerFragment)
    fun inject(fragment: OpenedTabsContainerFragment)
    fun inject(fragment: TabContainerFragment)

    /**
     * Bottom sheets are injected per instance. A sheet that is shown again as a new object needs a
     * new call.
     */
    fun inject(bottomSheet: SecurityAdblockSettingBottomSheet)
    fun inject(bottomSheet: SecurityBottomSheet)
    fun inject(bottomSheet: SecuritySslInfoBottomSheet)

    fun inject(fragment: VpnFragment)
    fun inject(fragment: VpnLocationFragment)

    /**
     * View holders are created by adapters, not by Dagger. Injection therefore runs once per
     * holder object, and recycled holders keep the members set at creation.
     */
    fun inject(holder: CredentialsListItemHolder)
    fun inject(holder: TabItemHolder)
    fun inject(holder: TabsGroupItemHolder)
    fun inject(holder: VpnLocationHolder)
}
