/*
 * Produces FeedViewModel, a class from the activity.feed package, for Dagger. create() captures
 * four providers, and get() resolves them and forwards the values to newInstance(), which calls
 * the FeedViewModel constructor. The class names here speak of an activity view model, but the
 * type built is FeedViewModel.
 */
package com.dratera.biubiuclubchat.viewmodel.activity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.analytics.AnalyticsManager;

import activity.feed.FeedViewModel;

import com.dratera.biubiuclubchat.repository.ActivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * ApplicationContext appears in the qualifier metadata and belongs to the Context input.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ActivityViewModel_Factory implements Factory<FeedViewModel> {
  private Provider<ActivityRepository> activityRepositoryProvider;

  private Provider<AnalyticsManager> settingsProvider;

  private Provider<Context> contextProvider;

  /**
   * In Hilt the SavedStateHandle binding comes from the ViewModelComponent, so each view model
   * gets the handle of its own owner.
   */
  private Provider<SavedStateHandle> savedStateHandleProvider;

  public ActivityViewModel_Factory(Provider<ActivityRepository> activityRepositoryProvider,
      Provider<AnalyticsManager> settingsProvider, Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Returns a fresh factory wrapping the four providers. Nothing is resolved until get().
   */
  public static ActivityViewModel_Factory create(
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<AnalyticsManager> settingsProvider, Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ActivityViewModel_Factory(activityRepositoryProvider, settingsProvider, contextProvider, savedStateHandleProvider);
  }

  @Override
  public FeedViewModel get() {
    // Returns a new FeedViewModel on every call. The SavedStateHandle provider resolves last, after the
    // repository, analytics and context providers.
    return newInstance(activityRepositoryProvider.get(), settingsProvider.get(), contextProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Argument order mirrors the FeedViewModel constructor: repository, analytics, context, then
   * saved state.
   */
  public static FeedViewModel newInstance(ActivityRepository activityRepository,
      AnalyticsManager settings, Context context, SavedStateHandle savedStateHandle) {
    return new FeedViewModel(activityRepository, settings, context, savedStateHandle);
  }
}
