/*
 * Payload holding a single fromApp string, sent as an ApiRequest.
 */
package com.callalin.entity.request

data class MessageConfigRequest(val fromApp: String) : ApiRequest()
