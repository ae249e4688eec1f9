/*
 * Builds the app's object graph and fills the fields of activities, fragments, bottom sheets, list
 * holders, helpers and the App object. The only way in is builder().application(app).build(),
 * which creates an AppComponentImpl whose initialize links every provider once, in dependency
 * order, without building the objects they provide. An object is made on the first get() of its
 * provider. Providers wrapped in DoubleCheck keep that first object for the life of the component,
 * so the repositories, HTTP clients, VPN state and OpenedTabsManager are shared. View models reach
 * screens through factories that each injection builds fresh from maps of view model class to
 * provider.
 */
package com.apps.fatal.privacybrowser.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.apps.fatal.app_domain.repositories.AutofillRepository;
import com.apps.fatal.app_domain.repositories.BrowserApiRepository;
import com.apps.fatal.app_domain.repositories.GroupsRepository;
import com.apps.fatal.app_domain.repositories.OpenedTabsRepository;
import com.apps.fatal.app_domain.repositories.PlaylistRepository;
import com.apps.fatal.app_domain.repositories.TabsRepository;
import com.apps.fatal.common_ui.mvvm.BaseSavedStateViewModelFactory;
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory;
import com.apps.fatal.common_ui.mvvm.SavedStateViewModelFactorySupport;
import com.apps.fatal.data.api.BrowserApi;
import com.apps.fatal.data.api.SearchSuggestionsApi;
import com.apps.fatal.data.api.VpnApi;
import com.apps.fatal.data.db.Database;
import com.apps.fatal.data.db.DatabaseImpl;
import com.apps.fatal.data.db.DatabaseImpl_Factory;
import com.apps.fatal.data.db.DatabaseRepository;
import com.apps.fatal.data.di.DatabaseModule_ProvideDatabaseFactory;
import com.apps.fatal.data.di.RetrofitModule;
import com.apps.fatal.data.di.RetrofitModule_ProvideBrowserApiFactory;
import com.apps.fatal.data.di.RetrofitModule_ProvideChuckerFactory;
import com.apps.fatal.data.di.RetrofitModule_ProvideConverterFactoryFactory;
import com.apps.fatal.data.di.RetrofitModule_ProvideGsonFactory;
import com.apps.fatal.data.di.RetrofitModule_ProvideOkHttpBuilderFactory;
import com.apps.fatal.data.di.RetrofitModule_ProvideOkHttpFactory;
import com.apps.fatal.data.di.RetrofitModule_ProvideOkHttpVpnFactory;
import com.apps.fatal.data.di.RetrofitModule_ProvideRetrofitBuilderFactory;
import com.apps.fatal.data.di.RetrofitModule_ProvideRetrofitBuilderVpnFactory;
import com.apps.fatal.data.di.RetrofitModule_ProvideSuggestionsApiFactory;
import com.apps.fatal.data.di.RetrofitModule_ProvideVpnApiFactory;
import com.apps.fatal.data.repositoryimpl.AutofillRepositoryImpl;
import com.apps.fatal.data.repositoryimpl.AutofillRepositoryImpl_Factory;
import com.apps.fatal.data.repositoryimpl.BrowserApiRepositoryImpl;
import com.apps.fatal.data.repositoryimpl.BrowserApiRepositoryImpl_Factory;
import com.apps.fatal.data.repositoryimpl.GroupsRepositoryImpl;
import com.apps.fatal.data.repositoryimpl.GroupsRepositoryImpl_Factory;
import com.apps.fatal.data.repositoryimpl.OpenedTabsRepositoryImpl;
import com.apps.fatal.data.repositoryimpl.OpenedTabsRepositoryImpl_Factory;
import com.apps.fatal.data.repositoryimpl.PlaylistRepositoryImpl;
import com.apps.fatal.data.repositoryimpl.PlaylistRepositoryImpl_Factory;
import com.apps.fatal.data.repositoryimpl.TabsRepositoryImpl;
import com.apps.fatal.data.repositoryimpl.TabsRepositoryImpl_Factory;
import com.apps.fatal.data.repositoryimpl.VpnRepositoryImpl;
import com.apps.fatal.data.repositoryimpl.VpnRepositoryImpl_Factory;
import com.apps.fatal.privacybrowser.App;
import com.apps.fatal.privacybrowser.App_MembersInjector;
import com.apps.fatal.privacybrowser.MainActivity;
import com.apps.fatal.privacybrowser.MainActivity_MembersInjector;
import com.apps.fatal.privacybrowser.MainViewModel;
import com.apps.fatal.privacybrowser.MainViewModel_Factory;
import com.apps.fatal.privacybrowser.MainViewModel_Factory_Impl;
import com.apps.fatal.privacybrowser.SplashScreenActivity;
import com.apps.fatal.privacybrowser.SplashScreenActivity_MembersInjector;
import com.apps.fatal.privacybrowser.common.OpenedTabsManager;
import com.apps.fatal.privacybrowser.common.autofill_tools.AutofillManager;
import com.apps.fatal.privacybrowser.common.autofill_tools.AutofillManager_MembersInjector;
import com.apps.fatal.privacybrowser.onboarding.OnboardingActivity;
import com.apps.fatal.privacybrowser.onboarding.OnboardingActivity_MembersInjector;
import com.apps.fatal.privacybrowser.onboarding.OnboardingFragment;
import com.apps.fatal.privacybrowser.onboarding.OnboardingFragment_MembersInjector;
import com.apps.fatal.privacybrowser.onboarding.OnboardingViewModel;
import com.apps.fatal.privacybrowser.onboarding.OnboardingViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.bottomsheet.CredentialsAutofillBottomSheet;
import com.apps.fatal.privacybrowser.ui.bottomsheet.CredentialsAutofillBottomSheet_MembersInjector;
import com.apps.fatal.privacybrowser.ui.bottomsheet.ImageMenuBottomSheetFragment;
import com.apps.fatal.privacybrowser.ui.bottomsheet.ImageMenuBottomSheetFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.bottomsheet.LinkMenuBottomSheetFragment;
import com.apps.fatal.privacybrowser.ui.bottomsheet.LinkMenuBottomSheetFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.bottomsheet.ShareBottomSheetFragment;
import com.apps.fatal.privacybrowser.ui.bottomsheet.ShareBottomSheetFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.BookmarksFragment;
import com.apps.fatal.privacybrowser.ui.fragments.BookmarksFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.ClearHistoryFragment;
import com.apps.fatal.privacybrowser.ui.fragments.ClearHistoryFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.ClearHistorySettingsFragment;
import com.apps.fatal.privacybrowser.ui.fragments.ClearHistorySettingsFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.DownloadsManagerFragment;
import com.apps.fatal.privacybrowser.ui.fragments.DownloadsManagerFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.HistoryFragment;
import com.apps.fatal.privacybrowser.ui.fragments.HistoryFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.HomePageSettingsFragment;
import com.apps.fatal.privacybrowser.ui.fragments.HomePageSettingsFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.MakeDefaultFragment;
import com.apps.fatal.privacybrowser.ui.fragments.MakeDefaultFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment;
import com.apps.fatal.privacybrowser.ui.fragments.PromoBannerFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.SearchInputFragment;
import com.apps.fatal.privacybrowser.ui.fragments.SearchInputFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.SubscriptionFragment2;
import com.apps.fatal.privacybrowser.ui.fragments.SubscriptionFragment2_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment;
import com.apps.fatal.privacybrowser.ui.fragments.TabFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.TabsFragment;
import com.apps.fatal.privacybrowser.ui.fragments.TabsFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.DevToolsFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.DevToolsFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.FeedbackFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.FeedbackFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.MenuTabFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.MenuTabFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.RadioGroupPickerFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.RadioGroupPickerFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.RateUsFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.RateUsFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.SettingsFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.SettingsFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools.DevToolsAdBlockFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools.DevToolsAdBlockFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools.DevToolsNotificationsFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools.DevToolsNotificationsFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools.DevToolsUiKitFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.dev_tools.DevToolsUiKitFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingLanguageFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingLanguageFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsClearHistoryFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsClearHistoryFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsFontSizeFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsFontSizeFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsSearchSystemFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsSearchSystemFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsSecurityFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.SettingsSecurityFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager.EditCredentialsFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager.EditCredentialsFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager.PasswordsManagerFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.password_manager.PasswordsManagerFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.CookiesSiteSettingFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.CookiesSiteSettingFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.ProtectedContentSettingFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.ProtectedContentSettingFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.SingleSiteSettingsFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.SingleSiteSettingsFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.WebSitesSettingsFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.WebSitesSettingsFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.WebsitesDataFragment;
import com.apps.fatal.privacybrowser.ui.fragments.menu.options.sites_settings.WebsitesDataFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.MoreContainerFragment;
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.MoreContainerFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.OpenedTabsContainerFragment;
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.OpenedTabsContainerFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.TabContainerFragment;
import com.apps.fatal.privacybrowser.ui.fragments.nav_tabs_containers.TabContainerFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecurityAdblockSettingBottomSheet;
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecurityAdblockSettingBottomSheet_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecurityBottomSheet;
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecurityBottomSheet_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecuritySslInfoBottomSheet;
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecuritySslInfoBottomSheet_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecurityViewModel;
import com.apps.fatal.privacybrowser.ui.fragments.security_bottomsheet.SecurityViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnFragment;
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnLocationFragment;
import com.apps.fatal.privacybrowser.ui.fragments.vpn.VpnLocationFragment_MembersInjector;
import com.apps.fatal.privacybrowser.ui.holders.CredentialsListItemHolder;
import com.apps.fatal.privacybrowser.ui.holders.CredentialsListItemHolder_MembersInjector;
import com.apps.fatal.privacybrowser.ui.holders.TabItemHolder;
import com.apps.fatal.privacybrowser.ui.holders.TabItemHolder_MembersInjector;
import com.apps.fatal.privacybrowser.ui.holders.TabsGroupItemHolder;
import com.apps.fatal.privacybrowser.ui.holders.TabsGroupItemHolder_MembersInjector;
import com.apps.fatal.privacybrowser.ui.holders.VpnLocationHolder;
import com.apps.fatal.privacybrowser.ui.holders.VpnLocationHolder_MembersInjector;
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.BottomAppBarViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.ClearHistoryViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.DownloadsManagerViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.DownloadsManagerViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.EditCredentialsViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.EditCredentialsViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.HistoryViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.HistoryViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.HomePageSettingsViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.HomePageSettingsViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.HomeTabViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.HomeTabViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.MainPagerViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.MainPagerViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.MenuTabViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.MenuTabViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.PlayerViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.PlayerViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.PromoBannerViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.PromoBannerViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.SearchInputViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.SearchInputViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsLanguageViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsLanguageViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.SettingsViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.TabViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.TabsViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.TabsViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.VpnViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.VpnViewModel_Factory;
import com.apps.fatal.privacybrowser.ui.viewmodels.WebsitesDataViewModel;
import com.apps.fatal.privacybrowser.ui.viewmodels.WebsitesDataViewModel_Factory;
import com.apps.fatal.vpn.VpnManagerImpl;
import com.apps.fatal.vpn.VpnManagerImpl_Factory;
import com.apps.fatal.vpn.dependencies.DataStoreStateStorage;
import com.apps.fatal.vpn.dependencies.DataStoreStateStorage_Factory;
import com.apps.fatal.vpn.dependencies.StateStorage;
import com.apps.fatal.vpn.di.VpnModule_Companion_ProvideStateStorageFactory;
import com.apps.fatal.vpn_domain.VpnManager;
import com.apps.fatal.vpn_domain.VpnUseCase;
import com.apps.fatal.vpn_domain.VpnUseCase_Factory;
import com.apps.fatal.vpn_domain.repositories.VpnRepository;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Holds no state and only hands out a Builder. The suppressed warnings cover the raw (Provider)
 * casts used below, which let an implementation's provider be used as the provider of its
 * interface type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerAppComponent {
  // The constructor is private, so the class is never instantiated and callers must go through
  // builder().
  private DaggerAppComponent() {
  }

  // Returns a new Builder on each call. Two builds, even over the same Application, give two
  // separate graphs, and each graph has its own cached singletons.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Collects the one required input, the Application. build() refuses to run until that input is
  // set.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until application(...) is called, and build() checks it before any wiring.
     */
    private Application application;

    @Override
    public Builder application(Application application) {
      // Preconditions.checkNotNull throws NullPointerException at once, so a null Application is
      // stopped here rather than failing later inside a provider.
      this.application = Preconditions.checkNotNull(application);
      // Returns this same builder so the calls can be chained before build().
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application(...) was never called, so the graph is never
      // wired over a missing Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build gets a new RetrofitModule instance, and every network provider of that graph
      // calls into this one module object.
      return new AppComponentImpl(new RetrofitModule(), application);
    }
  }

  // Holds every provider of the graph as a field. The constructor wires the providers through
  // initialize, and the inject methods read from them. A provider wrapped by DoubleCheck returns
  // the same object on every get() within this component, while a bare factory makes a new object
  // on each get().
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Wraps the Application given to the builder and returns that same instance on every get().
     */
    private Provider<Application> applicationProvider;

    /**
     * Not cached: each get() would build a new DatabaseImpl. It is read only through
     * databaseProvider, which keeps the first one.
     */
    private Provider<DatabaseImpl> databaseImplProvider;

    /**
     * Cached Context taken from the Application. The database and the VPN DataStore are both built
     * from it.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Cached DatabaseRepository made from the single Database. Every repository implementation
     * wired in initialize reads through this one instance.
     */
    private Provider<DatabaseRepository> provideDatabaseProvider;

    /**
     * The Database binding, backed by one cached DatabaseImpl.
     */
    private Provider<Database> databaseProvider;

    /**
     * Bare implementation factory that is read only through tabsRepoProvider.
     */
    private Provider<TabsRepositoryImpl> tabsRepositoryImplProvider;

    /**
     * Cached TabsRepository, the most widely injected object here. Activities, bottom sheets, list
     * holders, AutofillManager and many view models all receive this same instance.
     */
    private Provider<TabsRepository> tabsRepoProvider;

    /**
     * Not cached, so the main client and the VPN client each ask the module for a builder when
     * they are first built.
     */
    private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

    /**
     * Cached interceptor that is handed to both the main and the VPN HTTP clients.
     */
    private Provider<ChuckerInterceptor> provideChuckerProvider;

    /**
     * Cached main HTTP client, built from a builder and the shared interceptor.
     */
    private Provider<okhttp3.OkHttpClient> provideOkHttpProvider;

    private Provider<Gson> provideGsonProvider;

    /**
     * Cached converter built from the one cached Gson. Both Retrofit builders receive this same
     * converter.
     */
    private Provider<Converter.Factory> provideConverterFactoryProvider;

    /**
     * Cached Retrofit builder over the main client. BrowserApi and SearchSuggestionsApi are both
     * made from it.
     */
    private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

    /**
     * Cached BrowserApi used by the tabs, playlist, autofill and browser API repositories.
     */
    private Provider<BrowserApi> provideBrowserApiProvider;

    /**
     * Not cached: each get() builds a new TabViewModel over the shared tabs repository.
     */
    private Provider<TabViewModel> tabViewModelProvider;

    private Provider<PlaylistRepositoryImpl> playlistRepositoryImplProvider;

    /**
     * Cached PlaylistRepository shared by MainPagerViewModel and PlayerViewModel.
     */
    private Provider<PlaylistRepository> playlistRepoProvider;

    private Provider<MainPagerViewModel> mainPagerViewModelProvider;

    private Provider<PlayerViewModel> playerViewModelProvider;

    /**
     * Cached DataStore of Preferences made from the Context. The VPN state storage is built over
     * it.
     */
    private Provider<DataStore<Preferences>> provideStateStorageProvider;

    /**
     * Bare factory that is read only through the StateStorage binding below.
     */
    private Provider<DataStoreStateStorage> dataStoreStateStorageProvider;

    /**
     * Cached StateStorage. VpnManagerImpl and App receive the same instance.
     */
    private Provider<StateStorage> bindVpnStateManager$vpn_releaseProvider;

    private Provider<VpnManagerImpl> vpnManagerImplProvider;

    /**
     * Cached VpnManager built over the shared StateStorage and fed into VpnUseCase.
     */
    private Provider<VpnManager> bindVpnManager$vpn_releaseProvider;

    /**
     * Cached Retrofit builder for VPN calls. It is built on the VPN client, not the main one, but
     * shares the converter.
     */
    private Provider<Retrofit.Builder> provideRetrofitBuilderVpnProvider;

    /**
     * Cached VPN HTTP client, made by its own module method from the same builder provider and
     * interceptor as the main client.
     */
    private Provider<okhttp3.OkHttpClient> provideOkHttpVpnProvider;

    /**
     * Cached VpnApi made from the VPN Retrofit builder.
     */
    private Provider<VpnApi> provideVpnApiProvider;

    private Provider<VpnRepositoryImpl> vpnRepositoryImplProvider;

    /**
     * Cached VpnRepository over the VpnApi and the database. VpnUseCase, BrowserApiRepositoryImpl,
     * SettingsViewModel and MainActivity use it.
     */
    private Provider<VpnRepository> vpnRepoProvider;

    /**
     * Cached VpnUseCase that joins the VpnManager and the VpnRepository. View models, several
     * fragments, MainActivity and VpnLocationHolder share it.
     */
    private Provider<VpnUseCase> vpnUseCaseProvider;

    private Provider<HomeTabViewModel> homeTabViewModelProvider;

    private Provider<HistoryViewModel> historyViewModelProvider;

    private Provider<GroupsRepositoryImpl> groupsRepositoryImplProvider;

    /**
     * Cached GroupsRepository over the database, used only by TabsViewModel.
     */
    private Provider<GroupsRepository> groupsRepoProvider;

    private Provider<OpenedTabsRepositoryImpl> openedTabsRepositoryImplProvider;

    /**
     * Cached OpenedTabsRepository, read only to build the OpenedTabsManager.
     */
    private Provider<OpenedTabsRepository> openedTabsRepoProvider;

    /**
     * Cached OpenedTabsManager made by AppModule from the opened tabs repository. The
     * inject(OpenedTabsManager) method sets nothing on it.
     */
    private Provider<OpenedTabsManager> provideOpenedTabsManagerProvider;

    private Provider<TabsViewModel> tabsViewModelProvider;

    private Provider<ClearHistoryViewModel> clearHistoryViewModelProvider;

    private Provider<MenuTabViewModel> menuTabViewModelProvider;

    private Provider<BrowserApiRepositoryImpl> browserApiRepositoryImplProvider;

    /**
     * Cached BrowserApiRepository. It draws on the browser, VPN and suggestions APIs, the VPN
     * repository and the database.
     */
    private Provider<BrowserApiRepository> browserRepoProvider;

    /**
     * Cached SearchSuggestionsApi made from the main Retrofit builder.
     */
    private Provider<SearchSuggestionsApi> provideSuggestionsApiProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SearchInputViewModel> searchInputViewModelProvider;

    private Provider<VpnViewModel> vpnViewModelProvider;

    private Provider<AutofillRepositoryImpl> autofillRepositoryImplProvider;

    /**
     * Cached AutofillRepository. The clear history, settings and edit credentials view models use
     * it, as do AutofillManager and the credentials autofill sheet.
     */
    private Provider<AutofillRepository> autofillRepoProvider;

    private Provider<EditCredentialsViewModel> editCredentialsViewModelProvider;

    /**
     * Kept as the concrete MainViewModel_Factory rather than a Provider, because
     * createFactoryProvider in initialize takes it in that form.
     */
    private MainViewModel_Factory mainViewModelProvider;

    /**
     * Provider of MainViewModel.Factory, the only value in the saved-state factory map.
     */
    private Provider<MainViewModel.Factory> factoryProvider;

    private AppComponentImpl(RetrofitModule retrofitModuleParam, Application applicationParam) {
      // The module and the Application live on only inside the providers that initialize creates,
      // not in fields of their own.
      initialize(retrofitModuleParam, applicationParam);

    }

    /**
     * Builds a new 20-entry map from view model class to provider on each call. Twelve entries
     * reuse providers wired in initialize. The other eight come from Factory.create() with no
     * arguments, so those view models get no injected inputs. Guava's build() throws
     * IllegalArgumentException if a class key is put twice, so a new view model needs a new,
     * unused key. The expected size of 20 only presizes the builder and sets no limit.
     */
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>builderWithExpectedSize(20).put(TabViewModel.class, (Provider) tabViewModelProvider).put(MainPagerViewModel.class, (Provider) mainPagerViewModelProvider).put(PlayerViewModel.class, (Provider) playerViewModelProvider).put(HomeTabViewModel.class, (Provider) homeTabViewModelProvider).put(HomePageSettingsViewModel.class, (Provider) HomePageSettingsViewModel_Factory.create()).put(HistoryViewModel.class, (Provider) historyViewModelProvider).put(TabsViewModel.class, (Provider) tabsViewModelProvider).put(WebsitesDataViewModel.class, (Provider) WebsitesDataViewModel_Factory.create()).put(ClearHistoryViewModel.class, (Provider) clearHistoryViewModelProvider).put(MenuTabViewModel.class, (Provider) menuTabViewModelProvider).put(SettingsViewModel.class, (Provider) settingsViewModelProvider).put(SettingsLanguageViewModel.class, (Provider) SettingsLanguageViewModel_Factory.create()).put(SearchInputViewModel.class, (Provider) searchInputViewModelProvider).put(VpnViewModel.class, (Provider) vpnViewModelProvider).put(EditCredentialsViewModel.class, (Provider) editCredentialsViewModelProvider).put(OnboardingViewModel.class, (Provider) OnboardingViewModel_Factory.create()).put(PromoBannerViewModel.class, (Provider) PromoBannerViewModel_Factory.create()).put(DownloadsManagerViewModel.class, (Provider) DownloadsManagerViewModel_Factory.create()).put(BottomAppBarViewModel.class, (Provider) BottomAppBarViewModel_Factory.create()).put(SecurityViewModel.class, (Provider) SecurityViewModel_Factory.create()).build();
    }

    /**
     * Each call wraps a freshly built map in a new BaseViewModelFactory, so every inject method
     * below gets its own factory object. All those factories point at the same field providers, so
     * cached repositories stay shared across screens.
     */
    private BaseViewModelFactory baseViewModelFactory() {
      return new BaseViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * A one-entry map: MainViewModel is the only class routed to a
     * SavedStateViewModelFactorySupport provider, here factoryProvider.
     */
    private Map<Class<? extends ViewModel>, javax.inject.Provider<SavedStateViewModelFactorySupport<? extends ViewModel>>> mapOfClassOfAndProviderOfSavedStateViewModelFactorySupportOf(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<SavedStateViewModelFactorySupport<? extends ViewModel>>>of(MainViewModel.class, (Provider) factoryProvider);
    }

    /**
     * Built anew on each call, like baseViewModelFactory. Only injectMainActivity asks for one.
     */
    private BaseSavedStateViewModelFactory baseSavedStateViewModelFactory() {
      return new BaseSavedStateViewModelFactory(mapOfClassOfAndProviderOfSavedStateViewModelFactorySupportOf());
    }

    /**
     * Sets every provider field exactly once. It only links factories to their input providers, so
     * none of the provided objects is built here. A later get() walks down the chain. For example,
     * the first vpnUseCaseProvider.get() builds the DataStore, DataStoreStateStorage and
     * VpnManagerImpl, then the VPN client, the VPN Retrofit builder, VpnApi, the database chain
     * and VpnRepositoryImpl, and finally VpnUseCase, caching each object that is wrapped in
     * DoubleCheck.
     */
    private void initialize(final RetrofitModule retrofitModuleParam,
        final Application applicationParam) {
      // Each provider is created only after the providers it depends on.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // The Context comes from the Application once and is cached. It must exist before the
      // database and DataStore lines that read this field.
      this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(applicationProvider));
      // Receives the Context provider rather than a Context, so no Context is requested until a
      // DatabaseImpl is first needed.
      this.databaseImplProvider = DatabaseImpl_Factory.create(AppComponentImpl.this.provideContextProvider);
      // DoubleCheck turns the bare DatabaseImpl factory into a single Database. The raw cast is
      // what lets the implementation's provider serve as a Provider of Database.
      this.databaseProvider = DoubleCheck.provider((Provider) databaseImplProvider);
      // DatabaseModule turns that one Database into a DatabaseRepository, cached so that all
      // repositories share it.
      this.provideDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(databaseProvider));
      // Left uncached on purpose of the wiring: both the main client here and the VPN client below
      // draw from this provider separately.
      this.provideOkHttpBuilderProvider = RetrofitModule_ProvideOkHttpBuilderFactory.create(retrofitModuleParam);
      // One interceptor, cached, is passed to both clients.
      this.provideChuckerProvider = DoubleCheck.provider(RetrofitModule_ProvideChuckerFactory.create(retrofitModuleParam));
      // Reads the two providers set just above. If it ran before them, it would receive null
      // fields.
      this.provideOkHttpProvider = DoubleCheck.provider(RetrofitModule_ProvideOkHttpFactory.create(retrofitModuleParam, provideOkHttpBuilderProvider, provideChuckerProvider));
      this.provideGsonProvider = DoubleCheck.provider(RetrofitModule_ProvideGsonFactory.create(retrofitModuleParam));
      // The converter reads the cached Gson, so both Retrofit builders convert with the same Gson
      // instance.
      this.provideConverterFactoryProvider = DoubleCheck.provider(RetrofitModule_ProvideConverterFactoryFactory.create(retrofitModuleParam, provideGsonProvider));
      // Main Retrofit builder over the main client and the shared converter.
      this.provideRetrofitBuilderProvider = DoubleCheck.provider(RetrofitModule_ProvideRetrofitBuilderFactory.create(retrofitModuleParam, provideOkHttpProvider, provideConverterFactoryProvider));
      // BrowserApi is made from the main builder. The tabs, playlist, autofill and browser
      // repositories below read it.
      this.provideBrowserApiProvider = DoubleCheck.provider(RetrofitModule_ProvideBrowserApiFactory.create(retrofitModuleParam, provideRetrofitBuilderProvider));
      // Its arguments are the database first, then the API, matching the factory's parameter
      // order. The playlist line below takes them the other way round.
      this.tabsRepositoryImplProvider = TabsRepositoryImpl_Factory.create(provideDatabaseProvider, provideBrowserApiProvider);
      // Caches the single TabsRepositoryImpl as the TabsRepository binding.
      this.tabsRepoProvider = DoubleCheck.provider((Provider) tabsRepositoryImplProvider);
      this.tabViewModelProvider = TabViewModel_Factory.create(tabsRepoProvider);
      // Here the API comes first and the database second, following
      // PlaylistRepositoryImpl_Factory's order.
      this.playlistRepositoryImplProvider = PlaylistRepositoryImpl_Factory.create(provideBrowserApiProvider, provideDatabaseProvider);
      this.playlistRepoProvider = DoubleCheck.provider((Provider) playlistRepositoryImplProvider);
      // MainPagerViewModel and PlayerViewModel each get new instances per get(), but both read the
      // same cached playlist repository.
      this.mainPagerViewModelProvider = MainPagerViewModel_Factory.create(playlistRepoProvider);
      this.playerViewModelProvider = PlayerViewModel_Factory.create(playlistRepoProvider);
      // A DataStore is made once from the Context and cached, and the state storage below wraps
      // it.
      this.provideStateStorageProvider = DoubleCheck.provider(VpnModule_Companion_ProvideStateStorageFactory.create(provideContextProvider));
      this.dataStoreStateStorageProvider = DataStoreStateStorage_Factory.create(provideStateStorageProvider);
      // Binds the cached DataStoreStateStorage as StateStorage. VpnManagerImpl and App both read
      // it.
      this.bindVpnStateManager$vpn_releaseProvider = DoubleCheck.provider((Provider) dataStoreStateStorageProvider);
      this.vpnManagerImplProvider = VpnManagerImpl_Factory.create(bindVpnStateManager$vpn_releaseProvider);
      // Binds the cached VpnManagerImpl as VpnManager, which is needed by VpnUseCase below.
      this.bindVpnManager$vpn_releaseProvider = DoubleCheck.provider((Provider) vpnManagerImplProvider);
      // The VPN client is built by a separate module method from the same builder provider and the
      // same interceptor as the main client.
      this.provideOkHttpVpnProvider = DoubleCheck.provider(RetrofitModule_ProvideOkHttpVpnFactory.create(retrofitModuleParam, provideOkHttpBuilderProvider, provideChuckerProvider));
      // Must follow the line above, since it reads provideOkHttpVpnProvider. Earlier, that field
      // would still be null. Field declaration order does not matter; only the order of these
      // assignments does.
      this.provideRetrofitBuilderVpnProvider = DoubleCheck.provider(RetrofitModule_ProvideRetrofitBuilderVpnFactory.create(retrofitModuleParam, provideOkHttpVpnProvider, provideConverterFactoryProvider));
      // VpnApi comes from the VPN builder, not the main one.
      this.provideVpnApiProvider = DoubleCheck.provider(RetrofitModule_ProvideVpnApiFactory.create(retrofitModuleParam, provideRetrofitBuilderVpnProvider));
      // VpnRepositoryImpl joins the VpnApi with the shared database.
      this.vpnRepositoryImplProvider = VpnRepositoryImpl_Factory.create(provideVpnApiProvider, provideDatabaseProvider);
      this.vpnRepoProvider = DoubleCheck.provider((Provider) vpnRepositoryImplProvider);
      // VpnUseCase is cached and needs both the VpnManager and the VpnRepository bindings set
      // above.
      this.vpnUseCaseProvider = DoubleCheck.provider(VpnUseCase_Factory.create(bindVpnManager$vpn_releaseProvider, vpnRepoProvider));
      // HomeTabViewModel takes the tabs repository and the VPN use case. A new one is built per
      // get().
      this.homeTabViewModelProvider = HomeTabViewModel_Factory.create(tabsRepoProvider, vpnUseCaseProvider);
      this.historyViewModelProvider = HistoryViewModel_Factory.create(tabsRepoProvider);
      // The groups repository reads only the database.
      this.groupsRepositoryImplProvider = GroupsRepositoryImpl_Factory.create(provideDatabaseProvider);
      this.groupsRepoProvider = DoubleCheck.provider((Provider) groupsRepositoryImplProvider);
      // The opened tabs repository also reads only the database, and is cached on the next line.
      this.openedTabsRepositoryImplProvider = OpenedTabsRepositoryImpl_Factory.create(provideDatabaseProvider);
      this.openedTabsRepoProvider = DoubleCheck.provider((Provider) openedTabsRepositoryImplProvider);
      // AppModule makes the OpenedTabsManager from the cached opened tabs repository, and
      // DoubleCheck keeps that first manager.
      this.provideOpenedTabsManagerProvider = DoubleCheck.provider(AppModule_ProvideOpenedTabsManagerFactory.create(openedTabsRepoProvider));
      // TabsViewModel needs the groups repository and the OpenedTabsManager, so it comes after
      // both.
      this.tabsViewModelProvider = TabsViewModel_Factory.create(groupsRepoProvider, provideOpenedTabsManagerProvider);
      // MenuTabViewModel depends only on the VPN use case.
      this.menuTabViewModelProvider = MenuTabViewModel_Factory.create(vpnUseCaseProvider);
      // Autofill needs the database and the BrowserApi. It is wired before the clear history line,
      // which reads autofillRepoProvider, even though its fields are declared later.
      this.autofillRepositoryImplProvider = AutofillRepositoryImpl_Factory.create(provideDatabaseProvider, provideBrowserApiProvider);
      this.autofillRepoProvider = DoubleCheck.provider((Provider) autofillRepositoryImplProvider);
      // Needs the tabs repository, the autofill repository and the OpenedTabsManager, all set
      // above.
      this.clearHistoryViewModelProvider = ClearHistoryViewModel_Factory.create(tabsRepoProvider, autofillRepoProvider, provideOpenedTabsManagerProvider);
      // Suggestions use the main Retrofit builder, so they go through the main client rather than
      // the VPN client.
      this.provideSuggestionsApiProvider = DoubleCheck.provider(RetrofitModule_ProvideSuggestionsApiFactory.create(retrofitModuleParam, provideRetrofitBuilderProvider));
      // Takes five inputs: the browser API, the VPN API, the VPN repository, the suggestions API
      // and the database. The suggestions line above must run first.
      this.browserApiRepositoryImplProvider = BrowserApiRepositoryImpl_Factory.create(provideBrowserApiProvider, provideVpnApiProvider, (Provider) vpnRepoProvider, provideSuggestionsApiProvider, provideDatabaseProvider);
      this.browserRepoProvider = DoubleCheck.provider((Provider) browserApiRepositoryImplProvider);
      // SettingsViewModel draws on the VPN repository, VPN use case, autofill, tabs and browser
      // repositories. Each of these is cached, so it sees the same objects as the screens.
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(vpnRepoProvider, vpnUseCaseProvider, autofillRepoProvider, tabsRepoProvider, browserRepoProvider);
      // SearchInputViewModel uses the tabs repository and the browser API repository.
      this.searchInputViewModelProvider = SearchInputViewModel_Factory.create(tabsRepoProvider, browserRepoProvider);
      this.vpnViewModelProvider = VpnViewModel_Factory.create(vpnUseCaseProvider);
      // EditCredentialsViewModel uses the autofill and tabs repositories.
      this.editCredentialsViewModelProvider = EditCredentialsViewModel_Factory.create(autofillRepoProvider, tabsRepoProvider);
      // Builds the plain MainViewModel factory over the tabs repository, VPN use case,
      // OpenedTabsManager and browser repository. It is not a Provider and is not cached.
      this.mainViewModelProvider = MainViewModel_Factory.create(tabsRepoProvider, vpnUseCaseProvider, provideOpenedTabsManagerProvider, browserRepoProvider);
      // Wraps the plain factory into a provider of MainViewModel.Factory. This is the only value
      // the saved-state map in baseSavedStateViewModelFactory hands out.
      this.factoryProvider = MainViewModel_Factory_Impl.createFactoryProvider(mainViewModelProvider);
    }

    /**
     * Accepts any Activity but sets nothing on it. Java picks an overload by the argument's static
     * type, so a MainActivity passed as a plain Activity lands here and stays empty.
     */
    @Override
    public void inject(Activity activity) {
    }

    /**
     * Sets nothing. As with the Activity overload, a fragment passed with the static type Fragment
     * reaches here instead of its own overload.
     */
    @Override
    public void inject(Fragment fragment) {
    }

    /**
     * Fills MainActivity through injectMainActivity. Its return value is discarded.
     */
    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }

    @Override
    public void inject(OnboardingActivity activity) {
      injectOnboardingActivity(activity);
    }

    @Override
    public void inject(OnboardingFragment onboardingFragment) {
      injectOnboardingFragment(onboardingFragment);
    }

    @Override
    public void inject(PromoBannerFragment promoBannerFragment) {
      injectPromoBannerFragment(promoBannerFragment);
    }

    /**
     * Fills the App object. The cached providers it reads are the same ones later given to
     * activities and fragments.
     */
    @Override
    public void inject(App app) {
      injectApp(app);
    }

    /**
     * The overloads from here down each forward to a matching private inject method and ignore the
     * instance it returns.
     */
    @Override
    public void inject(TabFragment tabFragment) {
      injectTabFragment(tabFragment);
    }

    @Override
    public void inject(HomePageSettingsFragment homePageSettingsFragment) {
      injectHomePageSettingsFragment(homePageSettingsFragment);
    }

    @Override
    public void inject(HistoryFragment historyFragment) {
      injectHistoryFragment(historyFragment);
    }

    @Override
    public void inject(ClearHistoryFragment clearHistoryFragment) {
      injectClearHistoryFragment(clearHistoryFragment);
    }

    @Override
    public void inject(ClearHistorySettingsFragment clearHistorySettingsFragment) {
      injectClearHistorySettingsFragment(clearHistorySettingsFragment);
    }

    @Override
    public void inject(BookmarksFragment bookmarksFragment) {
      injectBookmarksFragment(bookmarksFragment);
    }

    @Override
    public void inject(TabsFragment tabsFragment) {
      injectTabsFragment(tabsFragment);
    }

    @Override
    public void inject(MenuTabFragment menuTabFragment) {
      injectMenuTabFragment(menuTabFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(SettingsSearchSystemFragment settingsSearchSystemFragment) {
      injectSettingsSearchSystemFragment(settingsSearchSystemFragment);
    }

    @Override
    public void inject(SettingLanguageFragment settingLanguageFragment) {
      injectSettingLanguageFragment(settingLanguageFragment);
    }

    @Override
    public void inject(RadioGroupPickerFragment radioGroupPickerFragment) {
      injectRadioGroupPickerFragment(radioGroupPickerFragment);
    }

    @Override
    public void inject(SettingsFontSizeFragment settingsFontSizeFragment) {
      injectSettingsFontSizeFragment(settingsFontSizeFragment);
    }

    @Override
    public void inject(DevToolsFragment devToolsFragment) {
      injectDevToolsFragment(devToolsFragment);
    }

    @Override
    public void inject(DevToolsUiKitFragment devToolsUiKitFragment) {
      injectDevToolsUiKitFragment(devToolsUiKitFragment);
    }

    @Override
    public void inject(DevToolsNotificationsFragment devToolsNotificationFragment) {
      injectDevToolsNotificationsFragment(devToolsNotificationFragment);
    }

    @Override
    public void inject(DevToolsAdBlockFragment devToolsAdBlockFragment) {
      injectDevToolsAdBlockFragment(devToolsAdBlockFragment);
    }

    @Override
    public void inject(SettingsSecurityFragment settingsSecurityFragment) {
      injectSettingsSecurityFragment(settingsSecurityFragment);
    }

    @Override
    public void inject(SettingsClearHistoryFragment settingsClearHistoryFragment) {
      injectSettingsClearHistoryFragment(settingsClearHistoryFragment);
    }

    @Override
    public void inject(SearchInputFragment searchInputFragment) {
      injectSearchInputFragment(searchInputFragment);
    }

    @Override
    public void inject(VpnLocationHolder vpnLocationHolder) {
      injectVpnLocationHolder(vpnLocationHolder);
    }

    @Override
    public void inject(VpnFragment vpnFragment) {
      injectVpnFragment(vpnFragment);
    }

    @Override
    public void inject(VpnLocationFragment vpnLocationFragment) {
      injectVpnLocationFragment(vpnLocationFragment);
    }

    @Override
    public void inject(PasswordsManagerFragment passwordsManagerFragment) {
      injectPasswordsManagerFragment(passwordsManagerFragment);
    }

    @Override
    public void inject(EditCredentialsFragment editCredentialsFragment) {
      injectEditCredentialsFragment(editCredentialsFragment);
    }

    @Override
    public void inject(FeedbackFragment feedbackFragment) {
      injectFeedbackFragment(feedbackFragment);
    }

    @Override
    public void inject(RateUsFragment rateUsFragment) {
      injectRateUsFragment(rateUsFragment);
    }

    @Override
    public void inject(MakeDefaultFragment makeDefaultFragment) {
      injectMakeDefaultFragment(makeDefaultFragment);
    }

    @Override
    public void inject(CredentialsAutofillBottomSheet credentialsAutofillBottomSheet) {
      injectCredentialsAutofillBottomSheet(credentialsAutofillBottomSheet);
    }

    @Override
    public void inject(ImageMenuBottomSheetFragment imageMenuBottomSheetFragment) {
      injectImageMenuBottomSheetFragment(imageMenuBottomSheetFragment);
    }

    @Override
    public void inject(ShareBottomSheetFragment shareBottomSheet) {
      injectShareBottomSheetFragment(shareBottomSheet);
    }

    @Override
    public void inject(LinkMenuBottomSheetFragment linkMenuBottomSheetFragment) {
      injectLinkMenuBottomSheetFragment(linkMenuBottomSheetFragment);
    }

    /**
     * Sets no fields on the manager. The instances the graph hands out are built by AppModule
     * through provideOpenedTabsManagerProvider instead.
     */
    @Override
    public void inject(OpenedTabsManager openedTabsManager) {
    }

    /**
     * Gives AutofillManager the tabs and autofill repositories and the OpenedTabsManager.
     */
    @Override
    public void inject(AutofillManager autofillManager) {
      injectAutofillManager(autofillManager);
    }

    @Override
    public void inject(WebSitesSettingsFragment webSitesSettingsFragment) {
      injectWebSitesSettingsFragment(webSitesSettingsFragment);
    }

    @Override
    public void inject(SubscriptionFragment2 subscriptionFragment2) {
      injectSubscriptionFragment2(subscriptionFragment2);
    }

    @Override
    public void inject(TabContainerFragment tabContainerFragment) {
      injectTabContainerFragment(tabContainerFragment);
    }

    @Override
    public void inject(MoreContainerFragment moreContainerFragment) {
      injectMoreContainerFragment(moreContainerFragment);
    }

    @Override
    public void inject(OpenedTabsContainerFragment openedTabsContainerFragment) {
      injectOpenedTabsContainerFragment(openedTabsContainerFragment);
    }

    @Override
    public void inject(CookiesSiteSettingFragment cookiesSiteSettingFragment) {
      injectCookiesSiteSettingFragment(cookiesSiteSettingFragment);
    }

    @Override
    public void inject(ProtectedContentSettingFragment protectedContentSettingFragment) {
      injectProtectedContentSettingFragment(protectedContentSettingFragment);
    }

    @Override
    public void inject(WebsitesDataFragment websitesDataFragment) {
      injectWebsitesDataFragment(websitesDataFragment);
    }

    @Override
    public void inject(SingleSiteSettingsFragment singleSiteSettingsFragment) {
      injectSingleSiteSettingsFragment(singleSiteSettingsFragment);
    }

    @Override
    public void inject(DownloadsManagerFragment downloadsManagerFragment) {
      injectDownloadsManagerFragment(downloadsManagerFragment);
    }

    @Override
    public void inject(TabItemHolder tabItemHolder) {
      injectTabItemHolder(tabItemHolder);
    }

    @Override
    public void inject(TabsGroupItemHolder tabsGroupItemHolder) {
      injectTabsGroupItemHolder(tabsGroupItemHolder);
    }

    @Override
    public void inject(CredentialsListItemHolder credentialsListItemHolder) {
      injectCredentialsListItemHolder(credentialsListItemHolder);
    }

    @Override
    public void inject(SecurityBottomSheet securityBottomSheet) {
      injectSecurityBottomSheet(securityBottomSheet);
    }

    @Override
    public void inject(SecuritySslInfoBottomSheet securitySslInfoBottomSheet) {
      injectSecuritySslInfoBottomSheet(securitySslInfoBottomSheet);
    }

    @Override
    public void inject(SecurityAdblockSettingBottomSheet securityAdblockSettingBottomSheet) {
      injectSecurityAdblockSettingBottomSheet(securityAdblockSettingBottomSheet);
    }

    /**
     * MainActivity gets the widest set of members: both view model factories, the
     * OpenedTabsManager, the VpnRepository and the VpnUseCase. If these get() calls are the first
     * in the process, they build those chains on the calling thread.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      // MainActivity is the only target that receives the saved-state factory. That factory can
      // produce MainViewModel, which no plain view model map holds.
      MainActivity_MembersInjector.injectSavedStateViewModelFactory(instance, baseSavedStateViewModelFactory());
      MainActivity_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      // The VpnRepository here is the same cached object that VpnUseCase wraps, so the activity
      // and the use case see one repository.
      MainActivity_MembersInjector.injectVpnRepository(instance, vpnRepoProvider.get());
      MainActivity_MembersInjector.injectVpnUseCase(instance, vpnUseCaseProvider.get());
      // Returning the instance allows chaining. The public inject(MainActivity) ignores it, as do
      // the other overloads.
      return instance;
    }

    /**
     * The splash screen gets only the cached TabsRepository. If this get() is the first, it builds
     * the database and main network chain behind it.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      SplashScreenActivity_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      return instance;
    }

    /**
     * Gets the same cached TabsRepository instance as the splash screen.
     */
    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      OnboardingActivity_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      return instance;
    }

    /**
     * Gets a view model factory, which maps OnboardingViewModel to a factory with no inputs.
     */
    private OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
      OnboardingFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * Gets a view model factory, which maps PromoBannerViewModel to a factory with no inputs.
     */
    private PromoBannerFragment injectPromoBannerFragment(PromoBannerFragment instance) {
      PromoBannerFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * App receives the browser and tabs repositories, the OpenedTabsManager and the StateStorage.
     * These are the same instances VpnManagerImpl and the screens use, because every one of these
     * providers is cached.
     */
    private App injectApp(App instance) {
      App_MembersInjector.injectBrowserApiRepository(instance, browserRepoProvider.get());
      App_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      App_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      // This StateStorage is the very instance inside VpnManagerImpl, so App and the VPN manager
      // share one store.
      App_MembersInjector.injectStateStorage(instance, bindVpnStateManager$vpn_releaseProvider.get());
      return instance;
    }

    /**
     * The tab fragment gets the shared VpnUseCase, a new view model factory and the shared
     * OpenedTabsManager.
     */
    private TabFragment injectTabFragment(TabFragment instance) {
      TabFragment_MembersInjector.injectVpnUseCase(instance, vpnUseCaseProvider.get());
      TabFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      TabFragment_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      return instance;
    }

    /**
     * One of many targets that receive only a new BaseViewModelFactory. These fragments get all
     * their data through the view models that factory builds.
     */
    private HomePageSettingsFragment injectHomePageSettingsFragment(
        HomePageSettingsFragment instance) {
      HomePageSettingsFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * History also gets the OpenedTabsManager next to its view model factory.
     */
    private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
      HistoryFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      HistoryFragment_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      return instance;
    }

    private ClearHistoryFragment injectClearHistoryFragment(ClearHistoryFragment instance) {
      ClearHistoryFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private ClearHistorySettingsFragment injectClearHistorySettingsFragment(
        ClearHistorySettingsFragment instance) {
      ClearHistorySettingsFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * Bookmarks get a view model factory and the shared OpenedTabsManager.
     */
    private BookmarksFragment injectBookmarksFragment(BookmarksFragment instance) {
      BookmarksFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      BookmarksFragment_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      return instance;
    }

    /**
     * The tabs list gets a view model factory, and TabsViewModel itself is built with the groups
     * repository and the OpenedTabsManager. Both the fragment and its view model therefore hold
     * the same manager.
     */
    private TabsFragment injectTabsFragment(TabsFragment instance) {
      TabsFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      TabsFragment_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      return instance;
    }

    /**
     * The menu fragment and the MenuTabViewModel it can obtain both reach the one cached
     * VpnUseCase.
     */
    private MenuTabFragment injectMenuTabFragment(MenuTabFragment instance) {
      MenuTabFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      MenuTabFragment_MembersInjector.injectVpnUseCase(instance, vpnUseCaseProvider.get());
      return instance;
    }

    /**
     * Settings gets only a view model factory. SettingsViewModel, built through it, holds the five
     * shared repositories and use cases.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private SettingsSearchSystemFragment injectSettingsSearchSystemFragment(
        SettingsSearchSystemFragment instance) {
      SettingsSearchSystemFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private SettingLanguageFragment injectSettingLanguageFragment(
        SettingLanguageFragment instance) {
      SettingLanguageFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private RadioGroupPickerFragment injectRadioGroupPickerFragment(
        RadioGroupPickerFragment instance) {
      RadioGroupPickerFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private SettingsFontSizeFragment injectSettingsFontSizeFragment(
        SettingsFontSizeFragment instance) {
      SettingsFontSizeFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * Dev tools get a view model factory plus direct access to the cached VpnUseCase.
     */
    private DevToolsFragment injectDevToolsFragment(DevToolsFragment instance) {
      DevToolsFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      DevToolsFragment_MembersInjector.injectVpnUseCase(instance, vpnUseCaseProvider.get());
      return instance;
    }

    private DevToolsUiKitFragment injectDevToolsUiKitFragment(DevToolsUiKitFragment instance) {
      DevToolsUiKitFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private DevToolsNotificationsFragment injectDevToolsNotificationsFragment(
        DevToolsNotificationsFragment instance) {
      DevToolsNotificationsFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private DevToolsAdBlockFragment injectDevToolsAdBlockFragment(DevToolsAdBlockFragment instance) {
      DevToolsAdBlockFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private SettingsSecurityFragment injectSettingsSecurityFragment(
        SettingsSecurityFragment instance) {
      SettingsSecurityFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private SettingsClearHistoryFragment injectSettingsClearHistoryFragment(
        SettingsClearHistoryFragment instance) {
      SettingsClearHistoryFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * The setter used here is named injectBaseViewModelFactory, unlike the injectViewModelFactory
     * used elsewhere, so it follows this fragment's own member name.
     */
    private SearchInputFragment injectSearchInputFragment(SearchInputFragment instance) {
      SearchInputFragment_MembersInjector.injectBaseViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * The VPN location holder gets only the VpnUseCase and no view model factory, so every row
     * shares the single cached use case.
     */
    private VpnLocationHolder injectVpnLocationHolder(VpnLocationHolder instance) {
      VpnLocationHolder_MembersInjector.injectVpnUseCase(instance, vpnUseCaseProvider.get());
      return instance;
    }

    /**
     * The VPN fragment gets a view model factory and the VpnUseCase. VpnViewModel wraps that same
     * use case.
     */
    private VpnFragment injectVpnFragment(VpnFragment instance) {
      VpnFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      VpnFragment_MembersInjector.injectVpnUseCase(instance, vpnUseCaseProvider.get());
      return instance;
    }

    private VpnLocationFragment injectVpnLocationFragment(VpnLocationFragment instance) {
      VpnLocationFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private PasswordsManagerFragment injectPasswordsManagerFragment(
        PasswordsManagerFragment instance) {
      PasswordsManagerFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * Gets a view model factory that can build EditCredentialsViewModel over the shared autofill
     * and tabs repositories.
     */
    private EditCredentialsFragment injectEditCredentialsFragment(
        EditCredentialsFragment instance) {
      EditCredentialsFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
      FeedbackFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private RateUsFragment injectRateUsFragment(RateUsFragment instance) {
      RateUsFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private MakeDefaultFragment injectMakeDefaultFragment(MakeDefaultFragment instance) {
      MakeDefaultFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * The credentials autofill sheet receives the same three members as AutofillManager: the tabs
     * repository, the autofill repository and the OpenedTabsManager.
     */
    private CredentialsAutofillBottomSheet injectCredentialsAutofillBottomSheet(
        CredentialsAutofillBottomSheet instance) {
      CredentialsAutofillBottomSheet_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      CredentialsAutofillBottomSheet_MembersInjector.injectAutofillRepository(instance, autofillRepoProvider.get());
      CredentialsAutofillBottomSheet_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      return instance;
    }

    /**
     * The share sheet gets the tabs repository and the OpenedTabsManager, but no view model
     * factory.
     */
    private ShareBottomSheetFragment injectShareBottomSheetFragment(
        ShareBottomSheetFragment instance) {
      ShareBottomSheetFragment_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      ShareBottomSheetFragment_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      return instance;
    }

    /**
     * The image menu sheet gets only the cached TabsRepository.
     */
    private ImageMenuBottomSheetFragment injectImageMenuBottomSheetFragment(
        ImageMenuBottomSheetFragment instance) {
      ImageMenuBottomSheetFragment_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      return instance;
    }

    /**
     * The link menu sheet, like the image menu sheet, gets only the cached TabsRepository.
     */
    private LinkMenuBottomSheetFragment injectLinkMenuBottomSheetFragment(
        LinkMenuBottomSheetFragment instance) {
      LinkMenuBottomSheetFragment_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      return instance;
    }

    /**
     * Because the providers are cached, the repositories this helper receives are the objects that
     * the credentials sheet and the view models also hold.
     */
    private AutofillManager injectAutofillManager(AutofillManager instance) {
      AutofillManager_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      AutofillManager_MembersInjector.injectAutofillRepository(instance, autofillRepoProvider.get());
      AutofillManager_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      return instance;
    }

    private WebSitesSettingsFragment injectWebSitesSettingsFragment(
        WebSitesSettingsFragment instance) {
      WebSitesSettingsFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * Gets a view model factory like the other settings screens.
     */
    private SubscriptionFragment2 injectSubscriptionFragment2(SubscriptionFragment2 instance) {
      SubscriptionFragment2_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * The container fragments from here on each get only a new view model factory.
     */
    private TabContainerFragment injectTabContainerFragment(TabContainerFragment instance) {
      TabContainerFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private MoreContainerFragment injectMoreContainerFragment(MoreContainerFragment instance) {
      MoreContainerFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private OpenedTabsContainerFragment injectOpenedTabsContainerFragment(
        OpenedTabsContainerFragment instance) {
      OpenedTabsContainerFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private CookiesSiteSettingFragment injectCookiesSiteSettingFragment(
        CookiesSiteSettingFragment instance) {
      CookiesSiteSettingFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private ProtectedContentSettingFragment injectProtectedContentSettingFragment(
        ProtectedContentSettingFragment instance) {
      ProtectedContentSettingFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private WebsitesDataFragment injectWebsitesDataFragment(WebsitesDataFragment instance) {
      WebsitesDataFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    private SingleSiteSettingsFragment injectSingleSiteSettingsFragment(
        SingleSiteSettingsFragment instance) {
      SingleSiteSettingsFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * The downloads screen's view model factory maps DownloadsManagerViewModel to a factory with
     * no inputs.
     */
    private DownloadsManagerFragment injectDownloadsManagerFragment(
        DownloadsManagerFragment instance) {
      DownloadsManagerFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      return instance;
    }

    /**
     * Each tab row gets the shared OpenedTabsManager and TabsRepository. Many rows therefore share
     * two objects, and no per-row state comes from the graph.
     */
    private TabItemHolder injectTabItemHolder(TabItemHolder instance) {
      TabItemHolder_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      TabItemHolder_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      return instance;
    }

    /**
     * Group rows get the same two shared members as single tab rows.
     */
    private TabsGroupItemHolder injectTabsGroupItemHolder(TabsGroupItemHolder instance) {
      TabsGroupItemHolder_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      TabsGroupItemHolder_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      return instance;
    }

    /**
     * Credential rows get only the cached TabsRepository.
     */
    private CredentialsListItemHolder injectCredentialsListItemHolder(
        CredentialsListItemHolder instance) {
      CredentialsListItemHolder_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      return instance;
    }

    /**
     * The three security sheets receive the same set: a new view model factory, the
     * OpenedTabsManager and the TabsRepository. The factory maps SecurityViewModel to a factory
     * with no inputs.
     */
    private SecurityBottomSheet injectSecurityBottomSheet(SecurityBottomSheet instance) {
      SecurityBottomSheet_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      SecurityBottomSheet_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      SecurityBottomSheet_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      return instance;
    }

    /**
     * The SSL info sheet receives the same three members as the security sheet above.
     */
    private SecuritySslInfoBottomSheet injectSecuritySslInfoBottomSheet(
        SecuritySslInfoBottomSheet instance) {
      SecuritySslInfoBottomSheet_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      SecuritySslInfoBottomSheet_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      SecuritySslInfoBottomSheet_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      return instance;
    }

    /**
     * The ad-block setting sheet also receives the same three members. A change to one security
     * sheet's members has to be matched here if they are to stay alike.
     */
    private SecurityAdblockSettingBottomSheet injectSecurityAdblockSettingBottomSheet(
        SecurityAdblockSettingBottomSheet instance) {
      SecurityAdblockSettingBottomSheet_MembersInjector.injectViewModelFactory(instance, baseViewModelFactory());
      SecurityAdblockSettingBottomSheet_MembersInjector.injectOpenedTabsManager(instance, provideOpenedTabsManagerProvider.get());
      SecurityAdblockSettingBottomSheet_MembersInjector.injectTabsRepository(instance, tabsRepoProvider.get());
      return instance;
    }
  }
}
