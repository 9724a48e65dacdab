package help;

public abstract class HelpFlag {
    /**
     * Whether HelpViewModel is offered to Hilt's view-model map; always true.
     */
    public static boolean isEnabled() {
        return true;
    }
}
