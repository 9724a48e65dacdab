package com.dratera.biubiuclubchat.ads.rewarded

/**
 * 向激励任务页投递返回结果通知的窄脚本生成器。
 *
 * 脚本只携带已通过格式校验的任务 ID，并使用固定事件名。
 */
object RewardedAdScripts {

    /**
     * 构造一条 `glow-rewarded-ad-return` 事件脚本；
     * 任务 ID 格式不合法时抛出 [IllegalArgumentException]。
     */
    fun buildReturnScript(taskId: String): String {
        // taskId is placed unescaped inside a single-quoted script string, so this format check
        // must stay first.
        require(RewardedAdRequest.PARSER.isValidTaskId(taskId))
        return "(function(){try{window.dispatchEvent(new CustomEvent('glow-rewarded-ad-return',{detail:{task_id:'$taskId'}}));}catch(e){}})();"
    }
}
