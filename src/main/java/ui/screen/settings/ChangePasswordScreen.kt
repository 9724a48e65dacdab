/*
 * Builds a change-password screen for either the login password or the security password. A
 * stateful wrapper collects the view model's flows, works out whether the needed profile or point
 * config has loaded and whether a password already exists, and hands plain values and callbacks to
 * a stateless content composable. The content keeps the three field texts in local remembered
 * state and strips non-letter, non-digit characters from the new and confirm fields. It enables
 * the confirm button only when data is loaded, no request is running and the required fields are
 * non-empty. Submitting calls viewModel.changePassword, and once uiState.isPasswordChanged becomes
 * true an effect calls onBack.
 */
package ui.screen.settings

import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.PasswordType

import app.account.ChangePasswordViewModel
import app.ui.resources.safeStringResource

import ui.components.ButtonSize
import ui.components.ButtonType
import ui.components.CapsuleTextField
import ui.components.CustomButton
import ui.components.CustomTopBar
import ui.components.GlobalLoadingDialog
import ui.components.TrackPageView

/**
 * 修改密码页面
 *
 * 功能：
 * 1. 输入原密码（如果用户没有设置密码则跳过）
 * 2. 输入新密码
 * 3. 再次输入新密码
 * 4. 点击确定修改密码
 * 5. 修改成功后返回上一页
 *
 * 密码类型：
 * - LOGIN: 登录密码
 * - SECURITY: 安全密码（支付密码）
 */
@Composable
fun ChangePasswordScreen(
    viewModel: ChangePasswordViewModel = hiltViewModel(),
    onBack: () -> Unit = {}
) {
    // Both when expressions below switch on this value and are used as values, so they must stay
    // exhaustive; a new PasswordType case has to be handled in each.
    val passwordType = viewModel.passwordType

    TrackPageView(pagePath = "change_password", pageTitle = "\u4fee\u6539\u5bc6\u7801")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The profile and the point config are null until loaded; LOGIN depends only on userProfile
    // and SECURITY only on pointConfig, so the other flow's state is ignored.
    val userProfile by viewModel.userProfile.collectAsStateWithLifecycle()
    val pointConfig by viewModel.pointConfig.collectAsStateWithLifecycle()
    
    // 判断数据是否已加载完成
    val isDataLoaded = when (passwordType) {
        PasswordType.LOGIN -> userProfile != null
        PasswordType.SECURITY -> pointConfig != null
    }
    
    // A missing profile or config counts as no password, so the old-password field stays hidden
    // until data arrives, while isDataLoaded keeps the button disabled meanwhile; for example
    // SECURITY with isSetPayPwd = 1 gives true and shows the old field.
    val hasPass = when (passwordType) {
        PasswordType.LOGIN -> userProfile?.hasPass == 1
        PasswordType.SECURITY -> pointConfig?.payPwdConfig?.isSetPayPwd == 1
    }

    // 监听修改成功，返回上一页
    LaunchedEffect(uiState.isPasswordChanged) {
        // The effect restarts each time the flag changes, and this check makes the initial false
        // value do nothing, so navigation happens only on the transition to true.
        if (uiState.isPasswordChanged) {
            onBack()
        }
    }

    // The content receives only plain values and lambdas, so it can be shown without a view model;
    // onSubmit forwards the three strings unchanged.
    ChangePasswordScreenContent(
        passwordType = passwordType,
        hasPass = hasPass,
        isLoading = uiState.isLoading,
        isDataLoaded = isDataLoaded,
        onBack = onBack,
        onSubmit = { old, new, confirm ->
            viewModel.changePassword(old, new, confirm)
        }
    )

    // 全局加载弹窗
    GlobalLoadingDialog(isLoading = uiState.isLoading)
}

/**
 * 修改密码页面内容
 */
@Composable
private fun ChangePasswordScreenContent(
    passwordType: PasswordType,
    hasPass: Boolean,
    isLoading: Boolean,
    isDataLoaded: Boolean,
    onBack: () -> Unit,
    onSubmit: (oldPassword: String, newPassword: String, confirmPassword: String) -> Unit
) {
    // remember keeps the texts across recompositions but not across configuration changes, so
    // rotating the device clears the fields.
    var oldPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }

    // 密码只允许字母和数字，输入时过滤并 toast 提示
    val context = LocalContext.current
    // Resolved during composition so the filter lambda, which runs inside input callbacks, only
    // uses the ready string.
    val alphanumericOnlyToast = safeStringResource(R.string.password_alphanumeric_only_toast)
    // isLetterOrDigit accepts any Unicode letter or digit, not just ASCII; for "ab#1 " the
    // filtered text is "ab1", the lengths 5 and 3 differ, so one toast shows and the field
    // receives "ab1".
    val filterAlphanumeric: (String) -> String = { raw ->
        val filtered = raw.filterTo(StringBuilder()) { it.isLetterOrDigit() }.toString()
        if (filtered.length != raw.length) {
            // One toast per edit that dropped characters, so pasting several invalid characters at
            // once gives a single toast.
            Toast.makeText(context, alphanumericOnlyToast, Toast.LENGTH_SHORT).show()
        }
        filtered
    }

    // Scaffold 容器
    Scaffold(
        topBar = {
            // 统一使用自定义 TopBar 组件
            CustomTopBar(
                title = safeStringResource(passwordType.titleResId),
                onBackClick = onBack
            )
        }
    ) { paddingValues ->
        // 页面主体内容
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF5F5F5))
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 顶部间距
            Spacer(modifier = Modifier.height(0.dp))

            // 密码输入区域（使用共用的 CapsuleTextField 组件）
            // 旧密码：如果用户已设置过密码（hasPass == 1）才显示
            if (hasPass) {
                // The old-password field has no filter, so an existing password containing other
                // characters can still be typed.
                CapsuleTextField(
                    value = oldPassword,
                    onValueChange = { oldPassword = it },
                    placeholder = safeStringResource(R.string.old_password_placeholder),
                    isPassword = true,
                    borderColor = Color(0xFFE0E0E0),
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    textColor = Color(0xFF212121),
                    placeholderColor = Color(0xFFBDBDBD),
                    containerColor = Color(0xFFFFFFFF)
                )
            }

            // 新密码
            CapsuleTextField(
                value = newPassword,
                onValueChange = { newPassword = filterAlphanumeric(it) },
                placeholder = safeStringResource(R.string.new_password_placeholder),
                isPassword = true,
                borderColor = Color(0xFFE0E0E0),
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                textColor = Color(0xFF212121),
                placeholderColor = Color(0xFFBDBDBD),
                containerColor = Color(0xFFFFFFFF)
            )
            // 新密码下方提示
            Text(
                text = safeStringResource(R.string.password_alphanumeric_hint),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = Color(0xFF999999),
                    fontSize = 12.sp
                )
            )

            // 确认新密码
            CapsuleTextField(
                value = confirmPassword,
                onValueChange = { confirmPassword = filterAlphanumeric(it) },
                placeholder = safeStringResource(R.string.confirm_password_placeholder),
                isPassword = true,
                borderColor = Color(0xFFE0E0E0),
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                textColor = Color(0xFF212121),
                placeholderColor = Color(0xFFBDBDBD),
                containerColor = Color(0xFFFFFFFF)
            )

            // 底部区域 - 修改按钮
            Spacer(modifier = Modifier.height(16.dp))

            // 确定按钮启用条件：
            // 1. 数据已加载完成
            // 2. 非加载中状态
            // 3. 根据是否已设置密码判断必填项：
            //    - 用户已设置密码(hasPass=1): 必须填写原密码、新密码、确认密码
            //    - 用户未设置密码(hasPass=0): 只需填写新密码和确认密码
            val isButtonEnabled = isDataLoaded && !isLoading && if (hasPass) {
                // Only non-emptiness is checked here; no equality or length check is made, so new
                // "a" with confirm "b" still enables the button.
                oldPassword.isNotEmpty() && newPassword.isNotEmpty() && confirmPassword.isNotEmpty()
            } else {
                // With no password set, the old field is hidden and oldPassword stays empty, yet
                // it is still passed to onSubmit.
                newPassword.isNotEmpty() && confirmPassword.isNotEmpty()
            }

            // 使用共用的 CustomButton 组件
            CustomButton(
                text = safeStringResource(R.string.common_confirm),
                onClick = {
                    onSubmit(oldPassword, newPassword, confirmPassword)
                },
                modifier = Modifier.fillMaxWidth(),
                type = ButtonType.PRIMARY,
                size = ButtonSize.LARGE,
                enabled = isButtonEnabled
            )
        }
    }
}
