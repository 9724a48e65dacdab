package features.delta;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import ui.faceauth.FaceAuthViewModel;

/**
 * Hilt key module of FaceAuthViewModel (FaceAuth page): marks it as a Hilt view model.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class DeltaKeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(FaceAuthViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
