package app.home;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of the main screen's view model: puts HomeViewModel into the view-model map
 * that Hilt's factory builds view models from.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class MainViewBindsHelper {
  private MainViewBindsHelper() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(HomeViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(HomeViewModel vm);
}
