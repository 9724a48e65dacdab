package activity.feed;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt's key module for FeedViewModel: marks it as a @HiltViewModel class the ViewModel factory may build.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class FeedKeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(FeedViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
