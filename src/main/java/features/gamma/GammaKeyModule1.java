package features.gamma;

import app.discover2.DiscoverHistoryViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt's key module for DiscoverHistoryViewModel: marks it as a @HiltViewModel class the ViewModel factory may build.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class GammaKeyModule1 {
  @Provides
  @IntoMap
  @LazyClassKey(DiscoverHistoryViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
