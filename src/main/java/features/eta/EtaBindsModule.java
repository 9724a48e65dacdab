package features.eta;

import androidx.lifecycle.ViewModel;
import app.megaphone.MegaphoneViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of MegaphoneViewModel (the MegaphoneViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class EtaBindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(MegaphoneViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MegaphoneViewModel vm);
}
