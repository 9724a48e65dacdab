/*
 * Creates, fetches and opens streams through Kotlin suspend functions that take a trailing
 * Continuation. It exposes the streams as a StateFlow and reports the current room and stream ids.
 */
package stream.api;

import com.dratera.biubiuclubchat.data.request.stream.StreamCreateRequest;
import com.dratera.biubiuclubchat.data.request.stream.StreamOpenRequest;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;

public interface StreamRepository {

    Object createStream(StreamCreateRequest streamCreateRequest, Continuation continuation);

    Object fetchStream(String id, Continuation continuation);

    String getCurrentRoomId();

    String getStreamId();

    void clear();

    StateFlow observeStreams();

    Object openRoom(StreamOpenRequest streamOpenRequest, Continuation continuation);

}
