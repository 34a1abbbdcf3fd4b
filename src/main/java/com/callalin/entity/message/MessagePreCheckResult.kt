package com.callalin.entity.message

import com.google.gson.annotations.SerializedName

/**
 * 私信预检查结果
 */
data class MessagePreCheckResult(
    @SerializedName("allowed")
    val allowed: Boolean = false,

    @SerializedName("reason")
    val reason: String?,

    @SerializedName("coinBalance")
    val coinBalance: Int = 0
)
