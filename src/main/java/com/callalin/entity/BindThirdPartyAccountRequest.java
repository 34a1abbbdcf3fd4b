package com.callalin.entity;

import com.callalin.entity.request.ApiRequest;

/**
 * Body of the request for binding a third-party account; it carries only the common ApiRequest
 * fields.
 */
public class BindThirdPartyAccountRequest extends ApiRequest {
}
