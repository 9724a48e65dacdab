package com.dratera.biubiuclubchat.ads.rewarded;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AppRepository;

import dagger.MembersInjector;

/**
 * Each static inject method (named as dagger-compiler calls it) assigns a field directly, so these
 * fields must stay non-private and keep these names for the assignments to compile.
 */
public abstract class RewardedAdActivity_MembersInjector implements MembersInjector<RewardedAdActivity> {
  public static void injectConsents(RewardedAdActivity instance, PrivacyChoiceStore consents) {
    instance.consents = consents;
  }

  public static void injectFactory(RewardedAdActivity instance,
      RewardedAdController3 factory) {
    instance.factory = factory;
  }

  public static void injectGlobal(RewardedAdActivity instance, UiEventManager global) {
    instance.global = global;
  }

  public static void injectPrivacy(RewardedAdActivity instance, RewardedAdPrivacyManager privacy) {
    instance.privacy = privacy;
  }

  public static void injectRepository(RewardedAdActivity instance, AppRepository repository) {
    instance.repository = repository;
  }
}
