package redpacket;

/** Value the RedPacketDetailViewModel Hilt key factory supplies. */
public abstract class RedPacketDetailFeatureToggle {

    /**
     * Always true; the RedPacketDetailViewModel key factory returns it unchanged.
     */
    public static boolean isEnabled() {
        return true;
    }
}
