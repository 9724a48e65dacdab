package features.alpha;

import androidx.lifecycle.ViewModel;
import app.bag.BagViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of BagViewModel (the BagViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AlphaBindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(BagViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(BagViewModel vm);
}
