package app.mall2;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of MallViewModel2 (the MallRecommendViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class MallBindsModule3 {
  @Binds
  @IntoMap
  @LazyClassKey(MallViewModel2.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MallViewModel2 vm);
}
