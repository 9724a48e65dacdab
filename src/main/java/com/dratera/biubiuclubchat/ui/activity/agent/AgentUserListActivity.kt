/*
 * Runs the agent user picker. newIntent puts the agent type's enum name under "agentType", and the
 * Compose route shows the list. When a user is picked, the Activity returns RESULT_OK with that
 * user's string under "selectedUser" and then finishes. The caller passes the result Intent to
 * parseSelectedUser, which turns the string back into a ChildListItemResponse or null. Both extra
 * keys must match between the side that writes them and the side that reads them.
 */
package com.dratera.biubiuclubchat.ui.activity.agent

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as ComposeBaseActivity
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.agent.AgentUserListRoute

/**
 * 代理用户列表 Activity
 */
@AndroidEntryPoint
class AgentUserListActivity : Hilt_AgentUserListActivity() {

    @Composable
    override fun Content() {
        AgentUserListRoute(
            onBack = { finish() },
            onFinishWithResult = { userJson ->
                val resultIntent = Intent().apply {
                    // This key must stay the same as the one parseSelectedUser reads. Otherwise
                    // the caller always gets null.
                    putExtra("selectedUser", userJson)
                }
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        )
    }

    companion object {
        /**
         * 新建启动 Intent
         * @param context 上下文
         * @param agentType 代理类型
         */
        fun newIntent(context: Context, agentType: AgentType): Intent {
            return Intent(context, AgentUserListActivity::class.java).apply {
                // Only the enum's name is stored, so whatever reads "agentType" gets a plain
                // String and must map it back to AgentType itself.
                putExtra("agentType", agentType.name)
            }
        }

        /**
         * 启动 Activity
         * @param context 上下文
         * @param agentType 代理类型
         */
        fun start(context: Context, agentType: AgentType) {
            context.startActivity(newIntent(context, agentType))
        }

        /**
         * 启动 Activity 并获取返回结果
         * @param launcher ActivityResultLauncher
         * @param context 上下文
         * @param agentType 代理类型
         */
        fun startForResult(
            launcher: ActivityResultLauncher<Intent>,
            context: Context,
            agentType: AgentType
        ) {
            // Unlike start, this goes through the caller's launcher, so the RESULT_OK Intent set
            // in Content reaches that launcher's callback. The launcher must be registered before
            // the caller reaches the started state.
            launcher.launch(newIntent(context, agentType))
        }

        /**
         * 从结果 Intent 中解析选中的用户
         * @param intent 返回的 Intent
         * @return ChildListItemResponse 或 null
         */
        fun parseSelectedUser(intent: Intent?): ChildListItemResponse? {
            // Returns null when the Intent is null or lacks the extra, as after onBack, which
            // finishes without calling setResult.
            val userJson = intent?.getStringExtra("selectedUser") ?: return null
            return try {
                Gson().fromJson(userJson, ChildListItemResponse::class.java)
            } catch (e: Exception) {
                // Any parse failure also gives null, the same as a missing extra, so callers
                // cannot tell the two cases apart.
                null
            }
        }
    }
}
