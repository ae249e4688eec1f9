/*
 * Lets Dagger fill the tabsRepository field of an OnboardingActivity that already exists:
 * injectMembers reads one TabsRepository from the stored provider and passes it to the static
 * injectTabsRepository.
 */
package com.apps.fatal.privacybrowser.onboarding;

import com.apps.fatal.app_domain.repositories.TabsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  public OnboardingActivity_MembersInjector(Provider<TabsRepository> tabsRepositoryProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<TabsRepository> tabsRepositoryProvider) {
    return new OnboardingActivity_MembersInjector(tabsRepositoryProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectTabsRepository(instance, tabsRepositoryProvider.get());
  }

  /**
   * This is a plain field write with no null check, so the field must be reachable from this
   * package, and a null activity argument throws NullPointerException.
   */
  public static void injectTabsRepository(OnboardingActivity instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }
}
