package com.dratera.biubiuclubchat.storage

/**
 * 美颜设置的委托存储
 * （enabled/style/smoothLevel/whitenLevel/ruddyLevel/xmagicResVersion/appliedEffectsJson）。
 */
object BeautySettings {
    /** 是否开启美颜总开关。true：开；false：关。 */
    var enabled by storage(true, "beauty_enabled")
    /** 美颜风格索引。 */
    var style by storage(1, "beauty_style")
    /** 磨皮等级。 */
    var smoothLevel by storage(5, "beauty_smooth")
    /** 美白等级。 */
    var whitenLevel by storage(3, "beauty_whiten")
    /** 红润等级。 */
    var ruddyLevel by storage(2, "beauty_ruddy")
    /** 上次应用的 xmagic 资源版本（默认空串）。 */
    var xmagicResVersion by storage("", "beauty_xmagic_res_version")
    /** 上次应用的 xmagic 效果 JSON 快照（默认空串）。 */
    var appliedEffectsJson by storage("", "beauty_applied_effects")
}
