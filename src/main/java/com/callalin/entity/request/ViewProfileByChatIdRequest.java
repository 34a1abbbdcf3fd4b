package com.callalin.entity.request;

/**
 * Body of the request for viewing a profile by chat id; it carries only the common ApiRequest fields.
 */
public class ViewProfileByChatIdRequest extends ApiRequest {
}
