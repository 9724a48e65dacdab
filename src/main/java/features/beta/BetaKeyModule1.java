package features.beta;

import app.search.SearchViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt's key module for SearchViewModel: marks it as a @HiltViewModel class the ViewModel factory may build.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class BetaKeyModule1 {
  @Provides
  @IntoMap
  @LazyClassKey(SearchViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
