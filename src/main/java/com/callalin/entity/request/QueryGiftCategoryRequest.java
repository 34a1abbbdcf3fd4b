package com.callalin.entity.request;

/**
 * Body of the request for listing gift categories; it carries only the common ApiRequest fields.
 */
public class QueryGiftCategoryRequest extends ApiRequest {
}
