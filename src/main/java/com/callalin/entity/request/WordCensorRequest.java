package com.callalin.entity.request;

/**
 * Body of the request for word censoring; it carries only the common ApiRequest fields.
 */
public class WordCensorRequest extends ApiRequest {
}
