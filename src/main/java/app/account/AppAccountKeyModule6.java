package app.account;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt key module of FeedbackViewModel (Feedback page): marks it as a Hilt view model.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AppAccountKeyModule6 {
  @Provides
  @IntoMap
  @LazyClassKey(FeedbackViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
