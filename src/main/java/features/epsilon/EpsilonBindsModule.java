package features.epsilon;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import help.HelpViewModel;

/**
 * Hilt binds module of HelpViewModel (the HelpViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class EpsilonBindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(HelpViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(HelpViewModel vm);
}
