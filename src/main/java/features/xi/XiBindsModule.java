package features.xi;

import androidx.lifecycle.ViewModel;
import app.purchase.WaresPurchaseViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of WaresPurchaseViewModel (the WaresPurchaseViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class XiBindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(WaresPurchaseViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(WaresPurchaseViewModel vm);
}
