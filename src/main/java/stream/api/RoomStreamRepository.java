/*
 * Source of live-room state exposed as a StateFlow, plus the actions a member takes in a room:
 * binding a role, setting the room id, taking or changing seats, locking seats, kicking users,
 * sending gifts and updating mic info.
 */
package stream.api;

import com.dratera.biubiuclubchat.data.response.stream.MicInfo;
import com.dratera.biubiuclubchat.manager.room.MemberRole;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;

/**
 * 直播间状态源接口。
 */
public interface RoomStreamRepository {

    /** 直播间状态流 */
    StateFlow getRoomState();

    void bindRoom(MemberRole role);

    void setRoomId(String roomId);

    /**
     * Methods that take a Continuation are Kotlin suspend functions seen from Java; each returns
     * either its result or the coroutine-suspended marker.
     */
    Object leaveRoom(String userId, Continuation continuation);

    Object joinSeat(int seatIndex, String userId, Continuation continuation);

    Object changeSeat(String targetUserId, int seatIndex, Continuation continuation);

    Object lockSeat(int seatIndex, String type, Continuation continuation);

    boolean isMicMuted();

    Object kickUser(String targetUserId, Continuation continuation);

    Object sendGift(String toUserId, String giftId, int count, Continuation continuation);

    void updateMicInfo(MicInfo micInfo);
}
