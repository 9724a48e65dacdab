package com.dratera.biubiuclubchat.data.response.medal

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * Only jump has a default; every other field must be passed explicitly, so this cannot be built
 * from partial data.
 */
data class MedalDetailInfo(
    @c_2("id")
    val id: Int, // 勋章id

    @c_2("type")
    val type: Int, // 勋章类型


    @c_2("name")
    val name: String, // 勋章名称

    @c_2("static_img")
    val staticImg: String,

    @c_2("standard_num")
    val standardNum: Int, // 进度类勋章完成积分值

    @c_2("desc")
    val desc: String, // 勋章描述

    @c_2("completion_status")
    val completionStatus: Int, // 勋章完成状态

    @c_2("cur_num")
    val curNum: Int, // 用户当前获得该勋章的积分值

    @c_2("finish_at")
    val finishAt: String, // 勋章完成时间

    @c_2("jump_data") val jump: JumpModel? = null
)
