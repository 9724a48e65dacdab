/*
 * Wraps the close icon body and the room push preview body once each with
 * composableLambdaInstance, keyed by their trace keys. Each getter returns the same wrapper every
 * time.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

public final class RoomPushNotificationLambdas {
    public static final RoomPushNotificationLambdas INSTANCE = new RoomPushNotificationLambdas();
    private static p_2 closeIcon = ComposableLambdaKt.composableLambdaInstance(2053362034, false, CloseIconLambda.INSTANCE);
    private static p_2 roomPushPreview = ComposableLambdaKt.composableLambdaInstance(-699936825, false, RoomPushPreview.INSTANCE);

    public final p_2 getRoomPushPreview() {
        return roomPushPreview;
    }

    public final p_2 getCloseIcon() {
        return closeIcon;
    }
}
