package features.kappa;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import party.viewmodel.TaskCenterViewModel;

/**
 * Hilt key module of TaskCenterViewModel (the TaskCenterViewModel slot of the component): marks it as a Hilt view model.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class KappaKeyModule2 {
  @Provides
  @IntoMap
  @LazyClassKey(TaskCenterViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
