package features.delta;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import ui.faceauth.FaceAuthViewModel;

/**
 * Hilt binds module of FaceAuthViewModel (FaceAuth page): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class DeltaBindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(FaceAuthViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FaceAuthViewModel vm);
}
