package features.theta;

import androidx.lifecycle.ViewModel;
import chat.ui.MessagePagingViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of MessagePagingViewModel (the OfficialMessageViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ThetaBindsModule2 {
  @Binds
  @IntoMap
  @LazyClassKey(MessagePagingViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MessagePagingViewModel vm);
}
