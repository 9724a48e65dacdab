package redpacket;

/** Value the RedPacketViewModel Hilt key factory supplies. */
public abstract class RedPacketViewModelFeatureToggle {

    /**
     * Always true; the RedPacketViewModel key factory returns it unchanged.
     */
    public static boolean isEnabled() {
        return true;
    }
}
