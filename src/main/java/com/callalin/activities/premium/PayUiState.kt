package com.callalin.activities.premium

/**
 * The upgrade screen's payment state: a request or payment under way, the last error to show, and
 * whether a purchase was confirmed by the server.
 */
data class PayUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val isSuccess: Boolean = false
)
