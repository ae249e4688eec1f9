/*
 * Registers the app's ViewModels with Dagger so that a single ViewModelProvider.Factory can create
 * them. The @Binds methods are never called at runtime; Dagger reads them at compile time. Each
 * @IntoMap entry adds a binding to a map keyed by the ViewModel class given in @ViewModelKey. Most
 * entries go into a map whose values provide ViewModel. The MainViewModel entry goes into a
 * separate map whose values provide a SavedStateViewModelFactorySupport, and
 * BaseSavedStateViewModelFactory is bound as the factory that callers receive.
 */
package com.apps.fatal.privacybrowser.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.apps.fatal.common_ui.mvvm.BaseSavedStateViewModelFactory
import com.apps.fatal.common_ui.mvvm.SavedStateViewModelFactorySupport
import com.apps.fatal.common_ui.mvvm.ViewModelKey
import com.apps.fatal.privacybrowser.MainViewModel
import com.apps.fatal.privacybrowser.onboarding.OnboardingViewModel
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecurityViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.DownloadsManagerViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.EditCredentialsViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.HistoryViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.HomePageSettingsViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.HomeTabViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.MainPagerViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.MenuTabViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.PlayerViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.PromoBannerViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.SearchInputViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsLanguageViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.TabsViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.VpnViewModel
import com.apps.fatal.privacybrowser.ui.viewmodels.WebsitesDataViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class ViewModelsModule {

    @Binds
    internal abstract fun bindViewModelFactory(factory: BaseSavedStateViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(BottomAppBarViewModel::class)
    internal abstract fun bottomAppBarViewModel(viewModel: BottomAppBarViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TabViewModel::class)
    internal abstract fun channelsViewModel(viewModel: TabViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ClearHistoryViewModel::class)
    internal abstract fun clearHistoryViewModel(viewModel: ClearHistoryViewModel): ViewModel

    /**
     * Entries are ordered by method name, not by ViewModel. To find a ViewModel's registration,
     * search by its key rather than by position.
     */
    @Binds
    @IntoMap
    @ViewModelKey(EditCredentialsViewModel::class)
    internal abstract fun credentialsViewModel(viewModel: EditCredentialsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DownloadsManagerViewModel::class)
    internal abstract fun downloadsViewModel(viewModel: DownloadsManagerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HistoryViewModel::class)
    internal abstract fun historyViewModel(viewModel: HistoryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomePageSettingsViewModel::class)
    internal abstract fun homePageSettingsViewModel(viewModel: HomePageSettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeTabViewModel::class)
    internal abstract fun homeTabViewModel(viewModel: HomeTabViewModel): ViewModel

    /**
     * This entry goes into a separate map from the other entries because its return type differs.
     * MainViewModel is reached through its Factory, while every other entry here binds the
     * ViewModel directly.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    internal abstract fun mainViewModelFactory(factory: MainViewModel.Factory): SavedStateViewModelFactorySupport<out ViewModel>

    @Binds
    @IntoMap
    @ViewModelKey(MenuTabViewModel::class)
    internal abstract fun moreTabViewModel(viewModel: MenuTabViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OnboardingViewModel::class)
    internal abstract fun onboardingViewModel(viewModel: OnboardingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainPagerViewModel::class)
    internal abstract fun pagerViewModel(viewModel: MainPagerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PlayerViewModel::class)
    internal abstract fun playerViewModel(viewModel: PlayerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PromoBannerViewModel::class)
    internal abstract fun promoBannerViewModel(viewModel: PromoBannerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchInputViewModel::class)
    internal abstract fun searchViewModel(viewModel: SearchInputViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SecurityViewModel::class)
    internal abstract fun securityViewModel(viewModel: SecurityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsLanguageViewModel::class)
    internal abstract fun settingsLanguageViewModel(viewModel: SettingsLanguageViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    internal abstract fun settingsViewModel(viewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TabsViewModel::class)
    internal abstract fun tabsViewModel(viewModel: TabsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VpnViewModel::class)
    internal abstract fun vpnViewModel(viewModel: VpnViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WebsitesDataViewModel::class)
    internal abstract fun websitesDataViewModel(viewModel: WebsitesDataViewModel): ViewModel
}
