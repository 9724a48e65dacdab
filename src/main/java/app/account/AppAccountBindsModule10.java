package app.account;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of LogoutViewModel (Settings page): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AppAccountBindsModule10 {
  @Binds
  @IntoMap
  @LazyClassKey(LogoutViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(LogoutViewModel vm);
}
