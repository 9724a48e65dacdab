package watchhistory;

public abstract class WatchHistoryKeyModule {
    /**
     * Whether WatchHistoryViewModel is offered to Hilt's view-model map; always true.
     */
    public static boolean isEnabled() {
        return true;
    }
}
