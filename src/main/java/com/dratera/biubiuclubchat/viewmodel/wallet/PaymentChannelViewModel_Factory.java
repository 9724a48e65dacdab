/*
 * Builds PaymentChannelViewModel instances for Dagger from providers of a PaymentRepository, a
 * GooglePayService, a UiEventManager and an AnalyticsManager. The four providers are captured at
 * construction, either by the constructor or by the static create(), which only forwards to it.
 * Every get() resolves each provider and passes the results to newInstance, which invokes the view
 * model constructor. newInstance can also be called on its own with concrete dependencies,
 * bypassing the providers.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.manager.GooglePayService;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentChannelViewModel_Factory implements Factory<PaymentChannelViewModel> {
  private Provider<PaymentRepository> repositoryProvider;

  /**
   * Its value becomes the second constructor argument, the parameter named channelManager.
   */
  private Provider<GooglePayService> channelManagerProvider;

  private Provider<UiEventManager> walletManagerProvider;

  private Provider<AnalyticsManager> dispatcherProvider;

  public PaymentChannelViewModel_Factory(Provider<PaymentRepository> repositoryProvider,
      Provider<GooglePayService> channelManagerProvider,
      Provider<UiEventManager> walletManagerProvider,
      Provider<AnalyticsManager> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.channelManagerProvider = channelManagerProvider;
    this.walletManagerProvider = walletManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static PaymentChannelViewModel_Factory create(
      Provider<PaymentRepository> repositoryProvider,
      Provider<GooglePayService> channelManagerProvider,
      Provider<UiEventManager> walletManagerProvider,
      Provider<AnalyticsManager> dispatcherProvider) {
    return new PaymentChannelViewModel_Factory(repositoryProvider, channelManagerProvider, walletManagerProvider, dispatcherProvider);
  }

  @Override
  public PaymentChannelViewModel get() {
    // Each call yields a distinct PaymentChannelViewModel. The providers are asked in
    // constructor-argument order, so an exception from one prevents the remaining ones from being
    // resolved.
    return newInstance(repositoryProvider.get(), channelManagerProvider.get(), walletManagerProvider.get(), dispatcherProvider.get());
  }

  public static PaymentChannelViewModel newInstance(PaymentRepository repository,
      GooglePayService channelManager, UiEventManager walletManager, AnalyticsManager dispatcher) {
    return new PaymentChannelViewModel(repository, channelManager, walletManager, dispatcher);
  }
}
