/*
 * Holds one cue list under a single event at time 0, returned for any time at or after 0.
 */
package app.media.subtitle;

import java.util.Collections;
import java.util.List;

import text.Subtitle;

final class StaticSubtitle implements Subtitle {
    private final List cues;

    public StaticSubtitle(List cues) {
        this.cues = cues;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Before 0 the only event, index 0, is still ahead; from 0 on none remains, so the result
        // is -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.EMPTY_LIST;
    }

    @Override
    public long getEventTime(int index) {
        androidx.media3.common.util.a_2.a(index == 0);
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }
}
