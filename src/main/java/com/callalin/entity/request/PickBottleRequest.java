package com.callalin.entity.request;

/**
 * Body of the request for the first version of picking a bottle; it carries only the common ApiRequest fields.
 */
public class PickBottleRequest extends ApiRequest {
}
