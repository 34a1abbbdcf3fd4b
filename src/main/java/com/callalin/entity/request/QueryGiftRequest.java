package com.callalin.entity.request;

/**
 * Body of the request for listing the gifts of a category; it carries only the common ApiRequest fields.
 */
public class QueryGiftRequest extends ApiRequest {
}
