package features.theta;

import androidx.lifecycle.ViewModel;
import chat.ui.ConversationListViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of ConversationListViewModel (the MessageViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ThetaBindsModule1 {
  @Binds
  @IntoMap
  @LazyClassKey(ConversationListViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ConversationListViewModel vm);
}
