package com.callalin.entity.request;

/**
 * Body of the request for registering for push; it carries only the common ApiRequest fields.
 */
public class RegisterPushRequest extends ApiRequest {
}
