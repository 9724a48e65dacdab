package redpacket;

/** Value the RedPacketHistoryViewModel Hilt key factory supplies. */
public abstract class RedPacketHistoryFeatureToggle {

    /**
     * Always true; the RedPacketHistoryViewModel key factory returns it unchanged.
     */
    public static boolean isEnabled() {
        return true;
    }
}
