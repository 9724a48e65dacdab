/*
 * Gson maps one medal's detail payload to this class. It holds identity, name, image, description
 * and progress: curNum counts toward the standardNum target. It also carries completion status,
 * finish time and an optional jump target.
 */
package com.dratera.biubiuclubchat.data.response.medal

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * Gson does not check Kotlin nullability, so a field missing from the JSON can still leave
 * non-null properties such as name or finishAt null.
 */
data class MedalDetailInfo(
    @SerializedName("id")
    val id: Int, // 勋章id

    @SerializedName("type")
    val type: Int, // 勋章类型


    @SerializedName("name")
    val name: String, // 勋章名称

    @SerializedName("static_img")
    val staticImg: String,

    @SerializedName("standard_num")
    val standardNum: Int, // 进度类勋章完成积分值

    @SerializedName("desc")
    val desc: String, // 勋章描述

    @SerializedName("completion_status")
    val completionStatus: Int, // 勋章完成状态

    @SerializedName("cur_num")
    val curNum: Int, // 用户当前获得该勋章的积分值

    @SerializedName("finish_at")
    val finishAt: String, // 勋章完成时间

    @SerializedName("jump_data") val jump: JumpModel? = null
)
