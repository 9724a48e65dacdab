package injection;

import com.dratera.biubiuclubchat.service.push.BiuFirebaseMessagingService;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the service component and used to inject BiuFirebaseMessagingService
 * members.
 */
@OriginatingElement(
    topLevelClass = BiuFirebaseMessagingService.class
)
@GeneratedEntryPoint
@InstallIn(
    ServiceComponent.class
)
public interface BiuFirebaseMessagingComponent {
  void injectBiuFirebaseMessagingService(BiuFirebaseMessagingService biuFirebaseMessagingService);
}
