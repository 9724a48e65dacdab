package app.mall2;

import androidx.lifecycle.ViewModel;
import app.mall.viewmodel.MallViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of MallViewModel (the MallViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class MallViewModel_BindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(MallViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MallViewModel vm);
}
