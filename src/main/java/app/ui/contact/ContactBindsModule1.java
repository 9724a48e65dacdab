package app.ui.contact;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of FriendSelectionViewModel (the ContactSelectViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ContactBindsModule1 {
  @Binds
  @IntoMap
  @LazyClassKey(FriendSelectionViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FriendSelectionViewModel vm);
}
