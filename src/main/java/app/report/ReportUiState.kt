/*
 * Holds one immutable snapshot of the report screen and derives from it what the screen shows.
 * User targets go through two steps, choosing a module and then a type, while every other target
 * only chooses a type. The title, description, button label, option list and selected option all
 * follow from `currentStep` and `isUserTarget`. The view model replaces the snapshot with `copy`
 * instead of changing it in place.
 */
package app.report

import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ReportTargetType
import com.dratera.biubiuclubchat.data.response.user.ReportTypeItem

data class ReportUiState(
    val reportTargetType: ReportTargetType,
    val targetId: String,

    // 当前步骤
    val currentStep: ReportStatus = ReportStatus.SELECT_TYPE,

    // 数据状态
    val userReportTypeMap: Map<String, String> = emptyMap(), // 模块类型
    val reportTypeList: List<ReportTypeItem> = emptyList(),

    // 选择状态
    val selectedModule: String? = null,
    val selectedType: String? = null,

    // 加载状态
    val isLoading: Boolean = false,
    val isSubmitLoading: Boolean = false,

    // 错误信息
    val errorMessage: String? = null
) {
    // ===== 根据状态计算出的字段 =====

    val isUserTarget: Boolean get() = reportTargetType == ReportTargetType.USER

    /**
     * `SUCCESS` takes precedence over the target type. The inner `when` has no `else` branch, so
     * adding a constant to `ReportTargetType` means adding a title branch here too.
     */
    val title: String
        get() = when {
            currentStep == ReportStatus.SUCCESS ->
                AppLocalizer.getString(R.string.report_title_success)
            else -> when(reportTargetType) {
                ReportTargetType.USER ->
                    AppLocalizer.getString(R.string.report_title_user)
                ReportTargetType.ROOM ->
                    AppLocalizer.getString(R.string.report_title_room)
                ReportTargetType.MOMENT ->
                    AppLocalizer.getString(R.string.report_title_moment)
                ReportTargetType.CLUB ->
                    AppLocalizer.getString(R.string.report_title_club)
                ReportTargetType.CLUB_POST ->
                    AppLocalizer.getString(R.string.report_title_post)
                ReportTargetType.SHORT_VIDEO ->
                    AppLocalizer.getString(R.string.report_title_short_video)
                ReportTargetType.IM_GROUP ->
                    AppLocalizer.getString(R.string.report_title_group)
            }
        }

    /**
     * Only a user target on the module step gets the module prompt. Every other state, `SUCCESS`
     * included, falls through to the type prompt.
     */
    val description: String
        get() = when {
            isUserTarget && currentStep == ReportStatus.SELECT_MODULE ->
                AppLocalizer.getString(R.string.report_desc_select_module)
            else ->
                AppLocalizer.getString(R.string.report_desc_select_type)
        }

    /**
     * The label reads "next" only where pressing the button moves from module to type. In every
     * other case the same button submits.
     */
    val actionLabel: String
        get() = when {
            isUserTarget && currentStep == ReportStatus.SELECT_MODULE ->
                AppLocalizer.getString(R.string.report_action_next)
            else ->
                AppLocalizer.getString(R.string.report_action_submit)
        }

    // 当前列表数据
    val options: List<Pair<String, String>>
        get() = if (isUserTarget && currentStep == ReportStatus.SELECT_MODULE) {
            // Each map entry becomes a pair of key and value, in the map's iteration order. The
            // first item of each pair is the id that gets passed to `selectOption`, and the second
            // is the text shown.
            userReportTypeMap.toList()
        } else {
            // Report types are turned into the same id and name pair shape, so the screen renders
            // both steps with one list.
            reportTypeList.map { Pair(it.id, it.name) }
        }

    // 当前选中项
    val selectedOption: String?
        get() = if (isUserTarget && currentStep == ReportStatus.SELECT_MODULE) {
            // This uses the same condition as `options`, so the highlighted id always belongs to
            // the list that is currently shown.
            selectedModule
        } else {
            selectedType
        }
}
