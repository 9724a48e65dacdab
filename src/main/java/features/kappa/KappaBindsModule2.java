package features.kappa;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import party.viewmodel.TaskCenterViewModel;

/**
 * Hilt binds module of TaskCenterViewModel (the TaskCenterViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class KappaBindsModule2 {
  @Binds
  @IntoMap
  @LazyClassKey(TaskCenterViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(TaskCenterViewModel vm);
}
