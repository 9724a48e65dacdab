package features.iota;

import androidx.lifecycle.ViewModel;
import app.noble.viewmodel.NobleViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of NobleViewModel (the NobleViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class IotaBindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(NobleViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(NobleViewModel vm);
}
