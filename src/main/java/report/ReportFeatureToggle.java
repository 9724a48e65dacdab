package report;

public abstract class ReportFeatureToggle {
    /**
     * Whether ReportViewModel is offered to Hilt's view-model map; always true.
     */
    public static boolean isEnabled() {
        return true;
    }
}
