/*
 * Supplies a VpnLocationHolder that already exists with its VpnUseCase through Dagger's
 * MembersInjector: the stored provider is read once per injectMembers call and the value is
 * written through a static setter.
 */
package com.apps.fatal.privacybrowser.ui.holders;

import com.apps.fatal.vpn_domain.VpnUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VpnLocationHolder_MembersInjector implements MembersInjector<VpnLocationHolder> {
  private final Provider<VpnUseCase> vpnUseCaseProvider;

  public VpnLocationHolder_MembersInjector(Provider<VpnUseCase> vpnUseCaseProvider) {
    this.vpnUseCaseProvider = vpnUseCaseProvider;
  }

  public static MembersInjector<VpnLocationHolder> create(
      Provider<VpnUseCase> vpnUseCaseProvider) {
    return new VpnLocationHolder_MembersInjector(vpnUseCaseProvider);
  }

  @Override
  public void injectMembers(VpnLocationHolder instance) {
    // Each call fetches from the provider again rather than reusing an earlier result.
    injectVpnUseCase(instance, vpnUseCaseProvider.get());
  }

  public static void injectVpnUseCase(VpnLocationHolder instance, VpnUseCase vpnUseCase) {
    // The field must be visible from this package for this write to compile.
    instance.vpnUseCase = vpnUseCase;
  }
}
