/*
 * Builds ContactViewModel for Dagger from three providers, which get() resolves and hands to
 * newInstance in constructor order. roomRepositoryProvider supplies a UserWalletRepository and
 * adminRepositoryProvider an AnchorRepository; the types decide the binding.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AnchorRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomAddAdminViewModel_Factory implements Factory<ContactViewModel> {
  /**
   * Final providers, set once, kept in ContactViewModel's constructor order.
   */
  private final Provider<UserWalletRepository> roomRepositoryProvider;

  private final Provider<AnchorRepository> adminRepositoryProvider;

  private final Provider<UiEventManager> accountManagerProvider;

  public RoomAddAdminViewModel_Factory(Provider<UserWalletRepository> roomRepositoryProvider,
      Provider<AnchorRepository> adminRepositoryProvider,
      Provider<UiEventManager> accountManagerProvider) {
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public ContactViewModel get() {
    return newInstance(roomRepositoryProvider.get(), adminRepositoryProvider.get(), accountManagerProvider.get());
  }

  /**
   * Argument order must match the ContactViewModel constructor: wallet repository first, then
   * anchor repository, then UI event manager.
   */
  public static ContactViewModel newInstance(UserWalletRepository roomRepository,
      AnchorRepository adminRepository, UiEventManager accountManager) {
    return new ContactViewModel(roomRepository, adminRepository, accountManager);
  }
}
