package com.callalin.entity.message

import com.google.gson.annotations.SerializedName

/**
 * 私信配置
 */
data class MessageConfigs(
    @SerializedName("messagingRules")
    val messagingRules: MessagingRules?,

    @SerializedName("isMessageByCoinEnabled")
    val isMessageByCoinEnabled: Boolean = false,

    @SerializedName("maxRewardAdPerHour")
    val maxRewardAdPerHour: Int = 0,

    @SerializedName("maxRewardAdPerDay")
    val maxRewardAdPerDay: Int = 0
)
