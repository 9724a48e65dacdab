package features.zeta;

import androidx.lifecycle.ViewModel;
import app.ui.medal.MedalViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of MedalViewModel (the MedalViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ZetaBindsModule2 {
  @Binds
  @IntoMap
  @LazyClassKey(MedalViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MedalViewModel vm);
}
