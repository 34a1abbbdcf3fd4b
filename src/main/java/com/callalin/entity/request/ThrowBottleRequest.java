package com.callalin.entity.request;

/**
 * Body of the request for the first version of throwing a bottle; it carries only the common ApiRequest fields.
 */
public class ThrowBottleRequest extends ApiRequest {
}
