/*
 * Stand-in for the Tencent beauty SDK's XmagicConstant (com.tencent.xmagic): the effect modes an
 * XmagicApi is created with.
 */
package com.tencent.xmagic;

/** Constants of the beauty SDK. */
public final class XmagicConstant {
    private XmagicConstant() {
    }

    /** How many effects the SDK runs. */
    public enum EffectMode {
        NORMAL,
        PRO
    }
}
