package app.home;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt key module of the main screen's view model: tells Hilt's view-model factory that
 * HomeViewModel is one of its view models.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class MainViewKeyHelper {
  private MainViewKeyHelper() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(HomeViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean isEnabled() {
    return true;
  }
}
