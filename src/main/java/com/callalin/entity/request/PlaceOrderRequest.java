package com.callalin.entity.request;

/**
 * Body of the request for placing a premium order; it carries only the common ApiRequest fields.
 */
public class PlaceOrderRequest extends ApiRequest {
}
