package com.dratera.biubiuclubchat.ads.rewarded;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AppRepository;

import dagger.MembersInjector;

/**
 * Each static setter assigns a field directly, so these fields must stay non-private and keep
 * these names for the assignments to compile.
 */
public abstract class RewardedAdActivity_MembersInjector implements MembersInjector<RewardedAdActivity> {
  public static void setConsents(RewardedAdActivity instance, PrivacyChoiceStore consents) {
    instance.consents = consents;
  }

  public static void setFactory(RewardedAdActivity instance,
      RewardedAdController3 factory) {
    instance.factory = factory;
  }

  public static void setGlobal(RewardedAdActivity instance, UiEventManager global) {
    instance.global = global;
  }

  public static void setPrivacy(RewardedAdActivity instance, RewardedAdPrivacyManager privacy) {
    instance.privacy = privacy;
  }

  public static void setRepository(RewardedAdActivity instance, AppRepository repository) {
    instance.repository = repository;
  }
}
