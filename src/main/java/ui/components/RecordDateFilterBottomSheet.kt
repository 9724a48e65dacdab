package ui.components

import androidx.compose.runtime.Composable
import java.time.YearMonth

/**
 * Date filter for record lists: picks a month ([DateUnit.MONTH]) or a day ([DateUnit.DAY]) with
 * [DatePickerBottomSheet] and hands back the [DateRange] it covers, a whole month or one day.
 * [startDate] (yyyy-MM-dd, empty for none) is where the picker starts.
 */
@Composable
fun RecordDateFilterBottomSheet(
    onDismiss: () -> Unit,
    onConfirm: (DateRange) -> Unit,
    startDate: String = "",
    dateUnit: DateUnit = DateUnit.MONTH,
) {
    val isMonth = dateUnit == DateUnit.MONTH
    DatePickerBottomSheet(
        initialDate = if (isMonth) startDate.take(7) else startDate.take(10),
        onDismiss = onDismiss,
        onConfirm = { picked -> onConfirm(dateRangeOf(picked, dateUnit)) },
        granularity = if (isMonth) DateGranularity.MONTH else DateGranularity.DAY
    )
}

/**
 * The range a picked date stands for: "yyyy-MM" gives the first to the last day of that month,
 * "yyyy-MM-dd" gives that one day.
 */
internal fun dateRangeOf(picked: String, dateUnit: DateUnit): DateRange {
    if (dateUnit == DateUnit.MONTH) {
        val month = YearMonth.parse(picked.take(7))
        return DateRange(
            displayText = month.toString(),
            startDate = month.atDay(1).toString(),
            endDate = month.atEndOfMonth().toString()
        )
    }
    val day = picked.take(10)
    return DateRange(displayText = day, startDate = day, endDate = day)
}
