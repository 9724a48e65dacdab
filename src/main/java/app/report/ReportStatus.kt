package app.report

/**
 * Step of the report flow. User targets start at SELECT_TYPE, may go back to SELECT_MODULE, and
 * every target ends at SUCCESS once the report is submitted.
 */
enum class ReportStatus {
    SELECT_MODULE,
    SELECT_TYPE,
    SUCCESS
}
