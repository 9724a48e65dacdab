/*
 * Obtains the PurchaseDao from an AppDatabase via DatabaseModule.providePurchaseDao(). Its
 * ScopeMetadata and QualifierMetadata are empty, so the binding is unscoped and unqualified. Each
 * get() first pulls the database from its provider and then asks the module for the DAO, making
 * AppDatabase the sole input.
 */
package com.dratera.biubiuclubchat.di;

import com.dratera.biubiuclubchat.database.AppDatabase;
import com.dratera.biubiuclubchat.database.PurchaseDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvidePurchaseDaoFactory implements Factory<PurchaseDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvidePurchaseDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PurchaseDao get() {
    return providePurchaseDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePurchaseDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePurchaseDaoFactory(databaseProvider);
  }

  public static PurchaseDao providePurchaseDao(AppDatabase database) {
    // A null DAO from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePurchaseDao(database));
  }
}
