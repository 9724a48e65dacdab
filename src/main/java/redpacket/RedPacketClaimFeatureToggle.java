package redpacket;

/** Value the RedPacketClaimViewModel Hilt key factory supplies. */
public abstract class RedPacketClaimFeatureToggle {

    /**
     * Always true; the RedPacketClaimViewModel key factory returns it unchanged.
     */
    public static boolean isEnabled() {
        return true;
    }
}
