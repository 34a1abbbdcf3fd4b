package com.callalin.entity.message

import com.google.gson.annotations.SerializedName

/**
 * 私信规则配置
 */
data class MessagingRules(
    @SerializedName("costPerMessageShells")
    val costPerMessageShells: Int = 0,

    @SerializedName("dailyFreeMessagesLimit")
    val dailyFreeMessagesLimit: Int = 0,

    @SerializedName("rewardPerAdShells")
    val rewardPerAdShells: Int = 0
)
