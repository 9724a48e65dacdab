/*
 * Builds PurchaseVerifier objects from six dependency providers supplied at construction. get()
 * pulls one value from each provider and hands them to newInstance, which calls the
 * PurchaseVerifier constructor with the same argument order. create is a static shortcut for the
 * constructor. The factory holds only the six final provider references and caches nothing, so
 * each get() call yields a new PurchaseVerifier.
 */
package com.dratera.biubiuclubchat.manager;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.database.PurchaseDao;
import com.dratera.biubiuclubchat.repository.PaymentRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded here as metadata; this class does not enforce it. The empty
 * qualifier list means none of the six dependencies carries a qualifier annotation.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PurchaseVerifier_Factory implements Factory<PurchaseVerifier> {
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  /**
   * This provider supplies the UserWalletRepository that goes in as the second constructor
   * argument.
   */
  private final Provider<UserWalletRepository> userRepositoryProvider;

  private final Provider<PurchaseDao> purchaseDaoProvider;

  private final Provider<UiEventManager> globalManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<KinesisLogger> logManagerProvider;

  public PurchaseVerifier_Factory(Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<PurchaseDao> purchaseDaoProvider, Provider<UiEventManager> globalManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<KinesisLogger> logManagerProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.purchaseDaoProvider = purchaseDaoProvider;
    this.globalManagerProvider = globalManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.logManagerProvider = logManagerProvider;
  }

  @Override
  public PurchaseVerifier get() {
    // Java evaluates arguments left to right, so the providers are asked in field order: payment,
    // wallet, DAO, UI events, analytics, then logger. A provider that throws stops construction
    // before any later provider is called.
    return newInstance(paymentRepositoryProvider.get(), userRepositoryProvider.get(), purchaseDaoProvider.get(), globalManagerProvider.get(), analyticsManagerProvider.get(), logManagerProvider.get());
  }

  public static PurchaseVerifier_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<PurchaseDao> purchaseDaoProvider, Provider<UiEventManager> globalManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<KinesisLogger> logManagerProvider) {
    return new PurchaseVerifier_Factory(paymentRepositoryProvider, userRepositoryProvider, purchaseDaoProvider, globalManagerProvider, analyticsManagerProvider, logManagerProvider);
  }

  /**
   * Builds a PurchaseVerifier from ready instances with no providers involved; get() delegates
   * here, so both paths share one constructor call.
   */
  public static PurchaseVerifier newInstance(PaymentRepository paymentRepository,
      UserWalletRepository userWalletRepository, PurchaseDao purchaseDao,
      UiEventManager uiEventManager, AnalyticsManager analyticsManager,
      KinesisLogger kinesisLogger) {
    return new PurchaseVerifier(paymentRepository, userWalletRepository, purchaseDao, uiEventManager, analyticsManager, kinesisLogger);
  }
}
