package com.dratera.biubiuclubchat.ui.components.room;

/**
 * 美颜/LUT/动作/美妆
 */
enum RoomEffectType {
    BEAUTY,
    LUT,
    MOTION,
    MAKEUP;

    /**
     * Built once from values(), in declaration order.
     */
    private static final nd.a_2 $ENTRIES = nd.b_2.a(values());

    public static nd.a_2 getEntries() {
        return $ENTRIES;
    }
}
