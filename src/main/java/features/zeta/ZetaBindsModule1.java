package features.zeta;

import androidx.lifecycle.ViewModel;
import app.ui.medal.MedalDetailViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of MedalDetailViewModel (the MedalDetailViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ZetaBindsModule1 {
  @Binds
  @IntoMap
  @LazyClassKey(MedalDetailViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MedalDetailViewModel vm);
}
