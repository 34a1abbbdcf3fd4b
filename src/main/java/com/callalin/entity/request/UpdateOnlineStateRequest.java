package com.callalin.entity.request;

/**
 * Body of the request for updating the online state; it carries only the common ApiRequest fields.
 */
public class UpdateOnlineStateRequest extends ApiRequest {
}
