/*
 * Maps an agent route path to the payroll, seller or agent user-list screen and returns whether it
 * started one. The query string is removed for exact matching, and only the user-list route reads
 * a query parameter. A false result means this handler started nothing.
 */
package app.route

import android.content.Context
import android.net.Uri
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.ui.activity.agent.AgentUserListActivity
import com.dratera.biubiuclubchat.ui.activity.agent.PayrollActivity
import com.dratera.biubiuclubchat.ui.activity.agent.PayrollGrabActivity
import com.dratera.biubiuclubchat.ui.activity.agent.PayrollRecordActivity
import com.dratera.biubiuclubchat.ui.activity.agent.PayrollSettingsActivity
import com.dratera.biubiuclubchat.ui.activity.agent.SellerActivity
import com.dratera.biubiuclubchat.ui.activity.agent.SellerRecordActivity
import com.dratera.biubiuclubchat.ui.activity.agent.SellerSettingsActivity

class AgentUrlHandler : UriRouteHandler {
    override fun handle(context: Context, path: String): Boolean {
        // Text from the first "?" onward is dropped, so "agent/payroll?from=x" matches
        // "agent/payroll". A path with no "?" is used whole.
        val matchedPath = path.substringBefore("?").takeIf { path.contains("?") } ?: path
        when (matchedPath) {
            "agent/payroll" -> { PayrollActivity.start(context); return true }
            "agent/payroll/grab" -> { PayrollGrabActivity.start(context); return true }
            "agent/payroll/record" -> { PayrollRecordActivity.start(context); return true }
            "agent/payroll/settings" -> { PayrollSettingsActivity.start(context); return true }
            "agent/seller" -> { SellerActivity.start(context); return true }
            "agent/seller/record" -> { SellerRecordActivity.start(context); return true }
            "agent/seller/settings" -> { SellerSettingsActivity.start(context); return true }
        }
        // This prefix test runs on the full path after the exact routes, so the query is still
        // there for Uri.parse.
        if (path.startsWith("agent/user/list")) {
            val typeParam = Uri.parse(path).getQueryParameter("type")
            // A missing or non-numeric type becomes 1, and a number that AgentType.fromValue
            // rejects becomes SELLER, so "?type=abc" ends up as fromValue(1) or SELLER.
            val typeVal = typeParam?.toIntOrNull() ?: 1
            val agentType = AgentType.fromValue(typeVal) ?: AgentType.SELLER
            AgentUserListActivity.start(context, agentType)
            return true
        }
        return false
    }
}
