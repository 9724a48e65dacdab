package party.viewmodel

import com.dratera.biubiuclubchat.data.response.anchor.SalaryLevelResponse

/**
 * 语音房-工资查询状态
 */
data class PartySalaryUiState(
    val salaryLevel: SalaryLevelResponse? = null,  // 工资等级
    val isLoading: Boolean = false,                // 是否正在加载
    val errorMessage: String? = null,              // 错误信息
)
