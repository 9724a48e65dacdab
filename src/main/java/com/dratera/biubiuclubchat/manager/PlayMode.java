package com.dratera.biubiuclubchat.manager;

public enum PlayMode {
    /**
     * 循环播放所有
     */
    LOOP_ALL,
    /**
     * 单曲循环
     */
    LOOP_SINGLE,
    /**
     * 随机播放
     */
    SHUFFLE;

    /**
     * Created once from values() when the enum loads, and shared by every getEntries call.
     */
    private static final nd.a_2 $ENTRIES = nd.b_2.a(values());

    public static nd.a_2 getEntries() {
        return $ENTRIES;
    }
}
