package com.callalin.entity.request;

/**
 * Body of the request for giving a gift; it carries only the common ApiRequest fields.
 */
public class SendGiftRequest extends ApiRequest {
}
