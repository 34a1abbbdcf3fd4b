package com.callalin.entity.request;

/**
 * Body of the request for viewing another user's profile; it carries only the common ApiRequest fields.
 */
public class ViewProfileRequest extends ApiRequest {
}
